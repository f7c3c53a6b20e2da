/*
 * Carries one course name, as one entry of the course search suggestions.
 */
package com.example.administrator.dididaqiu.bean;

//球场搜索提示
public class SearchFirstData {
    private String sname;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
