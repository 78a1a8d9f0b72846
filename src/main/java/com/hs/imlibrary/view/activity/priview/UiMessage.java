/*
 * Plain holder for one image or video message in the preview, with a getter and setter per field.
 * fileMeta is also public, so the setter and direct field access reach the same reference.
 */
package com.hs.imlibrary.view.activity.priview;

import com.hs.imlibrary.Entity.FileMeta;

/**
 * 预览界面的一条图片或视频消息。
 */
public class UiMessage {
    /** 图片地址（本地路径或下载地址） */
    private String imageUrl;
    /** 消息类型：4/5 图片，15/16 视频 */
    private int type;
    /** 消息原文（图片文件名或视频的 FileMeta JSON） */
    private String msgText;
    /** 视频文件信息 */
    public FileMeta fileMeta;
    /** 视频缩略图地址 */
    private String imageMp4Url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public FileMeta getFileMeta() {
        return fileMeta;
    }

    public void setFileMeta(FileMeta fileMeta) {
        this.fileMeta = fileMeta;
    }

    public String getImageMp4Url() {
        return imageMp4Url;
    }

    public void setImageMp4Url(String imageMp4Url) {
        this.imageMp4Url = imageMp4Url;
    }
}
