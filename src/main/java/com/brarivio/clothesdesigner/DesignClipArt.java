package com.brarivio.clothesdesigner;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The saved design placed on the shirt in ShirtActivity. It behaves as a ClipArt with the same
 * layout; its own class lets ShirtActivity find it among the children of shirtDesign.
 */
public class DesignClipArt extends ClipArt {

    public DesignClipArt(Context context, Bitmap bitmap, Uri uri, int type) {
        super(context, bitmap, uri, type);
    }
}
