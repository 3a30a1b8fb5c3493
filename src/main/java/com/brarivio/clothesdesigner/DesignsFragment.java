/*
 * Shows the image files from a folder named after the app under the shared Pictures directory in a
 * two-column grid, and lets the user open one in a dialog or delete it. onCreateView lists the
 * folder into alImages, and the grid adapter holds that same list object, so a path removed in the
 * adapter's delete handler is gone from the list that removeImage and reloadImages read. Opening a
 * picture calls displayInterstitialAd, which shows a loaded AdMob interstitial or else a Start.io
 * ad, then requests the next AdMob ad. A 3-second countdown starts at creation, is cancelled in
 * onPause and is restarted from its remaining time in onResume.
 */
package com.brarivio.clothesdesigner;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class DesignsFragment extends Fragment {

    private View parentView;

    /**
     * Paths of the listed image files, in the order listFiles returned them; list positions are
     * adapter positions, and the adapter keeps a reference to this same list.
     */
    ArrayList alImages;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;

    // Admob Interstitial Ad
    private InterstitialAd interstitialAd;
    /**
     * Full countdown length, used only when the timer is first started.
     */
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000;
    /**
     * Time left on the countdown, refreshed on every 50 ms tick so onResume can restart from where
     * onPause stopped it.
     */
    private long interstitialTimerMilliseconds;
    private CountDownTimer interstitialCountDownTimer;
    /**
     * Set when a countdown starts and cleared in onFinish; onResume restarts the timer only while
     * this is true.
     */
    private boolean interstitialTimerIsInProgress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Start.io
        // Initialize SDK
        StartAppSDK.init(getContext(), getString(R.string.start_app_id), false);
        // Disable the splash ad that normally appears when opening the app
        StartAppAd.disableSplash();
        // Disable the interstitial ads that normally appear when opening the app
        StartAppAd.disableAutoInterstitial();


        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_designs, container, false);


        // Admob Interstitial Ad
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load AdMob Interstitial Ad
        loadInterstitialAd();
        // Start interstitial ad timer
        startInterstitialAdTimer();




        recyclerView = parentView.findViewById(R.id.recyclerView);
        emptyLayout = parentView.findViewById(R.id.emptyLayout);

        alImages = new ArrayList();

        // File Directory
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));

        // Create Filter to get only image files
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The suffix test is case-sensitive, so "a.jpg" and "A.PNG" pass but "a.Jpg" or
                // "a.jpeg" do not.
                return name.endsWith(".jpg") || name.endsWith(".JPG") || name.endsWith(".png") || name.endsWith(".PNG");
            }
        };

        //get all image from file directory
        File[] files = file.listFiles(filter);

        // check if the folder is empty
        if (files != null){

            // An existing but empty folder hides the grid and shows the empty-state layout.
            if (files.length == 0){
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
            else {
                for (int i = 0; i < files.length; i++) {
                    alImages.add(files[i].getPath());
                }

                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                MyRecyclerAdapter myRecyclerAdapter = new MyRecyclerAdapter(alImages);
                // Two vertical columns; staggered so images of different heights stack in each
                // column independently.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(myRecyclerAdapter);
            }
        }

        return parentView;
    }

    @Override
    public void onPause() {
        // Stops the countdown while the fragment is paused; interstitialTimerMilliseconds keeps
        // the last ticked value for onResume.
        interstitialCountDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume interstitial counter to check when to show admob interstitial ad.
        if (interstitialTimerIsInProgress) {
            // Example: paused with 1200 ms left, a fresh 1200 ms timer is created and started
            // rather than one of 3000 ms.
            resumeInterstitialAdTimer(interstitialTimerMilliseconds);
        }
    }




    // Load AdMob Interstitial Ad
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the InterstitialAd and set the adUnitId
        InterstitialAd.load(getContext(),
                getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;

                        // Reload after dismissal, drop the ad on failure
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Cleared before reloading, so displayInterstitialAd does not
                                // reuse an ad that was already shown while the next one loads;
                                // an ad loaded since the show is kept.
                                if (interstitialAd == ad) {
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show only drops the ad; displayInterstitialAd already
                                // requested the next load right after calling show.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry here; the next call to displayInterstitialAd or
                        // startInterstitialAdTimer requests another ad.
                        interstitialAd = null;
                    }
                });
    }

    // Method to display interstitial ad
    public void displayInterstitialAd() {
        // With no AdMob ad held, the Start.io ad is tried instead, so each call attempts exactly
        // one of the two.
        if(interstitialAd != null) {
            interstitialAd.show(getActivity());
        }
        else {
            StartAppAd.showAd(getContext());
        }

        // load new ad for next time
        loadInterstitialAd();
    }

    // Method to start interstitial ad timer
    private void startInterstitialAdTimer() {

        // Requests an ad only when none is held; the countdown starts in either case.
        if (this.interstitialAd == null) {
            loadInterstitialAd();
        }

        // Resume interstitial ad timer
        resumeInterstitialAdTimer(INTERSTITIAL_LENGTH_MILLISECONDS);
    }

    // Method to create interstitial ad timer
    private void createInterstitialAdTimer(long timeRemainingMilliseconds) {

        // Cancels the previous timer so only one countdown writes interstitialTimerMilliseconds at
        // a time.
        if (interstitialCountDownTimer != null) {
            interstitialCountDownTimer.cancel();
        }

        // Ticks every 50 ms, so the saved remaining time lags the real one by at most about one
        // tick when paused.
        interstitialCountDownTimer = new CountDownTimer(timeRemainingMilliseconds, 50) {
            @Override
            public void onTick(long currentTimeRemainingMilliseconds) {
                interstitialTimerMilliseconds = currentTimeRemainingMilliseconds;
            }

            @Override
            public void onFinish() {
                interstitialTimerIsInProgress = false;
            }
        };
    }

    // Method to resume interstitial ad timer
    private void resumeInterstitialAdTimer(long timeRemainingMilliseconds) {
        // Flag and remaining time are set before the timer starts, so a pause straight afterwards
        // still resumes with this value.
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = timeRemainingMilliseconds;
        createInterstitialAdTimer(timeRemainingMilliseconds);
        interstitialCountDownTimer.start();
    }




    // This Method Is Created To Remove Image From Storage After User Click OnDelete Button
    public boolean removeImage(int position){

        File file = null;
        ContentResolver resolver;
        boolean isDeleted = false;
        Uri delUri;

        // position indexes alImages, which the adapter shares, so callers pass the item's current
        // adapter position.
        file = new File(alImages.get(position).toString());
        String[] fDel = new String[]{file.getAbsolutePath()};
        resolver = getContext().getContentResolver();
        // The external files collection of the media store; the delete below removes the row whose
        // DATA column equals this absolute path, and removes nothing when no row matches.
        delUri = MediaStore.Files.getContentUri("external");

        resolver.delete(delUri, MediaStore.Files.FileColumns.DATA + "=?",fDel);
        // A file that the media store has no row for is deleted directly.
        if (file.exists()) {
            file.delete();
        }

        // True only when the file no longer exists afterwards, whichever of the two deletes
        // removed it; the resolver's row count is not used.
        isDeleted = file.exists() == true ? false : true;
        return isDeleted;
    }

    // This Method Is Created To Reload Images On Recycler View After User Click OnDelete Button
    public void reloadImages(){
        // Called after each confirmed delete; once the last path has been removed the grid is
        // hidden and the empty layout shown.
        if (alImages.size() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else {

            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // update recyclerView
            MyRecyclerAdapter myRecyclerAdapter = new MyRecyclerAdapter(alImages);
            // A new adapter over the same list rebinds every item, so displayed positions match
            // the list after a removal.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(myRecyclerAdapter);
        }
    }


    private class MyRecyclerAdapter extends RecyclerView.Adapter<GridHolder>{

        /**
         * The constructor replaces this empty list with the fragment's list, so both names refer
         * to one object.
         */
        ArrayList alImages = new ArrayList();

        public MyRecyclerAdapter(ArrayList alImages) {
            this.alImages = alImages;
        }

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_image,parent,false);
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(GridHolder gridHolder, int position) {

            // The listeners below look up the path by getAdapterPosition when clicked, not by the
            // bound position, so they follow the item if positions shift.
            gridHolder.commentImage.setImageURI(Uri.parse(alImages.get(gridHolder.getAdapterPosition()).toString()));

            gridHolder.commentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
                    // Light status bar flag asks for dark status bar icons while the dialog is
                    // showing.
                    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    dialog.setContentView(R.layout.view_image);
                    dialog.show();

                    ImageView imageBackground = dialog.findViewById(R.id.image_background);
                    imageBackground.setImageURI(Uri.parse(alImages.get(gridHolder.getAdapterPosition()).toString()));

                    // DisplayInterstitialAd
                    displayInterstitialAd();
                }
            });

            gridHolder.commentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Create PopupMenu
                    PopupMenu popupMenu = new PopupMenu(getContext(), gridHolder.commentImage);
                    popupMenu.inflate(R.menu.menu_designs_delete);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {

                            if (menuItem.getItemId() == R.id.image_delete){
                                // Deletion needs confirmation; Yes runs the delete and No only
                                // closes the dialog.
                                new AlertDialog.Builder(getContext())
                                        .setTitle(getString(R.string.deleting))
                                        .setMessage(getString(R.string.deletingMessage))
                                        .setPositiveButton(getString(R.string.designExitYes), new DialogInterface.OnClickListener() {
                                            // Deletes the file at the item's current position, and
                                            // drops its path from the shared list only when
                                            // removeImage reports the file gone, so a failed
                                            // delete leaves the item in the grid.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // delete existing image file
                                                if (removeImage(gridHolder.getAdapterPosition())){

                                                    // Remove image from ArrayList
                                                    alImages.remove(gridHolder.getAdapterPosition());

                                                    // Show a success message
                                                    Toasty.error(getContext(), getString(R.string.deleted), Toast.LENGTH_SHORT, false).show();
                                                }
                                                // Runs whether or not the delete succeeded,
                                                // rebuilding the grid from the list.
                                                reloadImages();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.designExitNo), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) { }
                                        }).show();
                            }

                            // Returning false reports the menu click as not handled; the
                            // confirmation dialog is already showing by then.
                            return false;
                        }
                    });
                    popupMenu.show();

                    // Consumed, so the click listener does not open the picture as well.
                    return true;
                }
            });


        }

        @Override
        public int getItemCount() {
            // Size of the shared list, so it shrinks as paths are removed on delete.
            return alImages.size();
        }
    }


    private class GridHolder  extends RecyclerView.ViewHolder{

        ImageView commentImage ;

        public GridHolder(View itemView) {
            super(itemView);

            commentImage = itemView.findViewById(R.id.commentImage);
        }
    }

}
