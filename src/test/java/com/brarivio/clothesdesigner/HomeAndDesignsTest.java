/*
 * Drives MainActivity under Robolectric to check its two-tab bar, the Home grid of aspect ratios
 * and the Designs tab that lists, shows and deletes saved pictures. Every interaction goes through
 * helpers that act on a view and then idle the main looper, so that posted fragment transactions,
 * adapter updates and dialogs have run before the next assertion. The Designs tests share
 * SaveTest's designs folder and save flow. Files are placed in that folder first, and openDesigns
 * then switches away and back so the tab reads the folder again. The delete helper walks the whole
 * long-press, popup menu and confirmation dialog sequence.
 */
package com.brarivio.clothesdesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MainActivity's tabs, the Home grid of ratios and the Designs tab. */
public class HomeAndDesignsTest extends AppTest {

    private static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible. Idling afterwards
        // lets any fragment transaction it posted commit before callers look up
        // R.id.main_fragment.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // Without this idle, the tab switch, started activity or dialog that a click triggers
        // would not yet be observable.
        ShadowLooper.idleMainLooper();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static void assertTab(MainActivity activity, Class<?> fragment, int homeIcon, int designsIcon) {
        assertSame(fragment, shown(activity).getClass());
        assertEquals(homeIcon, icon(activity, R.id.homeImage));
        assertEquals(designsIcon, icon(activity, R.id.designsImage));
    }

    private static int icon(MainActivity activity, int id) {
        // Icons are compared by the resource id Robolectric records when a drawable is created,
        // because two drawables cannot be matched to their resource any other way.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsHomeAndTheBarSwitchesTabs() {
        MainActivity activity = start();
        assertTab(activity, HomeFragment.class, R.drawable.ic_home_on, R.drawable.ic_designs_off);
        click(activity.findViewById(R.id.designs));
        assertTab(activity, DesignsFragment.class, R.drawable.ic_home_off, R.drawable.ic_designs_on);
        click(activity.findViewById(R.id.home));
        assertTab(activity, HomeFragment.class, R.drawable.ic_home_on, R.drawable.ic_designs_off);
    }

