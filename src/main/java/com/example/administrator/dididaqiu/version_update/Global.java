package com.example.administrator.dididaqiu.version_update;

//版本号，MyApp.initGlobal设置
public class Global {
    //本地版本号
    public static int localVersion = 0;
    //服务器版本号
    public static int serverVersion = 0;
}
