/*
 * Lists SearchFirstData entries by name, and a tap on one opens SearchActivity with that name as
 * the "imp" extra. The date and time strings given to the constructor are never shown in the row;
 * they only pass through to SearchActivity as "data3" and "time3". Each tap clears
 * MyApp.Courtsearchtime before launching. Rows are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.example.administrator.dididaqiu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.bean.SearchFirstData;

import java.util.ArrayList;

public class ClubListFirstAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchFirstData>myData;
    /**
     * Set once in the constructor and sent with every tap; there is no setter, so a different date
     * or time needs a new adapter.
     */
    private String data2;
    private String time2;

    public ClubListFirstAdapter(Context context, ArrayList<SearchFirstData> myData, String data2, String time2) {
        this.context = context;
        this.myData = myData;
        this.data2=data2;
        this.time2=time2;
    }

    @Override
    public int getCount() {
        return myData.size();
    }

    @Override
    public Object getItem(int position) {
        return myData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_searchfirst, null);
            holder = new ViewHolder();
            holder.firsname=(TextView)convertView.findViewById(R.id.firsname);
            holder.linearsearch=(LinearLayout)convertView.findViewById(R.id.Linearsearch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchFirstData searchFirstData = myData.get(position);
        holder.firsname.setText(searchFirstData.getSname());
        // The listener goes on the Linearsearch layout, not on convertView, so only taps inside
        // that layout start the search. It is replaced on each bind, so a recycled row sends the
        // name it shows now.
        holder.linearsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choseimpprt=searchFirstData.getSname();
                Intent intent =new Intent(context,SearchActivity.class);
                intent.putExtra("data3",data2);
                intent.putExtra("time3",time2);
                MyApp.Courtsearchtime=false;
                intent.putExtra("imp",choseimpprt);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView firsname;
        LinearLayout linearsearch;
    }
}
