/*
 * Writes a 300x400 PNG filled with DESIGN to images/image.png under the external files directory,
 * then launches ShirtActivity with a plain intent and checks what its views, dialogs, toasts,
 * started intents and saved files show. The tests drive the screen by clicks and by synthetic
 * MotionEvents, and they idle the main looper after each step so that posted work has run before
 * any assertion. The helpers share the controller and activity fields that the setup fills.
 * openSaveDialog must run before save, and save requires exactly one JPG in the Pictures folder,
 * so a test that saves twice must delete the first file before the second save.
 */
package com.brarivio.clothesdesigner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * ShirtActivity, its save dialog and its sharing, opened as EditActivity's shirt button
 * opens it: image.png written under images/ of the external files, then a plain intent.
 */
public class ShirtTest extends AppTest {

    /**
     * Fill colour of the generated design. Its alpha byte is 0xFF, so a pixel read back from a
     * drawn view can equal it exactly; the tests compare the centre pixel of the output and of the
     * preview against it.
     */
    private static final int DESIGN = 0xFF2050E0;

    /**
     * Kept beside the activity so that tests can pause and resume the activity, as the watermark
     * countdown test does.
     */
    private ActivityController<ShirtActivity> controller;
    private ShirtActivity activity;

    /**
     * Runs before every test, so each test starts with a freshly written image.png and a new
     * activity. The file is written before buildActivity, so it is already in place when the
     * activity is created; idling afterwards runs any work posted during setup.
     */
    @Before
    public void openShirt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // mkdirs creates the images folder, because FileOutputStream does not create missing
        // parent directories.
        File images = new File(context.getExternalFilesDir(null), "images");
        images.mkdirs();
        Bitmap design = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        design.eraseColor(DESIGN);
        try (FileOutputStream out = new FileOutputStream(new File(images, "image.png"))) {
            // PNG is lossless and ignores the quality argument, so the decoded pixels keep DESIGN
            // exactly.
            design.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        controller = Robolectric.buildActivity(ShirtActivity.class, new Intent(context, ShirtActivity.class)).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /** Each template puts its three (hoodie front: four) layers in and lights only its label. */
    @Test
    public void templatesSwapLayersAndHighlightTheirLabel() {
        // Each row holds the template button, its label, and then the four drawables expected on
        // the layers in the order of the layers array, so template[2 + i] belongs to layers[i].
        // Only the hoodie front's second layer is something other than R.drawable.empty.
        int[][] templates = {
                {R.id.menBack, R.id.menBackText, R.drawable.shirt_mb_color, R.drawable.empty, R.drawable.shirt_mb_darks, R.drawable.shirt_mb_lights},
                {R.id.womenFront, R.id.womenFrontText, R.drawable.shirt_wf_color, R.drawable.empty, R.drawable.shirt_wf_darks, R.drawable.shirt_wf_lights},
                {R.id.womenBack, R.id.womenBackText, R.drawable.shirt_wb_color, R.drawable.empty, R.drawable.shirt_wb_darks, R.drawable.shirt_wb_lights},
                {R.id.longSleevesFront, R.id.longSleevesFrontText, R.drawable.shirt_lsf_color, R.drawable.empty, R.drawable.shirt_lsf_darks, R.drawable.shirt_lsf_lights},
                {R.id.longSleevesBack, R.id.longSleevesBackText, R.drawable.shirt_lsb_color, R.drawable.empty, R.drawable.shirt_lsb_darks, R.drawable.shirt_lsb_lights},
                {R.id.hoodieFront, R.id.hoodieFrontText, R.drawable.shirt_hf_color, R.drawable.shirt_hf_color_front, R.drawable.shirt_hf_darks, R.drawable.shirt_hf_lights},
                {R.id.hoodieBack, R.id.hoodieBackText, R.drawable.shirt_hb_color, R.drawable.empty, R.drawable.shirt_hb_darks, R.drawable.shirt_hb_lights},
                {R.id.menFront, R.id.menFrontText, R.drawable.shirt_mf_color, R.drawable.empty, R.drawable.shirt_mf_darks, R.drawable.shirt_mf_lights},
        };
        int[] layers = {R.id.shirtColor, R.id.shirtFrontColor, R.id.shirtDarks, R.id.shirtLights};
        // Both values are read from resources so they compare directly with the label's
        // ColorDrawable colour; a label background of any other drawable type would fail the cast
        // below.
        int on = activity.getColor(R.color.onColor), off = activity.getColor(R.color.transparent);
        for (int[] template : templates) {
            activity.findViewById(template[0]).performClick();
            for (int[] other : templates) {
                View label = activity.findViewById(other[1]);
                // Reference equality works here because other and template both come from the same
                // templates array, so exactly one label per click is expected to show the on
                // colour.
                assertEquals(other == template ? on : off, ((ColorDrawable) label.getBackground()).getColor());
            }
            for (int i = 0; i < layers.length; i++) {
                ImageView layer = activity.findViewById(layers[i]);
                // Robolectric's drawable shadow records the resource id a drawable was loaded
                // from, which is how each layer is matched to its expected drawable.
                assertEquals(template[2 + i], shadowOf(layer.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /**
     * The shirt picker tints both shirt colour layers (kept on the hoodie front's extra
     * layer put in afterwards), the background picker the background.
     */
    @Test
    public void colourPickersTintShirtAndBackground() {
        // Touches the saturation/brightness square at its top-right corner for the shirt and its
        // bottom-left corner for the background; the assertions below expect red and black for
        // these two points.
        pick(R.id.fabColor, 1, 0);
        pick(R.id.fabBgColor, 0, 1);
        activity.findViewById(R.id.hoodieFront).performClick();
        // PorterDuffColorFilter equality compares colour and mode, so a new filter built with the
        // same values matches the one set on the view.
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        assertEquals(red, ((ImageView) activity.findViewById(R.id.shirtColor)).getColorFilter());
        assertEquals(red, ((ImageView) activity.findViewById(R.id.shirtFrontColor)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) activity.findViewById(R.id.shirtBackground)).getColorFilter());
    }

    /** Image.png shows as a DesignClipArt in the middle of the shirt; a tap beside it deselects it. */
    @Test
    public void designSitsOnShirtAndTapElsewhereDeselectsIt() {
        ViewGroup shirtDesign = activity.findViewById(R.id.shirtDesign);
        // The activity places exactly one clip, built from image.png, in the design container.
        assertEquals(1, shirtDesign.getChildCount());
        DesignClipArt clip = (DesignClipArt) shirtDesign.getChildAt(0);
        View output = activity.findViewById(R.id.outputLayout);
        // EditorTest.draw renders the view into a bitmap; the centre pixel is expected to be the
        // design colour.
        assertEquals(DESIGN, EditorTest.draw(output).getPixel(output.getWidth() / 2, output.getHeight() / 2));

        View del = clip.findViewById(R.id.del);
        int[] at = new int[2];
        clip.getLocationInWindow(at);
        // x and y are the clip's centre in window coordinates, matching the coordinates that
        // touch() dispatches through the activity. startX is captured before the drag so the move
        // can be measured.
        float x = at[0] + clip.getWidth() / 2f, y = at[1] + clip.getHeight() / 2f, startX = clip.getX();
        // A down, move and up sequence drags the clip 40 px to the right; afterwards its del
        // control is visible and its X has grown by 40, within 1 px.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 40, y);
        touch(MotionEvent.ACTION_UP, x + 40, y);
        assertEquals(View.VISIBLE, del.getVisibility());
        assertEquals(startX + 40, clip.getX(), 1);

        // A tap 5 px inside the output layout's top-left corner is expected to miss the clip and
        // hide its del control.
        output.getLocationInWindow(at);
        touch(MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        assertEquals(View.INVISIBLE, del.getVisibility());
    }

    /** Save opens the dialog with the shirt as preview; its Save writes a JPG and its media row. */
    @Test
    public void saveDialogPreviewsShirtAndSavesJpg() throws Exception {
        Dialog dialog = openSaveDialog();
        View output = activity.findViewById(R.id.outputLayout);
        // The preview must be a BitmapDrawable or the cast fails; it is expected at the output
        // layout's size with the design colour at its centre.
        Bitmap preview = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.image_save)).getDrawable()).getBitmap();
        assertEquals(output.getWidth(), preview.getWidth());
        assertEquals(output.getHeight(), preview.getHeight());
        assertEquals(DESIGN, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));

        File jpg = save(dialog);
        View saveOutput = dialog.findViewById(R.id.saveOutputLayout);
        Bitmap saved = BitmapFactory.decodeFile(jpg.getPath());
        // The saved JPG matches the dialog's saveOutputLayout in size, not the screen's output
        // layout.
        assertEquals(saveOutput.getWidth(), saved.getWidth());
        assertEquals(saveOutput.getHeight(), saved.getHeight());
        assertEquals("Image Saved Successfully.", ShadowToast.getTextOfLatestToast());
        // Looks up the media row whose _data column holds the saved file's absolute path; a null
        // cursor would fail with a NullPointerException rather than an assertion.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{jpg.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE)));
        }
    }

    /**
     * The remove-watermark button stays disabled through its 10 s countdown, which a pause
     * holds; then it is enabled, and the reward leaves the watermark out of the next saved JPG.
     */
    @Test
    public void removeWatermarkCountsDownThenRewardLeavesWatermarkOut() throws Exception {
        Dialog dialog = openSaveDialog();
        TextView remove = dialog.findViewById(R.id.removeWatermark);
        // Worked timeline: 5 s running leaves the button disabled; 20 s while paused must not
        // count; 4 s more after resuming makes 9 s running, still disabled; 3 s more makes 12 s,
        // past the 10 s countdown, so it is enabled. If the pause did not hold the countdown, the
        // check after 4 s would already see it enabled.
        idle(5000);
        assertFalse(remove.isEnabled());
        controller.pause();
        idle(20000);
        controller.resume();
        idle(4000);
        assertFalse(remove.isEnabled());
        idle(3000);
        assertTrue(remove.isEnabled());

        // The watermark's bounds, grown by 8 px on every side, are taken as positions in the saved
        // image; every pixel that changes between the two saves must fall inside this area.
        View mark = dialog.findViewById(R.id.appLogoLayout);
        Rect area = new Rect(mark.getLeft(), mark.getTop(), mark.getRight(), mark.getBottom());
        area.inset(-8, -8);
        // The remove button's bounds are relative to its parent, so adding the mark's left and top
        // places the button's centre in the same coordinates as the area.
        int buttonX = mark.getLeft() + (remove.getLeft() + remove.getRight()) / 2;
        int buttonY = mark.getTop() + (remove.getTop() + remove.getBottom()) / 2;
        // Each saved file is decoded and deleted at once, because save() requires the folder to
        // hold exactly one JPG.
        Bitmap marked = decodeAndDelete(save(dialog));
        remove.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove the watermark?", shadowOf(ask).getTitle().toString());
        // Confirming the dialog grants the reward; idling then runs what the click posted before
        // the second save.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap clean = decodeAndDelete(save(dialog));

        // The pixel at the remove button's centre must stay the same between the two saves.
        assertFalse("the button is saved", far(marked.getPixel(buttonX, buttonY), clean.getPixel(buttonX, buttonY)));
        assertEquals(marked.getWidth(), clean.getWidth());
        assertEquals(marked.getHeight(), clean.getHeight());
        // Counts the pixels whose colour moved by more than far()'s threshold. Each one must lie
        // inside the grown watermark area, and more than 200 of them must have changed, which
        // shows that the watermark left the image.
        int changed = 0;
        for (int y = 0; y < marked.getHeight(); y++) {
            for (int x = 0; x < marked.getWidth(); x++) {
                if (far(marked.getPixel(x, y), clean.getPixel(x, y))) {
                    assertTrue("changed outside the watermark at " + x + "," + y, area.contains(x, y));
                    changed++;
                }
            }
        }
        assertTrue("the watermark is still saved: " + changed, changed > 200);
    }

    /** The shirt screen's own share code, bound in the save dialog. */
    @Test
    public void shareGoesToChooserOrInstalledAppOnly() {
        Dialog dialog = openSaveDialog();
        ShadowActivity shadow = shadowOf(activity);
        dialog.findViewById(R.id.shareGeneral).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("media", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        dialog.findViewById(R.id.shareWhatsapp).performClick();
        // With no com.whatsapp package installed, the WhatsApp button starts nothing and shows a
        // toast instead.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Install application first.", ShadowToast.getTextOfLatestToast());

        // Robolectric's package manager shadow registers the package, after which the same button
        // sends directly to that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        dialog.findViewById(R.id.shareWhatsapp).performClick();
        Intent sent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("media", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    /** The shirt's save and shares say so when the storage takes nothing, and send nothing. */
    @Test
    public void saveAndShareReportWhatTheStorageDoesNotTake() throws Exception {
        Dialog dialog = openSaveDialog();
        // Creating a plain file where the designs folder should be makes the save fail.
        // createNewFile returns false if the path already exists, which would fail the assertion.
        SaveTest.designsDir().getParentFile().mkdirs();
        assertTrue(SaveTest.designsDir().createNewFile()); // a file where the folder goes
        dialog.findViewById(R.id.savePic).performClick();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());

        // With SaveTest.FullMediaStore registered for the media authority, both share buttons are
        // expected to report failure and start nothing.
        Robolectric.setupContentProvider(SaveTest.FullMediaStore.class, "media");
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        for (int button : new int[]{R.id.shareGeneral, R.id.shareWhatsapp}) {
            // Resetting the toasts before each click makes a null latest toast possible, so the
            // assertion proves that this click showed its own toast rather than reading an earlier
            // one.
            ShadowToast.reset();
            dialog.findViewById(button).performClick();
            assertEquals("Image could not be shared.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /**
     * Clicks the activity's savePic button and returns the dialog it shows, failing if that dialog
     * is not showing.
     */
    private Dialog openSaveDialog() {
        activity.findViewById(R.id.savePic).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps the dialog's Save and returns the one JPG then in Pictures/<app_name>. */
    private File save(Dialog dialog) throws Exception {
        // Here savePic is looked up in the dialog's own views, so this clicks the dialog's Save
        // button, not the activity's.
        dialog.findViewById(R.id.savePic).performClick();
        ShadowLooper.idleMainLooper();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // Expected names are IMG-, eight digits, a dash, six digits and .jpg, for example
        // IMG-12345678-123456.jpg.
        assertTrue(files[0].getName().matches("IMG-\\d{8}-\\d{6}\\.jpg"));
        // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker, so the file is
        // really a JPEG and not just named like one.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(files[0])) {
            in.read(head);
        }
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        return files[0];
    }

    /**
     * Decodes a saved image and deletes its file, failing if the delete does not succeed, so the
     * next save() again finds exactly one file.
     */
    private static Bitmap decodeAndDelete(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        assertTrue(file.delete());
        return bitmap;
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha. For example, 0xFF000000
     * against 0xFF404040 gives 64 * 3 = 192, which is far; a difference of 30 per channel gives
     * 90, which is not. Small shifts such as those lossy JPEG encoding can leave therefore do not
     * count.
     */
    static boolean far(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) > 96;
    }

    /** Opens a colour picker, touches its square at the given fractions and confirms. */
    private void pick(int button, float x, float y) {
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        // The coordinates are fractions of the square's size in its own local coordinates, since
        // the event goes straight to the square rather than through the window; for example,
        // fractions (1, 0) land at (width, 0).
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * square.getWidth(), y * square.getHeight(), 0);
        square.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Dispatches through the activity, so x and y are window coordinates and normal hit-testing
     * decides which view receives the event; idling after each event runs any posted work.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due, which
     * is what drives the countdown in the watermark test.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
