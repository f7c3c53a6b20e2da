/*
 * Binds practice venues to list rows that show name, address, bay count, price and a logo. Tapping
 * a row opens PraciceOrderActivity with the venue's id, name, address and price as extras. Rows
 * are recycled through a ViewHolder tag and the click listener is replaced on each bind, so a tap
 * refers to the venue the row currently shows.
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
import com.example.administrator.dididaqiu.activity.PraciceOrderActivity;
import com.example.administrator.dididaqiu.bean.PracticeData;

import java.util.ArrayList;

public class PracticeSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PracticeData> mData;

    public PracticeSearchAdapter(Context context, ArrayList<PracticeData> mData) {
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
        // Child views are inflated and cached only when no recycled row is available.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_practicesearchlist,null);
            holder = new ViewHolder();
            holder.logo       = (ImageView) convertView.findViewById(R.id.practiceclublist_logo);
            holder.sname      = (TextView)  convertView.findViewById(R.id.practiceclublist_sname);
            holder.saddress   = (TextView)  convertView.findViewById(R.id.practiceclublist_saddress);
            holder.ispractice = (TextView) convertView.findViewById(R.id.practiceclublist_ispractice);
            holder.price      = (TextView) convertView.findViewById(R.id.practiceclublist_price);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        //和adapter绑定数据
        final PracticeData clubData = mData.get(position);
        // Final locals let the row's click listener capture this venue's fields.
        final String id = clubData.getId();
        final String name = clubData.getName();

        holder.sname.setText(name);
        holder.saddress.setText(clubData.getAddress());
        holder.ispractice.setText("打位个数：" + clubData.getSpecifications());
        holder.price.setText("¥" + clubData.getMoney());


        // A non-null logo path sets the failure image on the shared MyApp.bitmapUtils, so it also
        // applies to every later display call through that instance. The logo is displayed whether
        // or not the path is null.
        if(clubData.getPrc_log() != null){
            MyApp.bitmapUtils.configDefaultLoadFailedImage(R.drawable.defaulticon);
        }
        MyApp.bitmapUtils.display(holder.logo, clubData.getPrc_log());


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address and price are read from clubData when the row is clicked rather than
                // copied when it is bound.
                Intent intent = new Intent(context, PraciceOrderActivity.class);
                intent.putExtra("pracid",id);
                intent.putExtra("pracname",name);
                intent.putExtra("pracaddress",clubData.getAddress() );
                intent.putExtra("pracsprice",clubData.getMoney());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder{
        ImageView logo,ratings;
        TextView  sname,saddress,ispractice,price;
    }
}
