/*
 * Wraps one int id that M4Adapter reads to show each cell.
 */
package com.torvedex.photopeshayari.shayarionphoto.gettersetter;

public class DataList4 {

    private int eye_id4;

    public int getEye_id4() {
        return eye_id4;
    }

    public void setEye_id4(int eye_id4) {
        this.eye_id4 = eye_id4;
    }
}
