/*
 * Life category page: Tab1's list and tap handling over its own lines, with category 4.
 */
package com.torvedex.photopeshayari.shayarionphoto.fragment;

/**
 * Life category page.
 */
public class Tab4 extends Tab1 {

    /**
     * Hides Tab1.shayariLines; the override below picks this array.
     */
    public static String[] shayariLines = {
            "Zindagi ek safar hai, manzil se pyaara raasta.",
            "Waqt badalta hai, bas sabr rakhna seekho.",
            "Chhoti khushiyan hi badi daulat hain.",
            "Har subah ek naya panna hai."};

    @Override
    protected String[] lines() {
        return shayariLines;
    }

    @Override
    protected int category() {
        return 4;
    }
}
