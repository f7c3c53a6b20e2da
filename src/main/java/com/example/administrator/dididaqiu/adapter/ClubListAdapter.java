/*
 * Binds ClubData records to club rows that show the name, address, practice-range type, a fixed
 * member-price label, a logo and a ratings badge, and makes each row a link to ClubOrderActivity.
 * getView inflates a row once, keeps its views in a ViewHolder stored as the row's tag, and
 * rebinds that holder to whichever position the list asks for. A tap sends the club's id, name,
 * price, ratings and address as extras, and clears MyApp.MyOrderClub before launching.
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
import com.example.administrator.dididaqiu.activity.ClubOrderActivity;
import com.example.administrator.dididaqiu.bean.ClubData;

import java.util.ArrayList;

public class ClubListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Read by position in getCount, getItem and getView, and never copied, so each call sees the
     * list as it is at that moment; it must not be null, since getCount calls size() on it.
     */
    private ArrayList<ClubData> mData;

    public ClubListAdapter(Context context, ArrayList<ClubData> mData) {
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
        // A null convertView means no recycled row is available; otherwise the holder saved with
        // setTag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_clublist, null);
            viewHolder = new ViewHolder();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.clublist_logo);
            viewHolder.sname = (TextView) convertView.findViewById(R.id.clublist_sname);
            viewHolder.saddress = (TextView) convertView.findViewById(R.id.clublist_saddress);
            viewHolder.ispractice = (TextView) convertView.findViewById(R.id.clublist_ispractice);
            viewHolder.price= (TextView) convertView.findViewById(R.id.clublist_price);
            viewHolder.ratings = (ImageView) convertView.findViewById(R.id.clublist_ratings);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // sid, sname and clubData are final so the click listener below can capture them; a new
        // listener is set on every bind, so a recycled row opens the club it shows now, not the
        // one it first held.
        final ClubData clubData = mData.get(position);
        final String sid = clubData.getSid();
        final String sname = clubData.getSname();
        viewHolder.sname.setText(sname);
        viewHolder.saddress.setText(clubData.getS_address());
        viewHolder.ispractice.setText(clubData.getLx() + "练习场");
        viewHolder.price.setText("会员价");
        // getPrc_log() must not be null here because isEmpty is called on it directly. An empty
        // URL skips loading the logo, and the row keeps the default icon.
        viewHolder.logo.setImageResource(R.drawable.defaulticon);
        if(!clubData.getPrc_log().isEmpty()) {
            MyApp.bitmapUtils.configDefaultLoadFailedImage(R.drawable.defaulticon);
            Log.i("prclog", clubData.getPrc_log());
            MyApp.bitmapUtils.display(viewHolder.logo, clubData.getPrc_log());
        }


        if (clubData.getRatings()!=null) {
            // Only "2" and "1" change the badge: "2" shows the clublist_ratings drawable, "1"
            // clears it, and null or any other value leaves the image as it was set before.
            if (clubData.getRatings().equals("2")) {
                viewHolder.ratings.setImageDrawable(context.getResources().getDrawable(R.drawable.clublist_ratings));
            } else if(clubData.getRatings().equals("1")){
                viewHolder.ratings.setImageDrawable(null);

            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ClubOrderActivity.class);
                intent.putExtra("sid", sid);
                intent.putExtra("sname", sname);
                intent.putExtra("sprice", clubData.getMoney());
                intent.putExtra("ratings", clubData.getRatings());
                intent.putExtra("clubaddress",clubData.getS_address());
                // MyGamesClubAdapter also writes MyApp.MyOrderClub and sets it true on its own
                // path to the same ClubOrderActivity; this path sets it false.
                MyApp.MyOrderClub=false;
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
        TextView price;
        ImageView ratings;

    }
}
