/*
 * Reads and writes the remembered login phone number and password in the private "userinfo"
 * preferences file. Both read back as an empty string when they were never saved.
 */
package com.example.administrator.dididaqiu.utils;

import android.content.Context;
import android.content.SharedPreferences;

//记住登录的手机号和密码
public class SPUtils {
    private static final String FILE_NAME = "userinfo";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getUsername(Context context) {
        return getSP(context).getString("username", "");
    }

    public static String getPassword(Context context) {
        return getSP(context).getString("password", "");
    }

    public static void setUsername(Context context, String username) {
        // apply writes in the background, but a read right after in the same process already sees
        // the new value.
        getSP(context).edit().putString("username", username).apply();
    }

    public static void setPassword(Context context, String password) {
        getSP(context).edit().putString("password", password).apply();
    }
}