    @Test
    public void currentTabIsKeptOnReselectAndRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.designs));
        Fragment designs = shown(controller.get());
        // Tapping the tab that is already selected must keep the same fragment instance rather
        // than replace it.
        click(controller.get().findViewById(R.id.designs));
        assertSame(designs, shown(controller.get()));

        // recreate() tears the activity down and rebuilds it as a configuration change does. The
        // Designs tab and its icon states must survive this.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertTab(controller.get(), DesignsFragment.class, R.drawable.ic_home_off, R.drawable.ic_designs_on);
    }

    @Test
    public void homeGridOpensTheEditorWithTheTappedRatio() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.sizesRecyclerView);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        String[] labels = {"1:1", "3:4", "4:3", "2:3", "3:2", "9:16", "16:9"};
        int[] thumbs = {R.drawable.ic_1_1_thumb, R.drawable.ic_3_4_thumb, R.drawable.ic_4_3_thumb,
                R.drawable.ic_2_3_thumb, R.drawable.ic_3_2_thumb, R.drawable.ic_9_16_thumb, R.drawable.ic_16_9_thumb};
        int[] images = {R.drawable.ic_1_1, R.drawable.ic_3_4, R.drawable.ic_4_3,
                R.drawable.ic_2_3, R.drawable.ic_3_2, R.drawable.ic_9_16, R.drawable.ic_16_9};
        assertEquals(labels.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            // findViewHolderForAdapterPosition only returns holders that are laid out, so this
            // loop needs all seven items to fit on Robolectric's default screen.
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            // two columns: even items on the left, odd ones to their right
            assertEquals(i % 2 == 0, item.getLeft() < grid.getWidth() / 2);
            assertEquals(labels[i], ((TextView) item.findViewById(R.id.sizeText)).getText().toString());
            ImageView thumb = item.findViewById(R.id.sizeImage);
            assertEquals(thumbs[i], shadowOf(thumb.getDrawable()).getCreatedFromResId());

            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent started by its own tap.
            click(thumb);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(EditActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(images[i], intent.getIntExtra("image", 0));
            // The width and height extras must rebuild the label, for example 9 and 16 give
            // "9:16".
            assertEquals(labels[i], intent.getIntExtra("width", 0) + ":" + intent.getIntExtra("height", 0));
        }
    }

    private static RecyclerView openDesigns(MainActivity activity) {
        // Visiting Home first forces a new Designs fragment, since reselecting Designs keeps the
        // old one. The new fragment therefore scans the folder again.
        click(activity.findViewById(R.id.home));
        click(activity.findViewById(R.id.designs));
        return activity.findViewById(R.id.recyclerView);
    }

    private static void assertEmptyView(MainActivity activity, boolean empty) {
        // isShown is true only if the view and all of its ancestors are visible, so these two
        // checks require exactly one of the empty layout and the list to show.
        assertEquals(empty, activity.findViewById(R.id.emptyLayout).isShown());
        assertEquals(!empty, activity.findViewById(R.id.recyclerView).isShown());
    }

    /** A finger held on v past the long-press timeout, then lifted. */
    private static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advancing the looper clock past the long-press timeout fires the pending long-click
        // callback while the finger is still down. The extra 100 ms is a margin.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The UP event reuses the DOWN event's down time, so the view treats it as the end of the
        // same gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Long-presses item, chooses Delete in its menu and answers the question with button. */
    private static void delete(RecyclerView grid, int item, int button) {
        // Remembering the latest dialog lets the assertion below detect a picture dialog that the
        // long press might have opened as well.
        Dialog shown = ShadowDialog.getLatestDialog();
        longPress(grid.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.commentImage));
        assertSame("the long press also opened the picture", shown, ShadowDialog.getLatestDialog());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener directly with the Delete item, as choosing that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.image_delete));
        ShadowLooper.idleMainLooper();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grid.getContext().getString(R.string.deletingMessage),
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        click(question.getButton(button));
    }

    @Test
    public void savedDesignIsListedShownAndDeleted() throws Exception {
        SaveTest.click(SaveTest.open(), R.id.savePic);
        File saved = SaveTest.designsDir().listFiles()[0];
        MainActivity activity = start();
        RecyclerView grid = openDesigns(activity);
        assertEmptyView(activity, false);
        assertEquals(1, grid.getAdapter().getItemCount());

        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentImage));
        Dialog view = ShadowDialog.getLatestDialog();
        assertTrue(view.isShowing());
        assertNotNull(((ImageView) view.findViewById(R.id.image_background)).getDrawable());
        view.dismiss();

        delete(grid, 0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        // The _data column holds the file path, so a count of zero means the media store entry
        // went away together with the file.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{saved.getAbsolutePath()}, null)) {
            assertEquals(0, row.getCount());
        }
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEmptyView(activity, true);
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file gets a real PNG body whatever its extension, so the listing test shows
            // that filtering goes by file name and not by content.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void designsListOnlyJpgAndPngFilesOfTheFolder() throws Exception {
        MainActivity activity = start();
        File dir = SaveTest.designsDir();
        openDesigns(activity);
        // designsDir() has not been created yet at this point.
        assertEmptyView(activity, true); // no folder

        dir.mkdirs();
        openDesigns(activity);
        assertEmptyView(activity, true); // empty folder

        write(new File(dir, "notes.txt"));
        write(new File(dir, "a.gif"));
        openDesigns(activity);
        assertEmptyView(activity, true); // no pictures of those types

        write(new File(dir, "b.jpg"));
        // c.PNG checks that the extension match ignores case. a.gif and notes.txt hold the same
        // PNG data, yet they must stay unlisted.
        write(new File(dir, "c.PNG"));
        RecyclerView grid = openDesigns(activity);
        assertEmptyView(activity, false);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Names come from the fragment's alImages list. They are sorted afterwards because the
            // order of a directory listing is not fixed.
            listed.add(new File((String) ((DesignsFragment) shown(activity)).alImages.get(i)).getName());
        }
        listed.sort(null);
        assertEquals(Arrays.asList("b.jpg", "c.PNG"), listed);
    }

    @Test
    public void deleteRemovesOnlyTheChosenDesignAndNoKeepsIt() throws Exception {
        File dir = SaveTest.designsDir();
        write(new File(dir, "a.png"));
        write(new File(dir, "b.png"));
        MainActivity activity = start();
        RecyclerView grid = openDesigns(activity);
        // The test keeps the fragment's own list by reference, so the last assertion sees whatever
        // removal the deletion made in it.
        List<?> paths = ((DesignsFragment) shown(activity)).alImages;
        File second = new File((String) paths.get(1));
        File first = new File((String) paths.get(0));

        // Answering with the negative button must leave the file on disk and both items in the
        // grid.
        delete(grid, 1, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.exists());
        assertEquals(2, grid.getAdapter().getItemCount());

        delete(grid, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // After the positive answer, the list holds only the first path, e.g. [.../a.png] if the
        // folder listed a.png first.
        assertEquals(Arrays.asList(first.getPath()), paths);
        assertEmptyView(activity, false);
    }
}
