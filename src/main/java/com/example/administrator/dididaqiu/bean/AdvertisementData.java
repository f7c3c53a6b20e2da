/*
 * Holds one ad's prc_path and address as strings. HomePageFragment fills it by JSON parsing and
 * passes only prc_path onward.
 */
package com.example.administrator.dididaqiu.bean;

public class AdvertisementData {
    private String prc_path;
    private String address;

    public String getPrc_path() {
        return prc_path;
    }

    public void setPrc_path(String prc_path) {
        this.prc_path = prc_path;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


}
