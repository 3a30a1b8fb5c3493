/*
 * Drives EditActivity through Robolectric as a user would, then checks views, drawn pixels,
 * started intents, toasts and written files. The editor is opened from Home's ratio list or with
 * the same extras. Gestures are raw touch events sent to the activity window at centres computed
 * through every view transform. Each gesture ends by idling the main looper, so posted work has
 * run before the assertions. A gallery pick is played end to end: the picker result is fed back,
 * the crop activity is really built, and its result is returned to the editor.
 */
package com.brarivio.clothesdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor (EditActivity): canvas, background, stickers, texts, leaving, save and shirt.
 */
public class EditorTest extends AppTest {

    /**
     * Opaque red and blue. png paints its halves with these, and the tests expect pickFullColour
     * to give RED.
     */
    static final int RED = 0xFFFF0000;
    static final int BLUE = 0xFF0000FF;

    // ---- helpers shared with TextEditingTest ----

    static void idle() {
        // Runs the tasks pending on the main looper, such as posted layout passes and listeners,
        // so views have their final sizes before they are checked.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app, taps the ratio at position on Home and opens the editor it starts. */
    static EditActivity openFromHome(int position) {
        // setup takes the launcher through create, start and resume and makes it visible, so
        // Home's list is laid out and its view holders exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView sizes = main.findViewById(R.id.sizesRecyclerView);
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so
        // position must be one of the items shown on screen.
        sizes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sizeImage).performClick();
        // Home is expected to start the editor with startActivity. getNextStartedActivity takes
        // that intent, and start builds the editor from it.
        return start(shadowOf(main).getNextStartedActivity());
    }

    /** The editor opened with the extras Home gives. */
    static EditActivity open(int image, int width, int height) {
        // The extras are a drawable id plus the ratio's width and height as whole numbers, such as
        // 16 and 9.
        return start(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("image", image).putExtra("width", width).putExtra("height", height));
    }

    /**
     * Builds the editor up to resumed and idles, so the layout and any work posted while it
     * started have run.
     */
    private static EditActivity start(Intent intent) {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Centre of v in window coordinates, through every transformation of v and its parents. */
    static float[] centre(View v) {
        // Starts at v's own centre, then climbs to the top of the window. At each level the view's
        // matrix applies its translation, rotation and scale, and then its left and top are added
        // and its scroll taken off. Example: an untransformed 100 by 40 view at left 20 in an
        // untransformed parent at left 0 gives x 50 + 20 = 70.
        float[] p = {v.getWidth() / 2f, v.getHeight() / 2f};
        // The climb stops where the parent is not a View, the window's root, so the point ends in
        // window coordinates, which the activity's dispatchTouchEvent takes.
        for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
            cur.getMatrix().mapPoints(p);
            p[0] += cur.getLeft() - cur.getScrollX();
            p[1] += cur.getTop() - cur.getScrollY();
        }
        return p;
    }

