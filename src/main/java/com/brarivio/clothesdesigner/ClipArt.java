package com.brarivio.clothesdesigner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A picture on the canvas that can be selected, moved, resized, rotated, mirrored and deleted.
 * Type 1 shows bitmap (stickers from assets) and type 2 shows uri (cropped gallery pictures); the
 * other one may be null. The picture starts in the box of the image view of its layout, with the
 * box's longer side kept and the shorter one cut to the picture's proportions (shrunk further if
 * the clip would not fit in its parent), and is centred in its parent once it is laid out.
 */
public class ClipArt extends RelativeLayout {

    /**
     * The picture. Callers tint it and turn it around its X and Y axes; the flip control mirrors
     * it with its scale X.
     */
    public ImageView image;

    private final Controls controls;
    private boolean fitted;

    public ClipArt(Context context, Bitmap bitmap, Uri uri, int type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.clipart, this, true);
        image = findViewById(R.id.image);
        if (type == 1) {
            image.setImageBitmap(bitmap);
        } else if (type == 2) {
            image.setImageURI(uri);
        }

        Drawable drawable = image.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float ratio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
            ViewGroup.LayoutParams params = image.getLayoutParams();
            int side = Math.max(params.width, params.height);
            params.width = Math.round(side * Math.min(1, ratio));
            params.height = Math.round(side * Math.min(1, 1 / ratio));
        }

        controls = new Controls(this, image);
    }

    /**
     * Hides the selection border and the controls.
     */
    public void disableAll() {
        controls.show(false);
    }

    /**
     * On the first measure with a size offered by the parent, shrinks the image box, keeping its
     * proportions, if the clip would not fit in that size, as in the small design area of the
     * shirt.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        if (!fitted && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > 0) {
            fitted = true;
            ViewGroup.LayoutParams params = image.getLayoutParams();
            super.onMeasure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            float scale = Math.min((width - getMeasuredWidth() + params.width) / (float) params.width,
                    (height - getMeasuredHeight() + params.height) / (float) params.height);
            if (scale > 0 && scale < 1) {
                params.width = Math.round(params.width * scale);
                params.height = Math.round(params.height * scale);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The move, select, resize, rotate, flip and delete handling shared by ClipArt, DesignClipArt
     * and TextClipArt. The clip's layout must hold a frame with the id clipart around the content
     * (it shows the border while selected) and the controls del, scale and rotate; flip is
     * optional. A clip starts unselected.
     * <p>
     * A touch on the clip selects it and deselects the other clips of its parent. Dragging moves
     * it, and a tap without a drag calls performClick, so the OnClickListener set by the caller
     * runs; the clip is selected again after it, as those listeners deselect every clip, so a tap
     * selects it and a tap elsewhere deselects it. del removes the clip from its parent, scale
     * resizes it by the distance of the finger from the clip's centre, rotate turns it around its
     * centre and flip mirrors the content. All gestures use raw coordinates, which do not change
     * when the clip itself moves or turns.
     * <p>
     * The position is kept as the clip's translation. When the clip is laid out for the first
     * time it is centred in its parent, and when its size changes later it is shifted by half of
     * the change, so resizing keeps its centre in place.
     */
    static class Controls {

        /**
         * The smallest side, in dp, that the scale control leaves to the content box.
         */
        private static final int MIN_SIZE = 32;

        final ViewGroup clip;
        final View content;
        private final View frame, del, scale, rotate, flip;
        private final int touchSlop;

        private float downX, downY, startX, startY;
        private boolean dragged;
        private float centerX, centerY, startDistance, startAngle, startRotation;
        private int startWidth, startHeight;

        Controls(ViewGroup clip, View content) {
            this.clip = clip;
            this.content = content;
            frame = clip.findViewById(R.id.clipart);
            del = clip.findViewById(R.id.del);
            scale = clip.findViewById(R.id.scale);
            rotate = clip.findViewById(R.id.rotate);
            flip = clip.findViewById(R.id.flip);
            touchSlop = ViewConfiguration.get(clip.getContext()).getScaledTouchSlop();

            clip.setOnTouchListener((View v, MotionEvent event) -> move(event));
            scale.setOnTouchListener((View v, MotionEvent event) -> resize(event));
            rotate.setOnTouchListener((View v, MotionEvent event) -> turn(event));
            del.setOnClickListener((View v) -> remove());
            if (flip != null) {
                flip.setOnClickListener((View v) -> content.setScaleX(-content.getScaleX()));
            }
            clip.addOnLayoutChangeListener((View v, int left, int top, int right, int bottom,
                                            int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
                int width = right - left, height = bottom - top;
                int oldWidth = oldRight - oldLeft, oldHeight = oldBottom - oldTop;
                if (oldWidth == 0 && oldHeight == 0) {
                    View parent = (View) clip.getParent();
                    clip.setX((parent.getWidth() - width) / 2f);
                    clip.setY((parent.getHeight() - height) / 2f);
                } else {
                    clip.setTranslationX(clip.getTranslationX() - (width - oldWidth) / 2f);
                    clip.setTranslationY(clip.getTranslationY() - (height - oldHeight) / 2f);
                }
            });
            show(false);
        }

        /**
         * Shows or hides the border and the controls.
         */
        void show(boolean selected) {
            frame.setBackgroundResource(selected ? R.drawable.border : 0);
            int visibility = selected ? View.VISIBLE : View.INVISIBLE;
            del.setVisibility(visibility);
            scale.setVisibility(visibility);
            rotate.setVisibility(visibility);
            if (flip != null) {
                flip.setVisibility(visibility);
            }
        }

        /**
         * Deselects the other clips of the parent and selects this one.
         */
        void select() {
            ViewGroup parent = (ViewGroup) clip.getParent();
            for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child == clip) {
                    continue;
                }
                if (child instanceof ClipArt) {
                    ((ClipArt) child).disableAll();
                } else if (child instanceof TextClipArt) {
                    ((TextClipArt) child).disableAll();
                }
            }
            show(true);
        }

        /**
         * Removes the clip from its parent.
         */
        void remove() {
            ViewGroup parent = (ViewGroup) clip.getParent();
            if (parent != null) {
                parent.removeView(clip);
            }
        }

        /**
         * Keeps the content's size for resizeBy.
         */
        void startResize() {
            startWidth = content.getWidth();
            startHeight = content.getHeight();
        }

        /**
         * Sets the content box to its size at startResize times ratio, but no side below MIN_SIZE.
         */
        void resizeBy(float ratio) {
            if (startWidth == 0 || startHeight == 0) {
                return;
            }
            float min = MIN_SIZE * clip.getResources().getDisplayMetrics().density;
            ratio = Math.max(ratio, min / Math.min(startWidth, startHeight));
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.width = Math.round(startWidth * ratio);
            params.height = Math.round(startHeight * ratio);
            content.setLayoutParams(params);
        }

        private boolean move(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    select();
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = clip.getX();
                    startY = clip.getY();
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    if (!dragged && Math.hypot(dx, dy) > touchSlop) {
                        dragged = true;
                    }
                    if (dragged) {
                        moveTo(startX + dx, startY + dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragged) {
                        clip.performClick();
                        select();
                    }
                    break;
            }
            return true;
        }

        /**
         * Moves the clip to x, y of its parent, keeping its centre inside the parent.
         */
        private void moveTo(float x, float y) {
            View parent = (View) clip.getParent();
            if (parent == null) {
                return;
            }
            float halfWidth = clip.getWidth() / 2f, halfHeight = clip.getHeight() / 2f;
            clip.setX(Math.max(-halfWidth, Math.min(x, parent.getWidth() - halfWidth)));
            clip.setY(Math.max(-halfHeight, Math.min(y, parent.getHeight() - halfHeight)));
        }

        private boolean resize(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    findCenter();
                    startDistance = Math.max(1, distance(event));
                    startResize();
                    break;
                case MotionEvent.ACTION_MOVE:
                    resizeBy(distance(event) / startDistance);
                    break;
            }
            return true;
        }

        private boolean turn(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    findCenter();
                    startAngle = angle(event);
                    startRotation = clip.getRotation();
                    break;
                case MotionEvent.ACTION_MOVE:
                    clip.setRotation(startRotation + angle(event) - startAngle);
                    break;
            }
            return true;
        }

        /**
         * Keeps the clip's centre in screen coordinates, the frame of raw coordinates. Turning
         * does not move it, as the clip turns around its centre.
         */
        private void findCenter() {
            int[] location = new int[2];
            ((View) clip.getParent()).getLocationOnScreen(location);
            centerX = location[0] + clip.getX() + clip.getWidth() / 2f;
            centerY = location[1] + clip.getY() + clip.getHeight() / 2f;
        }

        private float distance(MotionEvent event) {
            return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
        }

        private float angle(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
        }
    }
}
