/*
 * Binds the practice bay offers of one venue to list rows that show specifications and price, each
 * row with an order button. If the user is not logged in, the button shows a prompt and opens
 * LoadActivity. Otherwise it starts WriteInfoActivity with the row's name and price, the venue sid
 * given at construction and the Ratings field. A popup path builds an order form sized to the
 * screen, dims the host window while it is open and offers the same WriteInfoActivity launch. That
 * path casts the context to Activity, so it needs an Activity context.
 */
package com.example.administrator.dididaqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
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
import com.example.administrator.dididaqiu.activity.LoadActivity;
import com.example.administrator.dididaqiu.activity.SearchActivity;
import com.example.administrator.dididaqiu.activity.WriteInfoActivity;
import com.example.administrator.dididaqiu.bean.PracticeData;

import java.util.ArrayList;

public class PracicedetailAdapter extends BaseAdapter {
    /**
     * Overwritten by every getView call, so it holds the price of the row bound most recently
     * rather than the price of any particular row.
     */
    private String mPrice;
    private Context context;
    private ArrayList<PracticeData> mDData;
    public String extraValue;
    private String Ratings; //评分

    public static String status;
    private  String mSid;

    /**
     * sid identifies the venue and is forwarded to WriteInfoActivity as mSids by both order paths.
     */
    public PracicedetailAdapter(ArrayList<PracticeData> mDData, Context context,String sid) {
        super();
        this.mDData  = mDData;
        this.context = context;
        this.mSid = sid;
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
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_searchlist_item ,null );
            holder = new ViewHolder();
            holder.order         =  (Button)convertView.findViewById(R.id.searchlist_order);
            holder.name          =  (TextView)convertView.findViewById(R.id.searchlist_name);
            holder.specifications=  (TextView)convertView.findViewById(R.id.searchlist_specifications);
            holder.price         =  (TextView)convertView.findViewById(R.id.searchlist_price);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Declared final so that the order button's click listener captures this row's data even
        // after the view is recycled for another row.
        final PracticeData data = mDData.get(position);
        mPrice = data.getMoney();
        holder.specifications.setText(data.getSpecifications());
        holder.price.setText("¥ " + mPrice);

        holder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApp.isLoad is read when the button is clicked, not when the row is bound, so a
                // later login takes effect without rebinding the row.
                if(!MyApp.isLoad){
                    Toast.makeText(context, "请先登录您的账号", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, LoadActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, WriteInfoActivity.class);
                    // This path sends data.getMoney() directly, while the popup path sends the
                    // shared mPrice field.
                    intent.putExtra("sName",data.getName());
                    intent.putExtra("mPrice",data.getMoney());
                    intent.putExtra("mSids",mSid);
                    intent.putExtra("mRatings",Ratings);
                    context.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Builds a focusable order-form popup and shows it centred on v. The window manager and window
     * attributes are read through an Activity cast of the context.
     */
    private void newPopupWindow(View v, final PracticeData data) {
        final PopupWindow popupWindow = new PopupWindow(context);
        WindowManager wm = ((Activity)context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // Integer division sizes the popup to about 80% of the screen width and half its height:
        // on a 1080x1920 screen, 1080 / 10 * 8 = 864 and 1920 / 2 = 960.
        popupWindow.setWidth(width / 10 * 8);
        popupWindow.setHeight((height / 2) * 1);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_orderform, null);
        TextView popwin_time = (TextView) view.findViewById(R.id.popwin_time);
        TextView popwin_price = (TextView) view.findViewById(R.id.popwin_price);
        TextView specifications = (TextView) view.findViewById(R.id.popwin_specifications);
        Button popwin_order = (Button) view.findViewById(R.id.popwin_order);
        ImageView popwin_cancle = (ImageView) view.findViewById(R.id.popwin_cancel);

        // The shown time joins SearchActivity's static date field and hour field with two spaces.
        String time = SearchActivity.mFormat + "  " + SearchActivity.mHour;
        popwin_time.setText(time);

        popwin_price.setText("￥ " + mPrice);
        if (MyApp.CourtSearchType == "1") {
            popwin_price.setText("会员价");
        } else if (MyApp.CourtSearchType == "2") {
            popwin_price.setText("¥ " + mPrice);
        }

        specifications.setText(data.getSpecifications());

        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        // Dims the host window to 40% opacity behind the popup; both popup buttons set it back to
        // 1.
        params.alpha = 0.4f;
        ((Activity)context).getWindow().setAttributes(params);

        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        popwin_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity)context).getWindow().setAttributes(params);
            }
        });

        popwin_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the popup and restoring the window alpha first keeps the host window
                // undimmed when the user comes back from WriteInfoActivity.
                popupWindow.dismiss();
                WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity)context).getWindow().setAttributes(params);

                Intent intent = new Intent(context, WriteInfoActivity.class);
                intent.putExtra("sName",data.getName());
                intent.putExtra("mPrice",mPrice);
                intent.putExtra("mSids",mSid);
                intent.putExtra("mRatings",Ratings);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Cached child views of a recycled row.
     */
    class ViewHolder {
        Button order;
        TextView name, specifications,price;
    }

}