    static void touch(Activity a, int action, float x, float y) {
        // An event obtained this way has its raw coordinates equal to x, y. Those raw values are
        // what ClipArt.Controls reads, and they stay put while the event is offset on its way down
        // to a child.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A finger put on v's centre, moved by dx, dy and lifted; 0, 0 is a tap. */
    static void drag(Activity a, View v, float dx, float dy) {
        drag(a, centre(v), dx, dy);
    }

    static void drag(Activity a, float[] c, float dx, float dy) {
        // A tap sends no MOVE, so Controls' drag flag stays false and ACTION_UP counts as a click.
        touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
        if (dx != 0 || dy != 0) {
            // The half-way move lets the touch pass the slop, so dragging starts. Controls then
            // places the clip at its position at the down plus the full offset, so the end
            // position does not depend on this step.
            touch(a, MotionEvent.ACTION_MOVE, c[0] + dx / 2, c[1] + dy / 2);
            touch(a, MotionEvent.ACTION_MOVE, c[0] + dx, c[1] + dy);
        }
        touch(a, MotionEvent.ACTION_UP, c[0] + dx, c[1] + dy);
        // Idles after the lift, so clicks and layout changes caused by the gesture have settled
        // before the caller checks them.
        idle();
    }

    static void tap(Activity a, View v) {
        drag(a, v, 0, 0);
    }

    /** A tap on the canvas near its top left corner, away from the clips placed in its centre. */
    static void tapCanvas(EditActivity a) {
        float[] c = centre(a.root);
        // Root's centre minus half its size gives its top left corner when root is neither turned
        // nor scaled. The 10 px step puts the tap inside it, for example x 10 for a 720 wide root
        // centred at 360.
        drag(a, new float[]{c[0] - a.root.getWidth() / 2f + 10, c[1] - a.root.getHeight() / 2f + 10}, 0, 0);
    }

    static void tap(Activity a, int id) {
        tap(a, a.findViewById(id));
    }

    /** Touches swatch index of a ColorSlider. */
    static void touchSwatch(View slider, int index) {
        // Treats the slider as 16 equal swatches and aims at the middle of one. On a 640 px
        // slider, swatch 6 is at 6.5 * 40 = 260.
        float x = (index + 0.5f) * slider.getWidth() / 16;
        // Sent straight to the slider, in its own coordinates, not through the activity.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
    }

    /** In the open AmbilWarna picker, touches the top right of the square (full saturation and value) and presses OK. */
    static void pickFullColour() {
        // The picker is a framework AlertDialog, unlike the androidx dialog that Back opens.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // Idles so the picker's square is laid out and has a size before it is touched.
        idle();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // x 10000 lies beyond any width of the square and y 0 is its top, so the touch is aimed at
        // the top right corner. The tests that follow expect RED.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 0, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10000, 0, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Clears the latest alert dialog, so a later call cannot return this closed picker.
        ShadowAlertDialog.reset();
    }

    static Bitmap draw(View v) {
        // Draws v and its children into a bitmap the size of v, so pixel positions are in v's own
        // coordinates.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Only direct children of root are scanned, which is where the editor puts clips. isInstance
     * also accepts subclasses, so ClipArt.class matches DesignClipArt too.
     */
    static <T> List<T> clips(EditActivity a, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < a.root.getChildCount(); i++) {
            if (type.isInstance(a.root.getChildAt(i))) {
                list.add(type.cast(a.root.getChildAt(i)));
            }
        }
        return list;
    }

    /** Types txt into the open text dialog and presses its Save. */
    static void typeAndSave(String txt) {
        // The text dialog is expected to be the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(txt);
        dialog.findViewById(R.id.editTextSave).performClick();
        idle();
    }

    static TextClipArt addText(EditActivity a, String txt) {
        tap(a, R.id.addText);
        typeAndSave(txt);
        List<TextClipArt> texts = clips(a, TextClipArt.class);
        // The new clip is expected to be the last text clip among root's children.
        return texts.get(texts.size() - 1);
    }

    static boolean shown(EditActivity a, int id) {
        // INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int ratio1000(int w, int h) {
        // The ratio times 1000, rounded, so proportions compare as integers with a tolerance. 3:4
        // gives 750, 16:9 gives 1778 from 1777.8, and 9:16 gives 563 from 562.5.
        return Math.round(1000f * w / h);
    }

    /** A w x h picture whose left half is red and right half blue. */
    private static Uri png(Context c, String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(RED);
        Canvas right = new Canvas(b);
        // This canvas is clipped to the right half, so only that half turns blue; for w 400 it
        // starts at x 200.
        right.clipRect(w / 2, 0, w, h);
        right.drawColor(BLUE);
        File f = new File(c.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the halves keep their exact colours; the quality value has no
            // effect for it.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /**
     * Taps the gallery button, answers the picker with picture and runs the crop activity the app
     * starts, handing its result back. Returns the crop's intent.
     */
    private static Intent pick(EditActivity a, int galleryButton, Uri picture) {
        tap(a, galleryButton);
        ShadowActivity shadow = shadowOf(a);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // The editor is expected to ask for a picture with ACTION_GET_CONTENT for any image type,
        // through startActivityForResult.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // Answers the picker with the picture as the result's data, as a gallery would.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop activity is really built and run, so it writes its output file and sets its
        // result, an error included.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Whatever result the crop set, success or failure, is handed back to the editor.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        return crop;
    }

    private static BitmapFactory.Options bounds(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the size is read into outWidth and outHeight; no pixels are decoded.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        return o;
    }

    private static File cropOutput(EditActivity a) {
        // Each pick writes the crop to this one file, so a test reads its size right after the
        // pick.
        return new File(a.getCacheDir(), EditActivity.SAMPLE_CROPPED_IMAGE_NAME + ".jpg");
    }

    private static File savedImage(Activity a) {
        // Both Save and the shirt button are expected to write the capture here.
        return new File(a.getExternalFilesDir(null), "images/image.png");
    }

    // ---- tests ----

    /** 3:4 chosen on Home, Save writes a 3:4 images/image.png and opens SaveActivity. */
    @Test
    public void ratioChosenOnHomeIsSavedWithItsProportions() {
        // Position 1 of Home's list is expected to be 3:4, as the 750 check below shows.
        EditActivity editor = openFromHome(1);
        tap(editor, R.id.save);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        BitmapFactory.Options saved = bounds(savedImage(editor));
        // Makes sure a real capture was written before its proportions are compared.
        assertTrue(saved.outWidth > 100);
        // The tolerance of 2 allows for pixel rounding. A 540 by 720 capture gives exactly 750.
        assertEquals(750, ratio1000(saved.outWidth, saved.outHeight), 2);
    }

    /** checkDim: a wide ratio fills body's width, a tall one its height, each keeping its proportions. */
    @Test
    public void canvasFillsTheWidthOrTheHeightOfBody() {
        EditActivity wide = open(R.drawable.ic_16_9, 16, 9);
        // 16:9 is wider than body, so the canvas takes body's full width and a smaller height.
        assertEquals(wide.body.getWidth(), wide.outputLayout.getWidth());
        assertTrue(wide.outputLayout.getHeight() < wide.body.getHeight());
        // The tolerance allows for canvas sides being whole pixels.
        assertEquals(1778, ratio1000(wide.outputLayout.getWidth(), wide.outputLayout.getHeight()), 3);

        EditActivity tall = open(R.drawable.ic_9_16, 9, 16);
        assertEquals(tall.body.getHeight(), tall.outputLayout.getHeight());
        assertTrue(tall.outputLayout.getWidth() < tall.body.getWidth());
        assertEquals(563, ratio1000(tall.outputLayout.getWidth(), tall.outputLayout.getHeight()), 2);
        // root, where clips go, covers exactly the canvas.
        assertEquals(tall.outputLayout.getWidth(), tall.root.getWidth());
        assertEquals(tall.outputLayout.getHeight(), tall.root.getHeight());
    }

    /** The background colour from the picker and from the slider, then removed. */
    @Test
    public void backgroundColourFromPickerAndSliderThenRemoved() {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        tap(editor, R.id.backgrounds);
        assertTrue(shown(editor, R.id.backgroundDialog));

        tap(editor, R.id.backgroundColor);
        pickFullColour();
        Bitmap canvas = draw(editor.outputLayout);
        assertEquals(RED, canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));

        // Swatch 6; the colour checked next is the one the slider sets for it.
        touchSwatch(editor.findViewById(R.id.backgroundColorSlider), 6);
        idle();
        canvas = draw(editor.outputLayout);
        assertEquals(0xFF2196F3, canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));

        tap(editor, R.id.backgroundColorDelete);
        assertEquals(View.GONE, editor.image_background.getVisibility());
        canvas = draw(editor.outputLayout);
        // Only checks that the slider's colour is gone, not what shows instead.
        assertFalse(0xFF2196F3 == canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
    }

    /** A gallery picture is cropped to the canvas ratio and shown, untinted, as the background. */
    @Test
    public void backgroundFromGalleryIsCroppedToTheCanvasRatio() throws Exception {
        EditActivity editor = open(R.drawable.ic_3_4, 3, 4);
        tap(editor, R.id.backgrounds);
        // Sets a colour first, so the check below shows the gallery picture replaces it with no
        // tint left.
        touchSwatch(editor.findViewById(R.id.backgroundColorSlider), 0);

        pick(editor, R.id.backgroundGallery, png(editor, "halves.png", 400, 300));

        assertEquals(View.VISIBLE, editor.image_background.getVisibility());
        assertNull(editor.image_background.getColorFilter());
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) editor.image_background.getDrawable()).getBitmap();
        // The 400 by 300 picture is cropped to 3:4 at full height: 300 * 3 / 4 = 225 wide.
        assertEquals(225, shown.getWidth());
        assertEquals(300, shown.getHeight());
        Bitmap canvas = draw(editor.outputLayout);
        int y = canvas.getHeight() / 2;
        // Any 225 wide window of the 400 wide picture crosses x 200, so the canvas's left edge is
        // red and its right edge blue. far is used because scaling and the JPEG crop output shift
        // colours a little, and the pixels sit a few columns in from the edges.
        assertFalse(ShirtTest.far(RED, canvas.getPixel(5, y)));
        assertFalse(ShirtTest.far(BLUE, canvas.getPixel(canvas.getWidth() - 6, y)));
        assertFalse(shown(editor, R.id.backgroundDialog));
        // A background pick adds no sticker.
        assertTrue(clips(editor, ClipArt.class).isEmpty());
    }

