/*
 * Data holder for one order, with a getter and setter for each String field and no logic; any
 * field left unset reads as null.
 */
package com.example.administrator.dididaqiu.bean;

//订单：球场订单用sid、s_address，练习订单用id、address
public class OrderAll {
    /**
     * oid is the key sent to the server to cancel an order. It is distinct from orderid, which is
     * only shown to the user as the order number.
     */
    private String oid;
    //订单号
    private String orderid;
    private String sid;
    private String id;
    private String sname;
    private String s_address;
    private String address;
    /**
     * Logo image URL. OrderAllAdapter falls back to a bundled logo when it is null or empty.
     */
    private String prc_log;
    private String money;
    private String datetime;
    //预约时间
    private String fist_datetime;
    //订单状态
    private String status;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrc_log() {
        return prc_log;
    }

    public void setPrc_log(String prc_log) {
        this.prc_log = prc_log;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getFist_datetime() {
        return fist_datetime;
    }

    public void setFist_datetime(String fist_datetime) {
        this.fist_datetime = fist_datetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
