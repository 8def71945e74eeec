/*
 * Motivation category page: Tab1's list and tap handling over its own four lines, stored as
 * category 5.
 */
package com.torvedex.photopeshayari.shayarionphoto.fragment;

/**
 * Motivation category page.
 */
public class Tab5 extends Tab1 {

    public static String[] verses = {
            "Girna bhi zaroori hai, uthna sikhane ke liye.",
            "Sapne wahi sach hote hain jo jaag kar dekhe jaate hain.",
            "Mehnat ki roshni kabhi bujhti nahi.",
            "Aaj ki koshish kal ki pehchaan banegi."};

    @Override
    protected String[] lines() {
        return verses;
    }

    @Override
    protected int category() {
        // Read by Tab1's tap handler when a line is tapped.
        return 5;
    }
}