    /** Each of the 18 categories fills the grid from assets; a tap adds a sticker; Stickers toggles. */
    @Test
    public void stickerCategoriesFillTheGridAndATapAddsASticker() throws Exception {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        GridView grid = editor.findViewById(R.id.stickersGridView);
        tap(editor, R.id.stickers);
        assertTrue(shown(editor, R.id.stickersDialog));
        assertEquals(73, grid.getAdapter().getCount());

        int[] buttons = {R.id.animals, R.id.but, R.id.car, R.id.cir, R.id.d, R.id.love, R.id.heart,
                R.id.bubble, R.id.fes, R.id.flow, R.id.hall, R.id.hol, R.id.mus, R.id.sport,
                R.id.star, R.id.text, R.id.text1, R.id.shapes};
        String[] folders = {"animal", "but", "car", "circle", "d", "love", "heart", "bubble", "fes",
                "flow", "hall", "hol", "mus", "sport", "star", "text", "text1", "shapes"};
        // Walks the buttons from last to first, so animals ends selected and its grid stays for
        // the tap below. Each step also checks button (i + 1) % 18, the one selected in the step
        // before, which for i = 17 is animals.
        for (int i = buttons.length - 1; i >= 0; i--) {
            editor.findViewById(buttons[i]).performClick();
            idle();
            int stickers = 0;
            for (String name : editor.getAssets().list(folders[i])) {
                // thumb_ files are not counted, so the grid is expected to show one item for each
                // other file.
                stickers += name.startsWith("thumb_") ? 0 : 1;
            }
            assertEquals(folders[i], stickers, grid.getAdapter().getCount());
            assertNotNull(folders[i], ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.iconImage)).getDrawable());
            // Compares constant states, since each getDrawable call returns a new Drawable.
            assertEquals(editor.getDrawable(R.drawable.bg_selected).getConstantState(),
                    editor.findViewById(buttons[i]).getBackground().getConstantState());
            assertEquals(editor.getDrawable(R.drawable.bg_selected_off).getConstantState(),
                    editor.findViewById(buttons[(i + 1) % buttons.length]).getBackground().getConstantState());
        }

        tap(editor, grid.getChildAt(2));
        List<ClipArt> stickers = clips(editor, ClipArt.class);
        assertEquals(1, stickers.size());
        // The third item of the animal grid is expected to be animal_0003.png, checked by its
        // bitmap width.
        assertEquals(editor.getBitmapFromAssets("animal/animal_0003.png").getWidth(),
                ((android.graphics.drawable.BitmapDrawable) stickers.get(0).image.getDrawable()).getBitmap().getWidth());
        assertFalse(shown(editor, R.id.stickersDialog));
        // After an add, the sticker colour panel takes the place of the stickers panel.
        assertTrue(shown(editor, R.id.stickersColorsDialog));

        tap(editor, R.id.stickers);
        assertTrue(shown(editor, R.id.stickersDialog));
        tap(editor, R.id.stickers);
        assertFalse(shown(editor, R.id.stickersDialog));
    }

    /** A gallery picture cropped freely is added as a sticker from the cropped file. */
    @Test
    public void stickerFromGalleryIsAddedFromTheCroppedPicture() throws Exception {
        EditActivity editor = open(R.drawable.ic_3_4, 3, 4);
        tap(editor, R.id.stickers);

        pick(editor, R.id.stickerGallery, png(editor, "wide.png", 400, 200));

        List<ClipArt> stickers = clips(editor, ClipArt.class);
        assertEquals(1, stickers.size());
        android.graphics.drawable.Drawable picture = stickers.get(0).image.getDrawable();
        // The 400 by 200 picture cropped freely keeps its 2:1 shape: 2000.
        assertEquals(2000, ratio1000(picture.getIntrinsicWidth(), picture.getIntrinsicHeight()));
        assertEquals(View.GONE, editor.image_background.getVisibility());
        assertFalse(shown(editor, R.id.stickersDialog));
    }

    /** A tapped sticker's colour panel and the sticker's own controls. */
    @Test
    public void stickerIsTintedTurnedMovedResizedFlippedAndDeleted() {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        tap(editor, R.id.stickers);
        tap(editor, ((GridView) editor.findViewById(R.id.stickersGridView)).getChildAt(0));
        ClipArt sticker = clips(editor, ClipArt.class).get(0);
        View del = sticker.findViewById(R.id.del);

        // A tap elsewhere closes the panel; a tap on the sticker opens it again.
        tapCanvas(editor);
        assertFalse(shown(editor, R.id.stickersColorsDialog));
        tap(editor, sticker);
        assertTrue(shown(editor, R.id.stickersColorsDialog));

        tap(editor, R.id.stickerColor);
        pickFullColour();
        assertEquals(new PorterDuffColorFilter(RED, PorterDuff.Mode.SRC_ATOP), sticker.image.getColorFilter());
        touchSwatch(editor.findViewById(R.id.stickersColorSlider), 7);
        assertEquals(new PorterDuffColorFilter(0xFF3F51B5, PorterDuff.Mode.SRC_ATOP), sticker.image.getColorFilter());
        tap(editor, R.id.stickerColorDelete);
        assertNull(sticker.image.getColorFilter());
        ((SeekBar) editor.findViewById(R.id.rotateX)).setProgress(30);
        ((SeekBar) editor.findViewById(R.id.rotateY)).setProgress(45);
        // The seek bars' progress is expected as degrees, unchanged.
        assertEquals(30f, sticker.image.getRotationX(), 0);
        assertEquals(45f, sticker.image.getRotationY(), 0);

        // A drag moves and selects it; its controls then flip, resize and turn it.
        float x = sticker.getX(), y = sticker.getY();
        // Controls sets the clip to its position at the down plus the offset, so it moves by
        // exactly 100, 60 unless its centre would leave root.
        drag(editor, sticker, 100, 60);
        assertEquals(x + 100, sticker.getX(), 1);
        assertEquals(y + 60, sticker.getY(), 1);
        // The delete control shows because ACTION_DOWN selects the clip.
        assertEquals(View.VISIBLE, del.getVisibility());
        tap(editor, sticker.findViewById(R.id.flip));
        // The flip control mirrors the picture, so its scale X goes from 1 to -1.
        assertEquals(-1f, sticker.image.getScaleX(), 0);
        int width = sticker.image.getWidth();
        // Moving the scale control away from the clip's centre gives a distance ratio above 1, so
        // the picture grows.
        drag(editor, sticker.findViewById(R.id.scale), 80, 80);
        assertTrue(sticker.image.getWidth() > width);
        drag(editor, sticker.findViewById(R.id.rotate), 0, 300);
        // A 300 px drag of the rotate control turns the clip by far more than 20 degrees; the
        // check is kept loose.
        assertTrue(Math.abs(sticker.getRotation()) > 20);

        // A tap elsewhere deselects it; selected again, its delete control removes it.
        tapCanvas(editor);
        assertEquals(View.INVISIBLE, del.getVisibility());
        // A drag selects the clip as well, since selection happens on the down, so the delete
        // control is visible again.
        drag(editor, sticker, -40, 0);
        tap(editor, del);
        assertTrue(clips(editor, ClipArt.class).isEmpty());
    }

    /** Blank text is refused with the toast; text is added as a TextClipArt in font 0 with its panel. */
    @Test
    public void addTextRefusesBlankTextAndAddsText() {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        tap(editor, R.id.addText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close dismisses the dialog without adding a clip.
        dialog.findViewById(R.id.editTextClose).performClick();
        assertFalse(dialog.isShowing());

        tap(editor, R.id.addText);
        dialog = ShadowDialog.getLatestDialog();
        typeAndSave("");
        assertEquals(editor.getString(R.string.emptyText), ShadowToast.getTextOfLatestToast());
        typeAndSave("   ");
        assertTrue(dialog.isShowing());
        assertTrue(clips(editor, TextClipArt.class).isEmpty());
        // The empty and the blank entry each showed the toast, and the dialog stayed open.
        assertEquals(2, ShadowToast.shownToastCount());

        typeAndSave("  Hello ");
        assertFalse(dialog.isShowing());
        List<TextClipArt> texts = clips(editor, TextClipArt.class);
        assertEquals(1, texts.size());
        TextView text = texts.get(0).text;
        // Surrounding spaces are trimmed from the text.
        assertEquals("Hello", text.getText().toString());
        assertEquals("0", editor.getTagItem(text.getTag().toString(), 4));
        android.graphics.Paint font0 = new android.graphics.Paint(text.getPaint());
        font0.setTypeface(android.graphics.Typeface.createFromAsset(editor.getAssets(), "fonts/" + editor.alFont[0]));
        // The same paint with font 0's typeface must measure the same width. Glyphs of different
        // widths make a wrong typeface likely to show.
        assertEquals(font0.measureText("Hello WiW"), text.getPaint().measureText("Hello WiW"), 0.01);
        assertTrue(shown(editor, R.id.textDialog));
    }

    /** Back asks before leaving; No stays, Yes closes. */
    @Test
    public void backAsksBeforeLeaving() {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        tap(editor, R.id.back);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // No keeps the editor open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        tap(editor, R.id.back);
        ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    /** The back key closes an open panel first, and only then asks to leave. */
    @Test
    public void backKeyClosesAnOpenPanelBeforeAsking() {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        int[][] panels = {{R.id.backgrounds, R.id.backgroundDialog}, {R.id.stickers, R.id.stickersDialog}};
        for (int[] panel : panels) {
            tap(editor, panel[0]);
            assertTrue(shown(editor, panel[1]));
            editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle();
            assertFalse(shown(editor, panel[1]));
            // Closing a panel with Back opens no dialog.
            assertNull(ShadowDialog.getLatestDialog());
        }
        // One panel replaces the other, and Back still closes it.
        tap(editor, R.id.backgrounds);
        tap(editor, R.id.stickers);
        // Opening stickers hides the background panel.
        assertFalse(shown(editor, R.id.backgroundDialog));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(shown(editor, R.id.stickersDialog));
        assertNull(ShadowDialog.getLatestDialog());

        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // With no panel open, Back shows the exit question, and the editor stays until it is
        // answered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    /** The shirt button captures the canvas to image.png and opens ShirtActivity. */
    @Test
    public void shirtButtonCapturesTheCanvasAndOpensTheShirt() {
        EditActivity editor = open(R.drawable.ic_16_9, 16, 9);
        tap(editor, R.id.backgrounds);
        // Swatch 0 fills the canvas, so the captured centre has a known colour.
        touchSwatch(editor.findViewById(R.id.backgroundColorSlider), 0);
        tap(editor, R.id.view);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShirtActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(savedImage(editor).getPath());
        assertEquals(1778, ratio1000(saved.getWidth(), saved.getHeight()), 3);
        // The centre of the capture is expected to be swatch 0's colour.
        assertEquals(0xFFF44336, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertFalse(shown(editor, R.id.backgroundDialog));
    }

    /** Below Android 10, save and shirt wait for the storage grant, then each opens its own screen. */
    @Test
    public void storageGrantGoesOnToTheScreenThatAsked() {
        EditActivity editor = open(R.drawable.ic_1_1, 1, 1);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to P so the editor takes the storage permission path. finally restores
        // it, so other tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            int[] buttons = {R.id.save, R.id.view};
            Class<?>[] screens = {SaveActivity.class, ShirtActivity.class};
            for (int i = 0; i < buttons.length; i++) {
                tap(editor, buttons[i]);
                // Robolectric records requestPermissions as a started activity with
                // ACTION_REQUEST_PERMISSIONS.
                Intent request = shadowOf(editor).getNextStartedActivity();
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
                // Answers with the same permission names, all granted.
                shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
                // Each grant must lead to the screen of the button that asked, so the editor has
                // to remember which one did.
                assertEquals(screens[i].getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Gallery picks in one editor: the crop shape follows the latest pick (sticker free, background
     * locked to the canvas), a result without a picture and a crop that fails only say so.
     */
    @Test
    public void galleryCropFollowsTheKindOfPickAndReportsFailures() throws Exception {
        EditActivity editor = open(R.drawable.ic_9_16, 9, 16);
        Uri wide = png(editor, "wide.png", 400, 200);
        tap(editor, R.id.stickers);

        Intent crop = pick(editor, R.id.stickerGallery, wide);
        assertTrue(crop.getBooleanExtra("freeStyle", false));
        BitmapFactory.Options out = bounds(cropOutput(editor));
        // A free crop keeps the whole 400 by 200 picture.
        assertEquals(400, out.outWidth);
        assertEquals(200, out.outHeight);

        tap(editor, R.id.backgrounds);
        pick(editor, R.id.backgroundGallery, wide);
        out = bounds(cropOutput(editor));
        // The background crop takes the 9:16 canvas shape, which is 563; the tolerance covers
        // whole-pixel crop sides.
        assertEquals(563, ratio1000(out.outWidth, out.outHeight), 5);
        // The background pick adds no clip, so the sticker from before stays the only one.
        assertEquals(1, clips(editor, ClipArt.class).size());
        assertEquals(View.VISIBLE, editor.image_background.getVisibility());

        tap(editor, R.id.stickers);
        pick(editor, R.id.stickerGallery, wide);
        // After a background pick, the next sticker pick is free again and keeps the full 400
        // width.
        assertEquals(400, bounds(cropOutput(editor)).outWidth);
        assertEquals(2, clips(editor, ClipArt.class).size());

        // A picker result without a picture.
        tap(editor, R.id.stickers);
        tap(editor, R.id.stickerGallery);
        Intent gallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        // RESULT_OK without data must only show the toast and start no crop.
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve cropped image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivityForResult());

        // A file that is no picture: the crop fails and its error is shown; nothing is added.
        File text = new File(editor.getFilesDir(), "note.png");
        try (FileOutputStream o = new FileOutputStream(text)) {
            o.write("not a picture".getBytes());
        }
        pick(editor, R.id.stickerGallery, Uri.fromFile(text));
        // The crop cannot decode the file, and the editor shows the crop's error.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot decode"));
        // The failed crop adds no sticker, so the count stays 2.
        assertEquals(2, clips(editor, ClipArt.class).size());
    }
}
