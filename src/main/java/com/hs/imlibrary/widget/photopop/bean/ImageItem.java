package com.hs.imlibrary.widget.photopop.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片。
 */
public class ImageItem implements Serializable {
    /** 图片文件路径 */
    public String path;
    /** 加入相册的时间（秒） */
    public long addTime;
}
