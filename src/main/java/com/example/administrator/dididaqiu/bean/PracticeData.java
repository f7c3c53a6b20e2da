/*
 * Holds one practice range's details as plain text fields with getter and setter pairs and no
 * logic of its own. Every value is a String, numbers and coordinates included, so a missing or
 * badly formed value stays as given until a caller parses it. Fields never set are null. The
 * picture addresses arrive as a single JSON array text, not as a list.
 */
package com.example.administrator.dididaqiu.bean;

//练习场信息
public class PracticeData {
    private String id;
    private String name;
    private String address;
    private String money;
    //打位个数
    private String specifications;
    private String prc_log;
    //图片地址的JSON数组字符串
    private String prc_path;
    //简介
    private String jj;
    private String type;
    private String fairway_long;
    //经度
    private String longitude;
    //纬度
    private String latitude;

    /**
     * Each accessor only reads or writes its field. None checks, trims or converts the value, so
     * null and empty strings pass through unchanged.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * The bay count comes back as text, e.g. "30", not as an int.
     */
    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getPrc_log() {
        return prc_log;
    }

    public void setPrc_log(String prc_log) {
        this.prc_log = prc_log;
    }

    /**
     * Returns the raw JSON array text; the caller has to split it into single addresses.
     */
    public String getPrc_path() {
        return prc_path;
    }

    public void setPrc_path(String prc_path) {
        this.prc_path = prc_path;
    }

    public String getJj() {
        return jj;
    }

    public void setJj(String jj) {
        this.jj = jj;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFairway_long() {
        return fairway_long;
    }

    public void setFairway_long(String fairway_long) {
        this.fairway_long = fairway_long;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
