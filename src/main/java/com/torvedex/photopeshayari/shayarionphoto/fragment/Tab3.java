/*
 * Friendship category page: Tab1's list and tap handling over its own four lines, with category
 * number 3.
 */
package com.torvedex.photopeshayari.shayarionphoto.fragment;

/**
 * Friendship category page.
 */
public class Tab3 extends Tab1 {

    public static String[] shayariMessages = {
            "Dost wahi jo bina kahe sab samajh le.",
            "Chai, baatein aur tum, bas itni si duniya.",
            "Har mushkil chhoti lagi jab tu saath khada tha.",
            "Dosti ka rishta khoon se bhi gehra hai."};

    @Override
    protected String[] lines() {
        // Returned in place of Tab1's lines, so this tab's list shows these four.
        return shayariMessages;
    }

    @Override
    protected int category() {
        return 3;
    }
}
