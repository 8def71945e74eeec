package unnamed;

import android.graphics.Bitmap;

/**
 * The picked picture, handed from MainActivity to Crope and back.
 */
public class ImageHolder {

    public static Bitmap bitmap;
}
