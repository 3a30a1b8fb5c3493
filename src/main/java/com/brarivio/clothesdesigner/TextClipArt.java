package com.brarivio.clothesdesigner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text on the canvas that can be selected, moved, resized, rotated and deleted like a ClipArt,
 * with the same Controls. The scale control changes the text size, so the box follows the text.
 * Deleting it also hides textDialog, the panel that edits this clip.
 */
public class TextClipArt extends RelativeLayout {

    /**
     * Text size in sp that a new clip starts with.
     */
    static final int TEXT_SIZE = 30;
    /**
     * The smallest text size in sp that the scale control leaves.
     */
    static final int MIN_TEXT_SIZE = 8;

    /**
     * The text. Its tag holds six comma separated fields that EditActivity reads and rewrites:
     * shadowEnabled,shadowRadius,shadowX,shadowY,fontIndex,textSize, where the last two are whole
     * numbers and textSize is the size in sp. A new clip starts with "false,0.0,0.0,0.0,0,30".
     */
    public TextView text;

    private final ClipArt.Controls controls;

    public TextClipArt(Context context, Activity activity, String txt, final View textDialog) {
        super(context);
        activity.getLayoutInflater().inflate(R.layout.text_clipart, this, true);
        text = findViewById(R.id.text);
        text.setText(txt);
        text.setTextSize(TEXT_SIZE);
        text.setTag("false,0.0,0.0,0.0,0," + TEXT_SIZE);

        controls = new ClipArt.Controls(this, text) {
            private int startSize;

            @Override
            void startResize() {
                startSize = Integer.parseInt(text.getTag().toString().split(",")[5]);
            }

            /**
             * Sets the text size and field 5 of the tag to the size at startResize times ratio,
             * so the size bar opens at the new size.
             */
            @Override
            void resizeBy(float ratio) {
                int size = Math.max(MIN_TEXT_SIZE, Math.round(startSize * ratio));
                String[] fields = text.getTag().toString().split(",");
                fields[5] = String.valueOf(size);
                text.setTag(TextUtils.join(",", fields));
                text.setTextSize(size);
            }

            @Override
            void remove() {
                super.remove();
                textDialog.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Hides the selection border and the controls.
     */
    public void disableAll() {
        controls.show(false);
    }
}
