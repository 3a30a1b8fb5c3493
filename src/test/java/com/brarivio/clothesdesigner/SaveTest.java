/*
 * Exercises SaveActivity under Robolectric: saving the preview into the public Pictures folder and
 * the media store, sharing through a chooser or a specific app package, and the rating prompt that
 * saves can raise. open() writes the image file the activity loads and then builds and idles the
 * activity. Each click helper idles the main looper, so toasts, started intents and dialogs are
 * recorded before any assertion reads them. The tests communicate through Robolectric's shadows
 * (latest toast, latest dialog, next started activity), the shadow package manager and the app's
 * "appdata" preferences. HomeAndDesignsTest also uses designsDir(), open() and click().
 */
package com.brarivio.clothesdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import mediastore.MediaStoreStandIn;

/** SaveActivity's preview and save, its sharing, and the rating prompt. */
public class SaveTest extends AppTest {

    /** Pictures/<app_name>, where Save writes and the Designs tab reads. */
    static File designsDir() {
        // The folder name comes from the app_name string resource, so changing that string moves
        // the folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** Opens SaveActivity on what the editor leaves: a red 600x800 images/image.png in the external files. */
    static SaveActivity open() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(null), "images/image.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file has to be on disk before setup. The preview height check in the save test
        // depends on the activity loading this exact 600x800 bitmap.
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void click(SaveActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void saveWritesThePreviewToPicturesAndTheMediaStore() throws Exception {
        SaveActivity activity = open();
        // 800 is the height of the bitmap that open() wrote, which shows that the preview holds
        // that file.
        assertEquals(800, ((android.widget.ImageView) activity.findViewById(R.id.image_save))
                .getDrawable().getIntrinsicHeight());

        click(activity, R.id.savePic);
        File[] saved = designsDir().listFiles();
        assertEquals(1, saved.length);
        // The expected name is IMG-, eight digits, a dash, six digits and .png. The name is also
        // the assertion message, so a failure shows the actual name.
        assertTrue(saved[0].getName(), saved[0].getName().matches("IMG-\\d{8}-\\d{6}\\.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Color.RED, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // Checks a 3:4 ratio with a tolerance of 4 for rounding. For 600x800, 600*4 - 800*3 = 0. A
        // 601x800 save gives 4 and still passes.
        assertTrue(Math.abs(bitmap.getWidth() * 4 - bitmap.getHeight() * 3) <= 4);
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{saved[0].getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            // The media store row must carry the PNG type and the exact byte size of the saved
            // file.
            assertEquals("image/png", row.getString(row.getColumnIndexOrThrow("mime_type")));
            assertEquals(saved[0].length(), row.getLong(row.getColumnIndexOrThrow("_size")));
        }
        assertEquals("Image Saved Successfully.", ShadowToast.getTextOfLatestToast());
    }

    /** A media store that takes no image, as a full storage does. */
    public static class FullMediaStore extends MediaStoreStandIn {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null for every insert is how this provider refuses to store anything.
            return null;
        }
    }

    /** A save that writes no file and a share that the media store refuses are said so, and nothing is sent. */
    @Test
    public void saveAndShareReportWhatTheStorageDoesNotTake() throws Exception {
        SaveActivity activity = open();
        designsDir().getParentFile().mkdirs();
        // A plain file at the folder's path blocks creating the folder, so the save has nowhere to
        // write its file.
        assertTrue(designsDir().createNewFile()); // a file where the folder goes
        click(activity, R.id.savePic);
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());

        // Registers FullMediaStore under the "media" authority, so every later media store insert
        // returns null.
        Robolectric.setupContentProvider(FullMediaStore.class, "media");
        // The package is installed so that its button gets past the installed check and reaches
        // the failing media store.
        install("com.whatsapp");
        for (int button : new int[]{R.id.shareGeneral, R.id.shareWhatsapp}) {
            // Resetting clears the previous toast, so the assertion cannot pass on a message left
            // over from the last button.
            ShadowToast.reset();
            click(activity, button);
            assertEquals("Image could not be shared.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** The image a share sends: a MediaStore Uri that opens to the design. */
    private static void assertSharesDesign(Context context, Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the Uri through the content resolver shows that it resolves to decodable image
        // data, not merely that some Uri was attached.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16); // red, as a JPEG keeps it
        }
    }

    @Test
    public void shareOpensTheChooserAndSendsToAnInstalledApp() throws Exception {
        SaveActivity activity = open();
        click(activity, R.id.shareGeneral);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that inner intent is the
        // one checked.
        assertSharesDesign(activity, chooser.getParcelableExtra(Intent.EXTRA_INTENT));

        install("com.whatsapp");
        click(activity, R.id.shareWhatsapp);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertSharesDesign(activity, send);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering a PackageInfo with the shadow package manager makes lookups of that package
        // succeed, so buttons treat the app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void eachShareButtonSendsToItsAppOnlyWhenInstalled() throws Exception {
        SaveActivity activity = open();
        int[] buttons = {R.id.shareFacebook, R.id.shareInstagram, R.id.shareTwitter, R.id.shareWhatsapp,
                R.id.shareMessenger, R.id.shareSnapchat, R.id.shareVk, R.id.shareTumblr,
                R.id.shareGooglePlus, R.id.sharePinterest};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp",
                "com.facebook.orca", "com.snapchat.android", "com.vkontakte.android", "com.tumblr",
                "com.google.android.apps.plus", "com.pinterest"};
        for (int i = 0; i < buttons.length; i++) {
            ShadowToast.reset();
            click(activity, buttons[i]);
            // The package name is the assertion message, so a failure shows which button and
            // package pair broke.
            assertEquals(apps[i], "Install application first.", ShadowToast.getTextOfLatestToast());
            assertNull(apps[i], shadowOf(activity).getNextStartedActivity());

            install(apps[i]);
            click(activity, buttons[i]);
            // After installation, the same button must start an intent aimed at that package.
            assertEquals(apps[i], shadowOf(activity).getNextStartedActivity().getPackage());
        }
    }

    /** Clicks Save until a rating prompt other than last shows (each save asks with a chance of 1/2). */
    private static AlertDialog saveUntilAsked(SaveActivity activity, AlertDialog last, int saves) {
        for (int i = 0; i < saves; i++) {
            click(activity, R.id.savePic);
            // Dialogs are compared by identity. A prompt counts only if the latest dialog is a
            // different object from last. When last is null, the first dialog shown counts.
            if (ShadowAlertDialog.getLatestAlertDialog() != last) {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        // Null means no new prompt appeared in the given number of saves. With a 1/2 chance per
        // save, 64 saves all missing happens with probability 2^-64.
        return null;
    }

    private static void choose(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int rateCount(Context context) {
        // Reads 0 when the preferences file or the key does not exist yet.
        return context.getSharedPreferences("appdata", Context.MODE_PRIVATE).getInt("rateCount", 0);
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsAsking() throws Exception {
        SaveActivity activity = open();
        AlertDialog prompt = saveUntilAsked(activity, null, 64);
        assertEquals("Support us with 5 Stars", shadowOf(prompt).getTitle());
        choose(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brarivio.clothesdesigner",
                store.getDataString());
        // Choosing the positive button records rateCount 1 in addition to opening the store page.
        assertEquals(1, rateCount(activity));
        // Thirty saves without a prompt would happen by chance only with probability 2^-30 if the
        // app kept asking.
        assertNull(saveUntilAsked(activity, prompt, 30));
    }

    @Test
    public void laterKeepsAskingAndNeverStops() throws Exception {
        SaveActivity activity = open();
        AlertDialog prompt = saveUntilAsked(activity, null, 64);
        // The negative button leaves rateCount at 0 and starts nothing, so prompts continue.
        choose(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, rateCount(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        prompt = saveUntilAsked(activity, prompt, 64);
        assertNotNull(prompt);
        // The neutral button also sets rateCount to 1 without starting any activity, and after
        // that the app stops asking.
        choose(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, rateCount(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(saveUntilAsked(activity, prompt, 30));
        // No dialog of any kind appeared during those 30 saves.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
