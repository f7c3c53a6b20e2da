/*
 * Binds a list of court-booking orders to list rows, showing the venue name, order number, a
 * trimmed first date-time, a logo and a status icon with text, and lets the user delete an order.
 * Deleting runs through a confirmation dialog, then a progress dialog, then a POST of the order's
 * oid to MyApp.REMOVE_ORDER through the shared MyApp.httpUtils. When the reply carries key "1000",
 * the order is removed from the same list passed to the constructor and the adapter refreshes.
 * Rows are recycled through a ViewHolder kept as the view's tag, so each bind must overwrite every
 * field it shows.
 */
package com.example.administrator.dididaqiu.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dididaqiu.MyApp;
import com.example.administrator.dididaqiu.R;
import com.example.administrator.dididaqiu.bean.OrderAll;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAllCourtAdapter extends BaseAdapter {
    private Context context;

    /**
     * Holds the caller's list by reference, so a successful delete also shrinks the caller's list.
     */
    private ArrayList<OrderAll> mData;

    public OrderAllCourtAdapter(Context context, ArrayList<OrderAll> mData) {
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
        // The row position doubles as the id, so ids shift after an order is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is being recycled, so the layout is inflated once and
        // its child views are cached in a ViewHolder tag; later binds then skip findViewById.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_orderallcourt, null);
            holder = new ViewHolder();
            holder.courtorderlogo = (ImageView) convertView.findViewById(R.id.courtorderlogo);
            holder.courtorder_text = (TextView) convertView.findViewById(R.id.courtorder_text);
            holder.quxiao_shanchu_courtorder = (ImageView) convertView.findViewById(R.id.quxiao_shanchu_courtorder);
            holder.gotopayimgcourt = (ImageView) convertView.findViewById(R.id.gotopayimgcourt);

            holder.sname = (TextView) convertView.findViewById(R.id.adapter_orderallcourt_sname);
            holder.orderNo = (TextView) convertView.findViewById(R.id.adapter_orderallcourt_orderNo);
            holder.datetime = (TextView) convertView.findViewById(R.id.adapter_orderallcourt_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        OrderAll orderAll = mData.get(position);
        holder.sname.setText(orderAll.getSname());
        holder.orderNo.setText( "订单号：" + orderAll.getOrderid());

        // An empty logo path shows the bundled default drawable; any other path is loaded
        // asynchronously into the image view by the shared MyApp.bitmapUtils.
        if(orderAll.getPrc_log().equals("")){
            holder.courtorderlogo.setImageDrawable(context.getResources().getDrawable(R.drawable.practicedefultlogo));
        }else {
            MyApp.bitmapUtils.display(holder.courtorderlogo,orderAll.getPrc_log());
        }

        String cut = orderAll.getFist_datetime();
        // Drops the first two and the last three characters, so a 19-character value keeps indices
        // 2 through 15, which is 14 characters. A value shorter than 5 characters makes substring
        // throw StringIndexOutOfBoundsException.
        String cutnew = cut.substring(2, cut.length()-3);
        holder.datetime.setText(cutnew);



        // The listener is attached again on every bind, so a recycled row deletes the order it
        // currently shows, which is captured here as orderAll.
        holder.quxiao_shanchu_courtorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle("是否删除此条记录？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The progress dialog stays up for the whole request; only the
                                // success-with-1000 path, the JSON error path and the failure path
                                // dismiss it.
                                final ProgressDialog dialog = ProgressDialog.show(context, null, "正在删除...");
                                // Consumes every key event, so other keys do nothing. A back
                                // press-down dismisses the dialog but does not cancel the HTTP
                                // request, whose callback still runs and may call dismiss again.
                                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface keyDialog, int keyCode, KeyEvent event) {

                                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                            keyDialog.dismiss();
                                        }

                                        return true;
                                    }
                                });

                                RequestParams params = new RequestParams();

                                // The server identifies the order by its oid, not by the order
                                // number from getOrderid that the row displays.
                                params.addBodyParameter("oid", orderAll.getOid());

                                MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.REMOVE_ORDER,
                                        params, new RequestCallBack<Object>() {
                                            @Override
                                            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                                                // The response body is parsed as a JSON object whose
                                                // string field named key holds the result code.
                                                String data = objectResponseInfo.result.toString();

                                                try {
                                                    JSONObject jsonObject = new JSONObject(data);
                                                    String key = jsonObject.getString("key");

                                                    // Only key "1000" closes the progress dialog and
                                                    // updates the list. Any other key leaves it showing
                                                    // until back is pressed.
                                                    if(key.equals("1000")){
                                                        dialog.dismiss();
                                                        Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();

                                                        // remove(Object) drops the first element equal to
                                                        // this order; notifyDataSetChanged then makes the
                                                        // list query getCount again and rebind its rows.
                                                        int size = mData.size();
                                                        if(size >0){
                                                            mData.remove(orderAll);
                                                            notifyDataSetChanged();
                                                        }
                                                    }

                                                } catch (JSONException e) {
                                                    // Malformed JSON or a missing key field ends up here
                                                    // and is reported to the user as a failed request.
                                                    e.printStackTrace();
                                                    dialog.dismiss();
                                                    Toast.makeText(context, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException e, String s) {
                                                // Network and HTTP errors close the dialog and show
                                                // the same retry message as a parse error.
                                                dialog.dismiss();
                                                Toast.makeText(context, "发送请求失败，请重试", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });


        // Status codes map to an icon and a text: 2 means complete, 1 means failed and 3 means in
        // progress. Any other value leaves the icon and text that the recycled row showed last.
        if(orderAll.getStatus().equals("2")){
            holder.gotopayimgcourt.setImageDrawable(context.getResources().getDrawable(R.drawable.courtorderalready));
            holder.courtorder_text.setText("订单完成");

        }else if(orderAll.getStatus().equals("1")){
            holder.gotopayimgcourt.setImageDrawable(context.getResources().getDrawable(R.drawable.courtordernoready));
            holder.courtorder_text.setText("订单失败");
        }else if(orderAll.getStatus().equals("3")){
            holder.gotopayimgcourt.setImageDrawable(context.getResources().getDrawable(R.drawable.courtordering));
            holder.courtorder_text.setText("订单处理中");
        }

        return convertView;
    }


    /**
     * Caches a row's child views so that a recycled row is rebound without looking them up again.
     */
    class ViewHolder {
        TextView sname;
        TextView orderNo;

        TextView datetime;

        ImageView courtorderlogo;
        ImageView gotopayimgcourt;
        ImageView quxiao_shanchu_courtorder;
        TextView courtorder_text;
    }
}
