/*
 * Feeds the forum list. Each row shows a post's title, content, time and picture caption, plus its
 * picture when it has one, and a tap opens BBSDetailActivity for that post's nid. A row view is
 * inflated once and its children are cached in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookups.
 */
package com.example.administrator.dididaqiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.BBSDetailActivity;
import com.example.administrator.dididaqiu.bean.BBSListData;

import java.util.ArrayList;

/**
 * 论坛列表：每行显示标题、内容、时间和图片，点击进入帖子详情
 */
public class BBSListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BBSListData> mData;

    public BBSListAdapter(Context context, ArrayList<BBSListData> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bbslist, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.bbslist_title);
            holder.content = (TextView) convertView.findViewById(R.id.bbslist_content);
            holder.datetime = (TextView) convertView.findViewById(R.id.bbslist_datetime);
            holder.picture = (ImageView) convertView.findViewById(R.id.bbslist_picture);
            holder.prcTitle = (TextView) convertView.findViewById(R.id.bbslist_prctitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // data is final so the click listener below can capture the post bound to this row.
        final BBSListData data = mData.get(position);
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getContent());
        holder.datetime.setText(data.getDatetime());
        holder.prcTitle.setText(data.getPrc_title());
        // A post without a picture hides the picture row.
        if (data.getPrc_path() == null || data.getPrc_path().equals("")) {
            holder.picture.setVisibility(View.GONE);
        } else {
            // VISIBLE is restored explicitly because a recycled row may have been hidden earlier
            // for a post with no picture.
            holder.picture.setVisibility(View.VISIBLE);
            MyApp.bitmapUtils.display(holder.picture, data.getPrc_path());
        }
        // The listener is replaced on each bind, so a recycled row opens the post it shows now and
        // not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BBSDetailActivity.class);
                // Only the nid is passed on; the title, content and picture are not.
                intent.putExtra("nid", data.getNid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's child views so that findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView title;
        TextView content;
        TextView datetime;
        ImageView picture;
        TextView prcTitle;
    }
}
