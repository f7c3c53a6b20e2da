/*
 * Lists the bookable items of one club, identified by the mSid given to the constructor, and shows
 * each item's specifications and a price label chosen by MyApp.CourtSearchType. The order button
 * runs a chain of gates before booking: the VIP class from LoadFragment, then the login state from
 * MyApp, then the date and hour chosen in SearchActivity, checked with SearchActivity.DateCompare.
 * It opens WriteInfoActivity with the item's name, price, club id, ratings and specifications only
 * when every gate passes. newPopupWindow builds a dimmed confirmation popup that also ends in
 * WriteInfoActivity.
 */
package com.example.administrator.dididaqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.activity.DredgeVIPActivity;
import com.example.administrator.dididaqiu.activity.LoadActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.activity.WriteInfoActivity;
import com.example.administrator.dididaqiu.bean.ClubData;
import com.example.administrator.dididaqiu.fragment.LoadFragment;

import java.util.ArrayList;

public class DetailslistAdapter extends BaseAdapter {
    private ArrayList<ClubData> mDData;
    private Context context;
    private String mPrice;
    private String mSid;
    /**
     * mPrice and Ratings are overwritten on every getView call, so outside getView they hold the
     * values of whichever row was bound last.
     */
    private String Ratings;
    public static String status;
    public String a;


    public DetailslistAdapter(ArrayList<ClubData> mDData, Context context, String mSid) {
        this.mDData = mDData;
        this.context = context;
        this.mSid = mSid;

    }

    @Override
    public int getCount() {
        return mDData.size();
    }

    @Override
    public Object getItem(int position) {
        return mDData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_searchlist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.order = (Button) convertView.findViewById(R.id.searchlist_order);
            viewHolder.name = (TextView) convertView.findViewById(R.id.searchlist_name);
            viewHolder.specifications = (TextView) convertView.findViewById(R.id.searchlist_specifications);
            viewHolder.price = (TextView) convertView.findViewById(R.id.searchlist_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClubData itemData = mDData.get(position);
        mPrice = itemData.getMoney();
        Ratings= itemData.getRatings();
        viewHolder.specifications.setText(itemData.getSpecifications());
        // The label follows MyApp.CourtSearchType: "1" gives the member-price text and "2" gives
        // the item's price after a yen sign. MyGamesClubAdapter assigns the literal "1". Any other
        // value leaves the label as the recycled row last had it.
        if(MyApp.CourtSearchType=="1"){
            viewHolder.price.setText("会员价");
        }else if(MyApp.CourtSearchType=="2"){
            viewHolder.price.setText("¥ "+mPrice);
        }

        viewHolder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The VIP check runs first, so a non-VIP user is sent to DredgeVIPActivity even when
            // not logged in. LoadFragment.mVIPClass must be non-null here, because equals is
            // called on it.
            if(LoadFragment.mVIPClass.equals("0")){
                Toast.makeText(context,"您暂时不是会员，无法进行预订",Toast.LENGTH_SHORT).show();
                Intent intent =new Intent(context,DredgeVIPActivity.class);
                context.startActivity(intent);

            }else{
                if (!MyApp.isLoad) {
                    Toast.makeText(context, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoadActivity.class);
                    context.startActivity(intent);
                } else {
                        Log.i("regerwefs",SearchActivity.mFormat+  SearchActivity.mHour);
                    // The string is mFormat, a space, then mHour and ":00", so an hour of "14"
                    // ends the text with " 14:00". When DateCompare returns false, the user stays
                    // here with a toast and no booking starts.
                    if (!SearchActivity.DateCompare(SearchActivity.mFormat + " " + SearchActivity.mHour+":00")) {
                        Toast.makeText(context, "当前时间不支持预定，请重新选择时间", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reads the per-row itemData rather than the shared mPrice and Ratings
                        // fields, so the extras match the tapped row even after other rows were
                        // bound.
                        Intent intent = new Intent(context, WriteInfoActivity.class);
                        intent.putExtra("sName", itemData.getSname());
                        intent.putExtra("mPrice", itemData.getMoney());
                        intent.putExtra("mSid", mSid);
                        intent.putExtra("mRatings", itemData.getRatings());
                        intent.putExtra("specifications", itemData.getSpecifications());
                        context.startActivity(intent);
                    }
                }
            }
            }
        });


        return convertView;
    }

    class ViewHolder {
        Button order;
        TextView name;
        TextView specifications;
        TextView price;
    }

    /**
     * Sizes the popup with integer division to 8/10 of the screen width and half its height; a
     * 1080 by 1920 screen gives 1080/10*8 = 864 and 1920/2*1 = 960 pixels. The context must be an
     * Activity, because it is cast to reach the window manager and the window.
     */
    private void newPopupWindow(View v,final  ClubData itemData) {
        PopupWindow popupWindow = new PopupWindow(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        popupWindow.setWidth(width / 10 * 8);
        popupWindow.setHeight(height / 2 * 1);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_orderform, null);
        TextView popwin_time = (TextView) view.findViewById(R.id.popwin_time);
        TextView popwin_price = (TextView) view.findViewById(R.id.popwin_price);
        TextView specifications= (TextView) view.findViewById(R.id.popwin_specifications);
        Button popwin_order = (Button) view.findViewById(R.id.popwin_order);
        ImageView popwin_cancle = (ImageView) view.findViewById(R.id.popwin_cancel);
        String time = SearchActivity.mFormat + "  " + SearchActivity.mHour;
        popwin_time.setText(time);
        // This yen text stays only when CourtSearchType is neither "1" nor "2"; those two values
        // replace it just below.
        popwin_price.setText("￥ " + mPrice);
        if(MyApp.CourtSearchType=="1"){
            popwin_price.setText("会员价");
        }else if(MyApp.CourtSearchType=="2"){
            popwin_price.setText("¥ "+mPrice);
        }
        specifications.setText(itemData.getSpecifications());

        // Dim the window behind the popup
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // The alpha applies to the whole activity window; each of the popup's two buttons sets it
        // back to 1 after dismissing.
        params.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(params);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        popwin_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
            }
        });
        popwin_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(params);
                Intent intent = new Intent(context, WriteInfoActivity.class);
                intent.putExtra("sName", itemData.getSname());
                // This path passes the shared mPrice and Ratings fields, and unlike the order
                // button in getView it sends no specifications extra.
                intent.putExtra("mPrice",mPrice);
                intent.putExtra("mSid",mSid);
                intent.putExtra("mRatings",Ratings);
                context.startActivity(intent);
            }
        });
    }
}
