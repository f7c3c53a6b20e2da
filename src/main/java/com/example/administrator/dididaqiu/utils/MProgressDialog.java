package com.example.administrator.dididaqiu.utils;

import android.app.ProgressDialog;
import android.content.Context;

//全局共用的一个加载对话框
public class MProgressDialog {
    private static ProgressDialog mProgressDialog;

    /**
     * Closes the one already open, if any, before showing a new one on the given context.
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
