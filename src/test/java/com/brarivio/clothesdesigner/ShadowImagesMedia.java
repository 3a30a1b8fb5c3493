package com.brarivio.clothesdesigner;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Host's part, registered for every run in robolectric.properties: MediaStore.Images.Media.getBitmap
 * decodes the Uri's stream from the content resolver, as a device does. Robolectric's own shadow
 * answers every Uri with a blank 100x100 bitmap when graphics are real.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
