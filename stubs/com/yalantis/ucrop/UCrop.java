// Small working replacement for uCrop (com.yalantis.ucrop), written for this app's calls.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the Intent for {@link UCropActivity} and reads its result.
 */
public class UCrop {

    public static final int RESULT_ERROR = 96;

    /**
     * Extras here use short plain keys, unlike uCrop, whose keys carry its package name as a
     * prefix, so Intents built by the real library do not match this stub.
     */
    static final String EXTRA_INPUT_URI = "source";
    static final String EXTRA_OUTPUT_URI = "destination";
    static final String EXTRA_ERROR = "error";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    /**
     * Unlike uCrop, there is no start() that launches this Intent itself, so callers have to start
     * it with getIntent() and read the result with getOutput() or getError().
     */
    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Settings of one crop, carried as Intent extras. */
    public static class Options {

        static final String COMPRESSION_FORMAT = "format";
        static final String COMPRESSION_QUALITY = "quality";
        static final String FREE_STYLE_CROP = "freeStyle";
        static final String ASPECT_RATIO_X = "ratioX";
        static final String ASPECT_RATIO_Y = "ratioY";
        static final String TOOLBAR_COLOR = "toolbarColor";
        static final String STATUS_BAR_COLOR = "statusBarColor";
        static final String CONTROLS_COLOR = "controlsColor";
        static final String TOOLBAR_TITLE = "toolbarTitle";

        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            bundle.putString(COMPRESSION_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            bundle.putInt(COMPRESSION_QUALITY, quality);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(FREE_STYLE_CROP, enabled);
        }

        public void withAspectRatio(float x, float y) {
            bundle.putFloat(ASPECT_RATIO_X, x);
            bundle.putFloat(ASPECT_RATIO_Y, y);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setActiveControlsWidgetColor(int color) {
            bundle.putInt(CONTROLS_COLOR, color);
        }

        public void setToolbarTitle(String title) {
            bundle.putString(TOOLBAR_TITLE, title);
        }
    }
}
