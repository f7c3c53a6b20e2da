/*
 * Lists the user's clubs with a logo, the name and a first-date text taken from ClubData, and a
 * tap on the researchclub layout opens ClubOrderActivity for that club. The tap also sets two
 * shared MyApp flags: MyOrderClub to true, and CourtSearchType to "1", the value
 * DetailslistAdapter reads to show its member-price label. Views are recycled through a ViewHolder
 * kept as the row's tag.
 */
package com.example.administrator.dididaqiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.ClubOrderActivity;
import com.example.administrator.dididaqiu.bean.ClubData;

import java.util.ArrayList;

public class MyGamesClubAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ClubData> mData;

    public MyGamesClubAdapter(Context context, ArrayList<ClubData> mData) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mygamesclub, null);
            viewHolder = new ViewHolder();
            viewHolder.researchclub = (LinearLayout)convertView.findViewById(R.id.researchclub);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.mygamesadapter_logo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.mygamesadapter_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.mygamesadapter_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClubData clubData=mData.get(position);
        final String logo = clubData.getPrc_log();
        String name =clubData.getSname();
        final String resid = clubData.getSid();
        String time=clubData.getFist_datetime();
        viewHolder.name.setText(name);
        viewHolder.time.setText(time);
        // Runs on every bind, so a recycled row asks MyApp.bitmapUtils for the logo URL of the
        // club it shows now.
        MyApp.bitmapUtils.display(viewHolder.logo, logo);

        viewHolder.researchclub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ClubOrderActivity.class);
                // Only the club id is passed, while ClubListAdapter also sends the name, price,
                // ratings and address on its path to the same activity.
                intent.putExtra("sid",resid);
                context.startActivity(intent);
                // Both flags are written after startActivity, which only queues the launch, so the
                // new activity is created after this handler returns and sees both values.
                MyApp.MyOrderClub=true;
                MyApp.CourtSearchType="1";
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout researchclub;
        ImageView logo;
        TextView name;
        TextView time;

    }
}
