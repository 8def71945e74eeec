/*
 * Sad category page: Tab1's list and tap handling over its own four lines, with category number 2.
 */
package com.torvedex.photopeshayari.shayarionphoto.fragment;

/**
 * Sad category page.
 */
public class Tab2 extends Tab1 {

    public static String[] shayaris = {
            "Aansu bhi ab chup chaap behna seekh gaye.",
            "Yaadon ki baarish mein bheegi raat akeli.",
            "Jo apna tha wahi sabse door nikla.",
            "Toota dil bhi dhadakta hai, bas awaaz nahi aati."};

    @Override
    protected String[] lines() {
        return shayaris;
    }

    @Override
    protected int category() {
        // Stored in AppData when a line is tapped.
        return 2;
    }
}
