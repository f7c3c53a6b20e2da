/*
 * Carries one practice range name for one search suggestion.
 */
package com.example.administrator.dididaqiu.bean;

//练习场搜索提示
public class SearchSecondData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
