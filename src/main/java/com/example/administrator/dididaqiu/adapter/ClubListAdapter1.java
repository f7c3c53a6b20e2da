/*
 * Shows ClubData records as club rows with the name, address, practice-range type, a logo and a
 * ratings image, and opens ClubDetailActivity for the tapped club. Rows are inflated from
 * adapter_clublist1 once and then recycled, with their views kept in a ViewHolder set as the row's
 * tag. It has no price label, and a tap passes only the club id, name and ratings.
 */
package com.example.administrator.dididaqiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.ClubDetailActivity;
import com.example.administrator.dididaqiu.bean.ClubData;

import java.util.ArrayList;

public class ClubListAdapter1 extends BaseAdapter{
    private Context context;
    /**
     * Read by position on every call; getCount calls size() on it, so it must not be null.
     */
    private ArrayList<ClubData> mData;

    public ClubListAdapter1(Context context,ArrayList<ClubData> mData){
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
        // On the reuse path a recycled row already holds its ViewHolder in the tag, so the
        // findViewById calls run only when a row is first inflated.
        if(convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_clublist1,null);
            viewHolder = new ViewHolder();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.clublist1_logo);
            viewHolder.sname = (TextView) convertView.findViewById(R.id.clublist1_sname);
            viewHolder.saddress = (TextView) convertView.findViewById(R.id.clublist1_saddress);
            viewHolder.ispractice = (TextView) convertView.findViewById(R.id.clublist1_ispractice);
            viewHolder.ratings = (ImageView) convertView.findViewById(R.id.clublist1_ratings);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as finals by the click listener, which is replaced on every bind, so a reused
        // row always launches with the data of the position it shows now.
        final ClubData clubData = mData.get(position);
        final String sid = clubData.getSid();
        final String sname = clubData.getSname();
        viewHolder.sname.setText(sname);
        viewHolder.saddress.setText(clubData.getS_address());
        viewHolder.ispractice.setText(clubData.getLx() + "练习场");
        // The logo is loaded only when ratings is non-null, so a club with null ratings never gets
        // a logo and keeps the default icon. When ratings is set, getPrc_log() must be non-null. A
        // ratings value of "1" clears the ratings image only when the logo URL is empty.
        viewHolder.logo.setImageResource(R.drawable.defaulticon);
        if (clubData.getRatings()!=null) {
            if(!clubData.getPrc_log().isEmpty()) {
                MyApp.bitmapUtils.display(viewHolder.logo, clubData.getPrc_log());
                Log.i("prclog1",clubData.getPrc_log());
            }else if(clubData.getRatings().equals("1")){
                viewHolder.ratings.setImageDrawable(null);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ratings extra may be null, since the binding code above allows a null value;
                // putExtra stores a null String as it is.
                Intent intent = new Intent(context, ClubDetailActivity.class);
                intent.putExtra("sid", sid);
                intent.putExtra("sname", sname);
                intent.putExtra("ratings", clubData.getRatings());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView sname;
        TextView saddress;
        TextView ispractice;
        ImageView ratings;
    }
}
