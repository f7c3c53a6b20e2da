/*
 * Binds practice orders to list rows that show the shop name, order number, booked time, logo and
 * a status label, with a cancel icon on every row. Child views are cached in a ViewHolder kept as
 * the row's tag. Tapping cancel opens a yes/no dialog. Only 是 calls cancelOrder, which posts the
 * order's oid to MyApp.QUXIAO_ORDER and edits mData, the same list object the caller passed in.
 */
package com.example.administrator.dididaqiu.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * List adapter for practice orders. The cancel icon asks first, then cancels the order on the
 * server and, on key "1000", drops the row.
 */
public class OrderAllAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, and cancelOrder removes entries from it
     * directly.
     */
    private ArrayList<OrderAll> mData;

    public OrderAllAdapter(Context context, ArrayList<OrderAll> mData) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_orderall, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.orderall_logo);
            holder.sname = (TextView) convertView.findViewById(R.id.orderall_sname);
            holder.orderNo = (TextView) convertView.findViewById(R.id.orderall_orderNo);
            holder.datetime = (TextView) convertView.findViewById(R.id.orderall_time);
            holder.status = (TextView) convertView.findViewById(R.id.orderall_status);
            holder.cancel = (ImageView) convertView.findViewById(R.id.orderall_cancel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final so the dialog callback keeps this order even if the row is rebound while the
        // dialog is open.
        final OrderAll orderAll = mData.get(position);
        holder.sname.setText(orderAll.getSname());
        holder.orderNo.setText("订单号：" + orderAll.getOrderid());
        holder.datetime.setText(orderAll.getFist_datetime());
        // An order whose logo URL is null or empty gets the bundled default practice logo. Setting
        // that drawable explicitly also clears any image left behind by a recycled row.
        if (orderAll.getPrc_log() == null || orderAll.getPrc_log().equals("")) {
            holder.logo.setImageDrawable(context.getResources().getDrawable(R.drawable.practicedefultlogo));
        } else {
            MyApp.bitmapUtils.display(holder.logo, orderAll.getPrc_log());
        }
        // Status "2" is complete, "1" failed and "3" in progress, as for court orders.
        if ("2".equals(orderAll.getStatus())) {
            holder.status.setText("订单完成");
        } else if ("1".equals(orderAll.getStatus())) {
            holder.status.setText("订单失败");
        } else {
            holder.status.setText("订单处理中");
        }
        // The listener is set on each bind, so a recycled row cancels the order it currently
        // displays.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button has no listener, so 否 only closes the dialog and nothing is
                // sent.
                new AlertDialog.Builder(context).setTitle("是否取消此订单？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                cancelOrder(orderAll);
                            }
                        }).setNegativeButton("否", null).show();
            }
        });
        return convertView;
    }

    /**
     * Sends only the order's oid. On success the row is removed by object rather than by position,
     * so the right order goes even if the list shifted while the request was in flight, and
     * notifyDataSetChanged then redraws the list.
     */
    private void cancelOrder(final OrderAll orderAll) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oid", orderAll.getOid());
        MyApp.httpUtils.send(HttpRequest.HttpMethod.POST, MyApp.QUXIAO_ORDER, params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> objectResponseInfo) {
                try {
                    JSONObject object = new JSONObject(objectResponseInfo.result.toString());
                    if (object.getString("key").equals("1000")) {
                        Toast.makeText(context, "取消订单成功", Toast.LENGTH_SHORT).show();
                        mData.remove(orderAll);
                        notifyDataSetChanged();
                    } else {
                        // Any key other than 1000 means the server refused, and the row stays.
                        Toast.makeText(context, "该订单无法取消", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only logged; the row stays and no toast
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class ViewHolder {
        ImageView logo;
        TextView sname;
        TextView orderNo;
        TextView datetime;
        TextView status;
        ImageView cancel;
    }
}
