/*
 * Serves as the app-wide holder of shared state and helpers. When the process starts, onCreate
 * builds the shared xUtils image loader, HTTP client and database helper and stores the
 * application context, all in static fields that stay null until then. The logged-in user's
 * profile lives in static objects filled by the two login methods, which also set the shared
 * isLoad flag. Service endpoint addresses are kept as static strings, and a set of stateless
 * static helpers covers phone-number checks, hiding the keyboard, network status, weekday labels
 * and two-digit formatting.
 */
package com.example.administrator.dididaqiu;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.administrator.dididaqiu.bean.ElsePersonalData;
import com.example.administrator.dididaqiu.bean.PersonalData;
import com.example.administrator.dididaqiu.version_update.Global;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyApp extends Application {

    public static BitmapUtils bitmapUtils;
    public static HttpUtils httpUtils;
    public static DbUtils dbUtils;
    /**
     * Both login methods set this flag to true and nothing here resets it, so it does not show
     * which of the two profile objects was filled.
     */
    public static Boolean isLoad = false;
    /**
     * This one instance is created once and then mutated in place by userLogin, so every holder of
     * this reference sees the new values.
     */
    public static PersonalData loadUser = new PersonalData();
    public static ElsePersonalData elseLoadUser = new ElsePersonalData();
    public static String result = "";
    public static Boolean MyOrderClub = false;
    public static String LoadType ;
    public static String WeiLaiyuan;
    public static String PayClass;
    public static Boolean Courtsearchtime = true;
    public static String CourtSearchType ;
    public static String HongbaoType;
    private static Context context;


    public  static  String REGIST_CODE="http://www.service.example/hcyr/WebService/send.php";//注册接口方法地址
    public  static  String REGIST="http://www.service.example/hcyr/WebService/regist.php";//注册成功后提交信息
    public  static  String LOAD="http://www.service.example/hcyr/index.php/Home/Login/login";//登录
    public  static  String INFO_CHANGE="http://www.service.example/hcyr/index.php/Home/Personal/edits";//修改个人信息
    public  static  String PASSWORD_CHANGE="http://www.service.example/hcyr/index.php/Home/Personal/savepass";//修改密码接口
    public  static  String PHONE_BIND="http://www.service.example/hcyr/WebService/weixin_regist.php";//微信手机绑定
    public  static  String BBS_LIST="http://www.service.example/hcyr/index.php/Home/Newtmp/new_list";//读取论坛
    public  static  String BBS_DETAIL="http://www.service.example/hcyr/index.php/Home/Newtmp/message";//论坛详情
    public  static  String IS_QQ_BIND="http://www.service.example/hcyr/index.php/Home/Other/other_login";//qq是否绑定
    public  static  String IS_WEIBO_BIND="http://www.service.example/hcyr/index.php/Home/Other/weibo_login";//微博是否绑定
    public  static  String IS_WeiXin_BIND="http://www.service.example/hcyr/index.php/Home/Other/weixin_login";//微信是否绑定
    public  static  String CLUB_LIST="http://www.service.example/hcyr/index.php/Home/Stadium/stad_list";//俱乐部列表
    public  static  String CLUB_DETAIL="http://www.service.example/hcyr/index.php/Home/Stadium/stad_message";//俱乐部详情
    public  static  String AD="http://www.service.example/hcyr/index.php/Home/Advertisementt/adver_list";//轮播广告
    public  static  String COURT_SEARCH="http://www.service.example/hcyr/index.php/Home/Search/search_bll";//球台搜索
    public  static  String COURT_SEARCH_LIST="http://www.service.example/hcyr/index.php/Home/Search/search_sname";//球台搜索列表
    public  static  String ORDER="http://www.service.example/hcyr/index.php/Home/Order/ord_randum";//球厅预约
    public  static  String ORDER_ALL="http://www.service.example/hcyr/index.php/Home/Orderlx/ord_all";//俱乐部一键订单
    public  static  String PRACTICE_SEAECH="http://www.service.example/hcyr/index.php/Home/Searchlx/search_lx";//练习搜索
    public  static  String PRACTICE_SEAECH_LIST="http://www.service.example/hcyr/index.php/Home/Searchlx/search_lxsname";//练习搜索列表
    public  static  String SEARCH_DETIAL="http://www.service.example/hcyr/index.php/Home/Stadium/fstade";//搜索球厅详情
    public  static  String PRACTICE_SEARCH_DETAIL="http://www.service.example/hcyr/index.php/Home/Searchlx/message_lx";//练习搜索球厅详情
    public  static  String JF_HONGBAO="http://www.service.example/hcyr/WebService/sj.php";//积分红包
    public  static  String VIP_CLASS="http://www.service.example/hcyr/index.php/Home/Personal/ratings";//分享有礼VIP等级查询
    public  static  String VIP_GAMES="http://www.service.example/hcyr/index.php/Home/Personal/screen";//分享有礼VIP场次查看
    public  static  String REMOVE_ORDER="http://www.service.example/hcyr/index.php/Home/Order/ord_del";//删除球厅订单
    public  static  String ORDERFORM_MESSAGE="http://www.service.example/hcyr/WebService/ord_send.php";//约球发送订单信息到接口
    public  static  String DREDGEVIP="http://www.service.example/hcyr/index.php/Home/Pay/pay";//开通会员成功后调用方法
    public  static  String PRACTICE_ORDER_FORM="http://www.service.example/hcyr/index.php/Home/Orderlx/ord_lx";//练习订单
    public  static  String CHANGE_ORD_STATUS="http://www.service.example/hcyr/WebService/sj2.php";//改变订单状态
    public  static  String QUXIAO_ORDER="http://www.service.example/hcyr/index.php/Home/Orderlx/ord_cancel";//训练取消订单
    public  static  String OPEN_VIP="http://192.168.31.103/hcyr/index.php/Home/Members/pay_members";//开通会员发送订单方法
    public  static  Map<String,Long> map;


    /**
     * Copies nine profile fields from User into the shared loadUser instead of replacing the
     * reference, then marks the app as logged in. The static fields are reached through this, so
     * the values are shared across the whole process, not per instance.
     */
    public void userLogin(PersonalData User){
        this.loadUser.setUsername(User.getUsername());
        this.loadUser.setUserpass(User.getUserpass());
        this.loadUser.setAge(User.getAge());
        this.loadUser.setEmail(User.getEmail());
        this.loadUser.setNike_name(User.getNike_name());
        this.loadUser.setSex(User.getSex());
        this.loadUser.setPrc_path(User.getPrc_path());
        this.loadUser.setBirthday(User.getBirthday());
        this.loadUser.setHuiyuan(User.getHuiyuan());
        this.isLoad = true;
    }
    /**
     * Does the same for the alternate profile type, copying name, bitmap, member flag and nickname
     * into elseLoadUser and setting the same isLoad flag.
     */
    public void ElseLogin(ElsePersonalData User){
        this.elseLoadUser.setName(User.getName());
        this.elseLoadUser.setBitmap(User.getBitmap());
        this.elseLoadUser.setHuiyuan(User.getHuiyuan());
        this.elseLoadUser.setNickename(User.getNickename());
        this.isLoad=true;
    }

    /**
     *  验证手机号码是否合法
     */
    public static boolean isMobileNum(String mobiles) {
        // Accepts exactly eleven digits: a three-digit prefix of 13x, 15x, 18x or 177, then eight
        // more digits. For example, 13812345678 matches, while 17012345678 fails the prefix and
        // 1381234567 fails the length. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(177))\\d{8}$"); //正则表达式的编写
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSoftKeyboard(Context context, EditText editText) {
        // The keyboard is closed through the window token of the given EditText, so the view must
        // be attached to a window. Flag 0 requests no special hide options.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 从窗口中隐藏软键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /*检查当前网络是否连接
        * 返回当前的网络状态是否连接
        */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // The method returns false when the connectivity service is unavailable or there is no
        // active network. It returns true only when the active network reports both isConnected
        // and the CONNECTED state.
        if( manager != null ) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if( info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED )
                return true;
        }

        return false;
    }

    /*
     *根据日期确定周几
     *1表示为星期日 2-7（星期一到星期六）
    */

    public static String getWeek(int s){
        // Any value outside 1 to 7 matches no branch and returns this empty string. The numbering
        // matches java.util.Calendar, where 1 is Sunday.
        String week = "";
        // The int is turned into a string and compared as text, so 3 becomes "3" and yields the
        // label for Tuesday.
        if ("1".equals(String.valueOf(s))){
            week = "周日";
        } else if ("2".equals(String.valueOf(s))){
            week = "周一";
        } else if ("3".equals(String.valueOf(s))){
            week = "周二";
        } else if ("4".equals(String.valueOf(s))){
            week = "周三";
        } else if ("5".equals(String.valueOf(s))){
            week = "周四";
        } else if ("6".equals(String.valueOf(s))){
            week = "周五";
        } else if ("7".equals(String.valueOf(s))){
            week = "周六";
        }
        return week ;
    }



    /*当个位数前面加0*/

    public static String format(long s) {
        StringBuilder	sb=new StringBuilder();
        // The value is split into its tens part and its last digit and the two are joined. For 5
        // this gives a=0 and b=5, so "05". For 12 it gives "12". For 123, a=12 and b=3 give "123",
        // so values of two or more digits keep all their digits.
        long	a=s/10,b=s%10;
        sb.append(a).append(b);
        return	sb.toString();
    }



    public void initGlobal()
    {
        try
        {
            // 获取客户端版本号
            PackageInfo pi = getPackageManager().getPackageInfo( getPackageName(), 0 );
            // The installed versionCode is read from the package manager. The server version is
            // then fixed at 1 rather than fetched. If the lookup throws, the stack trace is
            // printed and both Global values are left as they were.
            Global.localVersion = pi.versionCode;

            Global.serverVersion=1;
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Loading and failed images both fall back to the same default icon. ARGB_8888 keeps full
        // colour depth at four bytes per pixel.
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.defaulticon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.defaulticon);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        // The HTTP helper is built with 3000 passed as its timeout. GET responses are cached for
        // 10000 ms, so identical requests within ten seconds can be answered from the cache.
        httpUtils = new HttpUtils(3000);
        httpUtils.configCurrentHttpCacheExpiry(10000l);
        dbUtils = DbUtils.create(this);
        // Stores the Application itself, so getContext returns a context that lives as long as the
        // process, unless setContext replaces it.
        context = this;
    }

    public static Context getContext(){
        return context;
    }

    /**
     * Overwrites the shared context for every later caller of getContext. Whatever is passed here
     * is kept until the next call.
     */
    public static void setContext(Context context){
        MyApp.context = context;
    }
}
