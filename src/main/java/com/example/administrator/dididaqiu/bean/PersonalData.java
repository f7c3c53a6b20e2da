/*
 * Holds the logged-in user's profile in memory: account, contact and profile strings, the member
 * level and four game counters. The full constructor fills every field in one call. Each field
 * also has its own getter and setter with no checks, so a single value such as the member level
 * can be changed in place.
 */
package com.example.administrator.dididaqiu.bean;

//登录用户的个人信息
public class PersonalData {
    private String username;
    private String userpass;
    private String uid;
    //昵称
    private String nike_name;
    private String sex;
    private String age;
    private String email;
    private String phone;
    //头像，没有时为"0"
    private String prc_path;
    //积分
    private String integral;
    private String birthday;
    //会员等级
    private String huiyuan;
    //普通场次：总数、剩余
    private Integer mPTallgames;
    private Integer mPTrestgames;
    //高级场次：总数、剩余
    private Integer mGJllgames;
    private Integer mGJrestgames;

    /**
     * Leaves every field null, for building a profile field by field through the setters.
     */
    public PersonalData() {
    }

    /**
     * The game counts take the remaining ones first: mPTrestgames, mGJrestgames, then mPTallgames,
     * mGJllgames (spelled as the callers spell it).
     */
    public PersonalData(String username, String userpass, String uid, String nike_name, String sex,
                        String age, String email, String phone, String prc_path, String integral,
                        String birthday, String huiyuan, Integer mPTrestgames, Integer mGJrestgames,
                        Integer mPTallgames, Integer mGJllgames) {
        // Each argument is stored as passed. Nothing here supplies defaults for null or relates a
        // remaining count to its total.
        this.username = username;
        this.userpass = userpass;
        this.uid = uid;
        this.nike_name = nike_name;
        this.sex = sex;
        this.age = age;
        this.email = email;
        this.phone = phone;
        this.prc_path = prc_path;
        this.integral = integral;
        this.birthday = birthday;
        this.huiyuan = huiyuan;
        this.mPTrestgames = mPTrestgames;
        this.mGJrestgames = mGJrestgames;
        this.mPTallgames = mPTallgames;
        this.mGJllgames = mGJllgames;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpass() {
        return userpass;
    }

    public void setUserpass(String userpass) {
        this.userpass = userpass;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNike_name() {
        return nike_name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrc_path() {
        return prc_path;
    }

    public void setPrc_path(String prc_path) {
        this.prc_path = prc_path;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHuiyuan() {
        return huiyuan;
    }

    public void setHuiyuan(String huiyuan) {
        this.huiyuan = huiyuan;
    }

    /**
     * The accessor names keep the field's m prefix after get and set, as in getmPTallgames, so
     * they follow the field names literally.
     */
    public Integer getmPTallgames() {
        return mPTallgames;
    }

    public void setmPTallgames(Integer mPTallgames) {
        this.mPTallgames = mPTallgames;
    }

    public Integer getmPTrestgames() {
        return mPTrestgames;
    }

    public void setmPTrestgames(Integer mPTrestgames) {
        this.mPTrestgames = mPTrestgames;
    }

    public Integer getmGJllgames() {
        return mGJllgames;
    }

    public void setmGJllgames(Integer mGJllgames) {
        this.mGJllgames = mGJllgames;
    }

    public Integer getmGJrestgames() {
        return mGJrestgames;
    }

    public void setmGJrestgames(Integer mGJrestgames) {
        this.mGJrestgames = mGJrestgames;
    }
}
