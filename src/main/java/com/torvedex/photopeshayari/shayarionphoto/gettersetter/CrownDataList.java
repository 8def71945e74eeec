/*
 * Holds a single int id, written through its only method.
 */
package com.torvedex.photopeshayari.shayarionphoto.gettersetter;

public class CrownDataList {

    private int crown_id;

    public void setCrown_id(int crown_id) {
        this.crown_id = crown_id;
    }
}
