/*
 * Binds the paragraphs of one forum post to list rows. Each BBSListData supplies the paragraph
 * text through getFont and an optional image URL through getPrc, and the image is loaded through
 * MyApp.bitmapUtils. A row is reused when convertView is given, but its child views are looked up
 * again on every call.
 */
package com.example.administrator.dididaqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.BBSListData;

import java.util.ArrayList;

/**
 * 帖子详情：每行一段文字，有图片时显示图片
 */
public class BBSDetailAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<BBSListData> mData;

    public BBSDetailAdapter(Context context, ArrayList<BBSListData> mData) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bbsdetail, parent, false);
        }
        TextView font = (TextView) convertView.findViewById(R.id.bbsdetail_font);
        ImageView prc = (ImageView) convertView.findViewById(R.id.bbsdetail_prc);
        BBSListData data = mData.get(position);
        font.setText(data.getFont());
        // Visibility is set in both branches because a recycled row may still hold the previous
        // paragraph's state. A null or empty URL hides the image.
        if (data.getPrc() == null || data.getPrc().equals("")) {
            prc.setVisibility(View.GONE);
        } else {
            prc.setVisibility(View.VISIBLE);
            MyApp.bitmapUtils.display(prc, data.getPrc());
        }
        return convertView;
    }
}
