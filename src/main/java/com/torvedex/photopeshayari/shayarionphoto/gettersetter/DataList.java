/*
 * Wraps one drawable id; FrameActivity fills it and FrameAdapter reads it.
 */
package com.torvedex.photopeshayari.shayarionphoto.gettersetter;

public class DataList {

    private int img_id;

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
}
