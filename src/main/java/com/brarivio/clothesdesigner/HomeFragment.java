/*
 * Shows a two-column grid of seven aspect ratios, each with a gray-tinted thumbnail and a
 * width:height label, and opens EditActivity for the tapped one. Four parallel arrays built in
 * onCreateView are read at the same adapter position, so they must keep the same order and length.
 * Each tap also calls displayInterstitialAd, which shows a loaded AdMob interstitial or else a
 * Start.io ad, then requests the next AdMob ad. A toolbar shadow is visible only while the scroll
 * view is scrolled down, and a 3-second countdown is cancelled in onPause and restarted with its
 * remaining time in onResume.
 */
package com.brarivio.clothesdesigner;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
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

import java.io.IOException;
import java.io.InputStream;

public class HomeFragment extends Fragment {

    private View parentView;

    RecyclerView sizesRecyclerView;
    LinearLayout.LayoutParams params, params1,params2;


    // Top Action Bar Shadow
    TextView actionbarShadow;
    NestedScrollView scrollView;


    // Admob Interstitial Ad
    private InterstitialAd interstitialAd;
    /**
     * Full countdown length, used only when the timer is first started.
     */
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000;
    /**
     * Time left on the countdown, refreshed every 50 ms tick so onResume restarts from the paused
     * value.
     */
    private long interstitialTimerMilliseconds;
    private CountDownTimer interstitialCountDownTimer;
    /**
     * Set when a countdown starts and cleared in onFinish; onResume restarts the timer only while
     * true.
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
        parentView = inflater.inflate(R.layout.fragment_home, container, false);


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


        // Top Action Bar Shadow
        actionbarShadow = parentView.findViewById(R.id.actionbarShadow);
        scrollView = parentView.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any offset below the top shows the shadow; back at scrollY 0 it is hidden.
                if (scrollY > 0){
                    actionbarShadow.setVisibility(View.VISIBLE);
                }
                else {
                    actionbarShadow.setVisibility(View.GONE);
                }
            }
        });




        // recycler model
        sizesRecyclerView = parentView.findViewById(R.id.sizesRecyclerView);

        //  Sizes Data Set
        int[] alThumb = {R.drawable.ic_1_1_thumb, R.drawable.ic_3_4_thumb, R.drawable.ic_4_3_thumb,
                R.drawable.ic_2_3_thumb,  R.drawable.ic_3_2_thumb, R.drawable.ic_9_16_thumb, R.drawable.ic_16_9_thumb};
        // Full-size drawable for each ratio, sent to EditActivity, while alThumb is what the grid
        // shows; index i in alThumb, alImages, width and height describes the same ratio.
        int[] alImages = {R.drawable.ic_1_1, R.drawable.ic_3_4, R.drawable.ic_4_3,
                R.drawable.ic_2_3, R.drawable.ic_3_2, R.drawable.ic_9_16, R.drawable.ic_16_9};
        // Example: index 5 pairs width 9 with height 16, so that cell is labelled "9:16" and opens
        // the editor with those values.
        int[] width = {1, 3, 4,2, 3, 9, 16};
        int[] height = {1, 4, 3, 3, 2, 16, 9};

        // getItemCount uses alImages.length, so the other three arrays need at least that many
        // entries.
        MyRecyclerAdapter myRecyclerAdapter = new MyRecyclerAdapter(alThumb, alImages, width, height);
        sizesRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        sizesRecyclerView.setAdapter(myRecyclerAdapter);

        return parentView;
    }


    // Decode a bitmap from a file in the assets folder
    public Bitmap getBitmapFromAssets(String fileName) {
        // A failed open is printed and leaves ims null; decodeStream then returns null, so callers
        // get null for a missing or undecodable asset.
        AssetManager am = getContext().getAssets();
        InputStream ims = null;
        try {
            ims = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(ims);
        try {
            // Closed after decoding, and only when the open succeeded.
            if (ims != null) ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }




    @Override
    public void onPause() {
        // Relies on startInterstitialAdTimer having created the timer in onCreateView.
        interstitialCountDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume interstitial counter to check when to show admob interstitial ad.
        if (interstitialTimerIsInProgress) {
            // Example: paused with 800 ms left, a fresh 800 ms timer starts rather than one of
            // 3000 ms.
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
                                // Cleared on dismissal so a shown ad is never shown again, then a
                                // replacement load starts, unless the load that followed the show
                                // has already replaced it.
                                if (interstitialAd == ad) {
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show only drops the ad; displayInterstitialAd already
                                // requested the next load after calling show.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No retry here; the next displayInterstitialAd or
                        // startInterstitialAdTimer call requests another ad.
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

        // Ticks every 50 ms; onFinish only clears the in-progress flag, after which onResume no
        // longer restarts the timer.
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



    private class MyRecyclerAdapter extends RecyclerView.Adapter<GridHolder>{

        int[] alThumb;
        int[] alImages;
        int[] alWidth;
        int[] alHeight;

        public MyRecyclerAdapter(int[] alThumb, int[] alImages, int[] alWidth, int[] alHeight) {
            this.alThumb = alThumb;
            this.alImages = alImages;
            this.alWidth = alWidth;
            this.alHeight = alHeight;
        }

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_size,parent,false);
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(GridHolder gridHolder, int position) {

            gridHolder.sizeImage.setImageResource(alThumb[position]);
            // Every thumbnail gets the same gray tint from the color resources.
            gridHolder.sizeImage.setColorFilter(getResources().getColor(R.color.gray));
            // Label joins width and height with a colon; for example 16 and 9 give "16:9".
            gridHolder.sizeText.setText(alWidth[position] +":"+ alHeight[position]);

            // The lambda captures the bound position; the four arrays are not changed after
            // creation, so that index stays valid.
            gridHolder.sizeImage.setOnClickListener(v -> {

                Intent intent = new Intent(getContext(), EditActivity.class);
                // EditActivity receives the full-size drawable id and the ratio as int extras
                // named image, width and height.
                intent.putExtra("image",alImages[position]);
                intent.putExtra("width",alWidth[position]);
                intent.putExtra("height",alHeight[position]);
                startActivity(intent);

                // DisplayInterstitialAd
                displayInterstitialAd();
            });

        }

        @Override
        public int getItemCount() {
            // Seven items, one per entry of the ratio arrays.
            return alImages.length;
        }
    }


    private class GridHolder  extends RecyclerView.ViewHolder{

        ImageView sizeImage ;
        TextView sizeText ;

        public GridHolder(View itemView) {
            super(itemView);

            sizeImage = itemView.findViewById(R.id.sizeImage);
            sizeText = itemView.findViewById(R.id.sizeText);
        }
    }
}
