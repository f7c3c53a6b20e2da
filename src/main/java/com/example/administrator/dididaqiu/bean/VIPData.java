/*
 * Carries eleven string values for one account entry, each with a plain getter and setter and no
 * checks or conversion. MyGamesActivity keeps lists of these in mGJVIPData and mPTVIPData. The
 * MyGames fragments read only sname, prc_log, sid and fist_datetime from each entry, so the other
 * seven values never reach their lists.
 */
package com.example.administrator.dididaqiu.bean;

//vip会员的帐号相关信息
public class VIPData {
    private String prc_log;
    private String sname;
    /**
     * Both MyGames fragments copy sid into ClubData.setSid.
     */
    private String sid;
    private String ratings;
    private String gjc;
    private String ptc;
    private String pysy;
    private String gysy;
    private String datetime;
    private String huiyuan;

    /**
     * fist_datetime is declared below these accessors; where a field sits in a class has no effect
     * on them.
     */
    public String getFist_datetime() {
        return fist_datetime;
    }

    public void setFist_datetime(String fist_datetime) {
        this.fist_datetime = fist_datetime;
    }

    private String fist_datetime;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getGysy() {
        return gysy;
    }

    public void setGysy(String gysy) {
        this.gysy = gysy;
    }

    public String getPysy() {
        return pysy;
    }

    public void setPysy(String pysy) {
        this.pysy = pysy;
    }

    public String getPtc() {
        return ptc;
    }

    public void setPtc(String ptc) {
        this.ptc = ptc;
    }

    public String getGjc() {
        return gjc;
    }

    public void setGjc(String gjc) {
        this.gjc = gjc;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getPrc_log() {
        return prc_log;
    }

    public void setPrc_log(String prc_log) {
        this.prc_log = prc_log;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getHuiyuan() {
        return huiyuan;
    }

    public void setHuiyuan(String huiyuan) {
        this.huiyuan = huiyuan;
    }
}
