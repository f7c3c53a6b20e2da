/*
 * Carries one club record as plain strings, with a getter and setter per field and no checks or
 * conversion. MyGamesGJFragment and MyGamesPTFragment build instances by hand from VIPData and set
 * only sname, sid, prc_log and fist_datetime, so every other getter returns null on those objects.
 * Values such as money, ratings and the coordinates stay as text, so any caller that needs numbers
 * has to parse them itself.
 */
package com.example.administrator.dididaqiu.bean;

public class ClubData {
    /**
     * Set from VIPData.getPrc_log() when the MyGames fragments build their lists.
     */
    private String prc_log;

    /**
     * sid and sname are two of the four fields the MyGames fragments copy over from VIPData.
     */
    private String sid;
    private String sname;
    private String s_address;
    private String lx;
    private String phone;
    private String specifications;
    private String area;
    private String fairway_long;
    private String prc_path;
    private String notice;
    private String money;
    private String datetime;
    private String fairway_grass;
    private String Greens_grass;
    private String jj;
    private String fid;
    private String type;
    private String ratings;
    //经度
    private String Longitude;
    //纬度
    private String Latitude;
    /**
     * fist_datetime is the fourth copied field; MyGamesClubAdapter receives it through
     * getFist_datetime on the built objects.
     */
    private String fist_datetime;

    public String getFist_datetime() {
        return fist_datetime;
    }

    public void setFist_datetime(String fist_datetime) {
        this.fist_datetime = fist_datetime;
    }

    /**
     * Ratings is also text; nothing here limits its range or format.
     */
    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }
    public String getLongitude() {
        return Longitude;
    }

    /**
     * The parameter is lowercase and the field capitalized, so the plain assignment reaches the
     * field without this.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }


    public String getJj() {
        return jj;
    }

    public void setJj(String jj) {
        this.jj = jj;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFairway_long() {
        return fairway_long;
    }

    public void setFairway_long(String fairway_long) {
        this.fairway_long = fairway_long;
    }

    /**
     * Money is held as text and nothing here parses it, so a blank or non-numeric value passes
     * through unchanged.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrc_path() {
        return prc_path;
    }

    public void setPrc_path(String prc_path) {
        this.prc_path = prc_path;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    public String getPrc_log() {
        return prc_log;
    }

    public void setPrc_log(String prc_log) {
        this.prc_log = prc_log;
    }
    public String getFairway_grass() {
        return fairway_grass;
    }

    public void setFairway_grass(String fairway_grass) {
        this.fairway_grass = fairway_grass;
    }

    public String getGreens_grass() {
        return Greens_grass;
    }

    /**
     * This follows the same pattern as setLongitude: the names differ only by case, so no this
     * qualifier is needed.
     */
    public void setGreens_grass(String greens_grass) {
        Greens_grass = greens_grass;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getS_address() {
        return s_address;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }
}
