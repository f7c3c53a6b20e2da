/*
 * Plain String holder with a getter and setter for each field and no validation, so any field left
 * unset stays null. BBSListAdapter treats a null or empty prc_path as no picture, and
 * BBSDetailAdapter does the same for prc.
 */
package com.example.administrator.dididaqiu.bean;

//论坛帖子，列表用nid到prc_title，详情的每一段用font和prc
public class BBSListData {
    /**
     * nid identifies the post and is the only value BBSListAdapter passes to the detail screen.
     */
    private String nid;
    private String title;
    private String content;
    private String datetime;
    private String prc_path;
    private String prc_title;
    //详情段落文字
    private String font;
    //详情段落图片地址
    private String prc;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getPrc_path() {
        return prc_path;
    }

    public void setPrc_path(String prc_path) {
        this.prc_path = prc_path;
    }

    public String getPrc_title() {
        return prc_title;
    }

    public void setPrc_title(String prc_title) {
        this.prc_title = prc_title;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getPrc() {
        return prc;
    }

    public void setPrc(String prc) {
        this.prc = prc;
    }
}
