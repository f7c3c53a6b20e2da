/*
 * Works like ClubListFirstAdapter but for SearchSecondData: each row shows an entry's getName()
 * value, and a tap opens SearchActivity with that name as "imp". The constructor's date and time
 * strings are passed on as "data3" and "time3" and are never drawn, and MyApp.Courtsearchtime is
 * set false before each launch. Rows come from adapter_searchfirst2 and reuse their views through
 * a tagged ViewHolder.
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
import com.example.administrator.dididaqiu.bean.SearchSecondData;

import java.util.ArrayList;

public class ClubListSecondAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used only by position; getCount reads its size, so a null list fails on the first layout
     * pass.
     */
    private ArrayList<SearchSecondData>myData;
    private String data2;
    private String time2;

    public ClubListSecondAdapter(Context context, ArrayList<SearchSecondData> myData, String data2, String time2) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_searchfirst2, null);
            holder = new ViewHolder();
            holder.firsname2=(TextView)convertView.findViewById(R.id.firsname2);
            holder.linearsearch2=(LinearLayout)convertView.findViewById(R.id.Linearsearch2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchSecondData searchSecondData = myData.get(position);
        holder.firsname2.setText(searchSecondData.getName());
        // Bound on every getView so a recycled view sends the name of the position it shows now.
        // Because the listener sits on Linearsearch2, only touches inside that layout start the
        // search.
        holder.linearsearch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choseimpprt=searchSecondData.getName();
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
        TextView firsname2;
        LinearLayout linearsearch2;
    }
}
