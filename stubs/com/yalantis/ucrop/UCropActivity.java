// Small working replacement for uCrop's crop screen (com.yalantis.ucrop), written for this app's calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without asking: the picture is cut centred to the aspect ratio when one is given and free
 * style is off, and kept whole otherwise. The result is written to the output Uri and the activity
 * finishes at once with RESULT_OK, or with UCrop.RESULT_ERROR and the Throwable.
 */
public class UCropActivity extends Activity {

    /** Longest side of the decoded picture; bigger ones are sampled down. */
    private static final int MAX_SIDE = 4096;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("No picture to crop or no place for the result");
            }
            Bitmap cropped = crop(decode(input), intent.getExtras());
            String format = intent.getStringExtra(UCrop.Options.COMPRESSION_FORMAT);
            int quality = intent.getIntExtra(UCrop.Options.COMPRESSION_QUALITY, 90);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format == null ? Bitmap.CompressFormat.JPEG
                        : Bitmap.CompressFormat.valueOf(format), quality, out)) {
                    throw new IOException("Cannot write the cropped image to " + output);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception | OutOfMemoryError e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode an image from " + uri);
        }
        return bitmap;
    }

    private static Bitmap crop(Bitmap bitmap, Bundle extras) {
        float x = extras.getFloat(UCrop.Options.ASPECT_RATIO_X, 0);
        float y = extras.getFloat(UCrop.Options.ASPECT_RATIO_Y, 0);
        if (extras.getBoolean(UCrop.Options.FREE_STYLE_CROP, false) || x <= 0 || y <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio = x / y;
        if (width > height * ratio) {
            width = Math.max(1, Math.round(height * ratio));
        } else {
            height = Math.max(1, Math.round(width / ratio));
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
    }
}
