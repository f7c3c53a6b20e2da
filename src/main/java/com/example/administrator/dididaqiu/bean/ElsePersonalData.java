/*
 * Holds four strings for one user entry. They can be set at once through the four-argument
 * constructor, or one at a time after the empty constructor.
 */
package com.example.administrator.dididaqiu.bean;

public class ElsePersonalData {

    //昵称
    private String nickename;

    //用户名
    private String name;
    //图片
    private String bitmap;
    //会员
    private String huiyuan;

    /**
     * Arguments come in the order name, bitmap, huiyuan, nickename, which differs from the field
     * order, so positional calls must follow this list.
     */
    public ElsePersonalData(String name, String bitmap, String huiyuan,String nickename) {
        this.name = name;
        this.bitmap = bitmap;
        this.huiyuan = huiyuan;
        this.nickename = nickename;
    }

    public String getNickename() {
        return nickename;
    }

    public void setNickename(String nickename) {
        this.nickename = nickename;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public ElsePersonalData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getHuiyuan() {
        return huiyuan;
    }

    public void setHuiyuan(String huiyuan) {
        this.huiyuan = huiyuan;
    }
}
