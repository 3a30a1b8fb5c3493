/*
 * The activity shows the image stored at images/image.png in the app's external files folder. It
 * lets the user save a snapshot of the output layout as a PNG in the public Pictures folder, or
 * put it into the image store and share it through a chooser or with one named app. Every snapshot
 * goes through getBitmap, which briefly swaps the preview's background so that background is
 * captured. A save may also open a rating dialog, gated by a stored count, and then shows an
 * interstitial: an AdMob ad when one is loaded, otherwise a StartApp ad, and then a new AdMob load
 * starts. A three-second countdown starts in onCreate, is cancelled in onPause and restarted from
 * its last remaining time in onResume.
 */
package com.brarivio.clothesdesigner;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import es.dmoral.toasty.Toasty.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class SaveActivity extends AppCompatActivity {
    /**
     * The editor and prefs both point at the "appdata" preferences; the dialog buttons write
     * rateCount through the editor, and each save click reads it back through prefs.
     */
    Editor editor;
    SharedPreferences prefs;
    /**
     * Holds the stored rateCount read on each save click: 0 lets the rating dialog appear, and 1
     * stops it.
     */
    int rateCount;

    /**
     * image_save previews the design and has its background swapped during each capture;
     * outputLayout is the view that is captured for saving and sharing.
     */
    ImageView back, image_save;
    RelativeLayout save, outputLayout;

    // interstitial ad
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000;
    /**
     * The countdown state is shared with the lifecycle methods: each tick stores the remaining
     * milliseconds, onFinish clears the in-progress flag, and onResume reads both to restart the
     * countdown.
     */
    private CountDownTimer interstitialCountDownTimer;
    private long interstitialTimerMilliseconds;
    private boolean interstitialTimerIsInProgress;
    /**
     * Stays null until a load succeeds. It is set back to null after a failed load, a failed show
     * or the dismissal of the shown ad, and null makes displayInterstitialAd fall back to
     * StartApp.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //init start app ad and setting
        super.onCreate(savedInstanceState);
        // StartApp is set up before the layout is inflated, with its splash and automatic
        // interstitials turned off, so its ads appear only through displayInterstitialAd.
        StartAppSDK.init(this, getString(R.string.start_app_id), false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_save);

        // The light status bar flag draws dark status bar icons over the gray bar color set on the
        // next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray));

        // init prefs editor
        editor = getSharedPreferences("appdata", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("appdata",MODE_PRIVATE);

        // AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The load reports back later, so interstitialAd is still null when
        // startInterstitialAdTimer checks it, and that method asks for one more load.
        loadInterstitialAd();
        startInterstitialAdTimer();

        // init toast message
        Config.getInstance().apply();

        // init views
        save = findViewById(R.id.savePic);
        back = findViewById(R.id.cancelSave);
        ImageView share_general = findViewById(R.id.shareGeneral);
        ImageView share_facebook = findViewById(R.id.shareFacebook);
        ImageView share_instagram = findViewById(R.id.shareInstagram);
        ImageView share_twitter = findViewById(R.id.shareTwitter);
        ImageView share_whatsapp = findViewById(R.id.shareWhatsapp);
        ImageView share_Messenger = findViewById(R.id.shareMessenger);
        ImageView share_snapchat = findViewById(R.id.shareSnapchat);
        ImageView share_vkontakte = findViewById(R.id.shareVk);
        ImageView share_tumblr = findViewById(R.id.shareTumblr);
        ImageView share_google_plus = findViewById(R.id.shareGooglePlus);
        ImageView share_pinterest = findViewById(R.id.sharePinterest);
        image_save = findViewById(R.id.image_save);
        outputLayout = findViewById(R.id.saveOutputLayout);

        // set image output
        final File file = new File(getExternalFilesDir(null) + "/images/image.png");
        image_save.setImageURI(Uri.fromFile(file));

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity, the same as the back key in onKeyDown.
                finish();
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Order per save: write the file, maybe ask for a rating, show an ad, then confirm
                // with a toast, or say that the file could not be written.
                Bitmap bitmap = getBitmap(outputLayout);
                // A finish value of 0 keeps the activity open, and 1 would close it after a
                // successful write.
                boolean saved = saveMyImage(bitmap, getString(R.string.app_name), 0); // 0 => saved and stay activity
                // Read fresh on every click, so a "Rate Now" or "Never" choice from an earlier
                // dialog stops later dialogs.
                rateCount = prefs.getInt("rateCount",0);
                randomlyShowRateDialog(rateCount);
                // Runs whether or not the save worked, and it also starts a new AdMob load.
                displayInterstitialAd();
                if (saved)
                    Toasty.info(getBaseContext(), "Image Saved Successfully.", Toast.LENGTH_SHORT,false).show();
                else
                    Toasty.error(getBaseContext(), "Image could not be saved.", Toast.LENGTH_SHORT,false).show();
            }
        });


        //Share Image General
        share_general.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends one image of any image type; the setAction call repeats the action already
                // set by the constructor.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                getBitmap(outputLayout).compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // The layout is captured again here, and every share adds a new image-store entry
                // titled with the app name.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), getBitmap(outputLayout),
                        getString(R.string.app_name), "Share Image");
                // insertImage gives null when the image store takes no image.
                if (path == null) {
                    Toasty.error(getBaseContext(), "Image could not be shared.", Toast.LENGTH_SHORT,false).show();
                    return;
                }
                // The text returned by insertImage is parsed into a Uri and sent as the stream,
                // and the chooser lists the apps that accept the intent.
                Uri imageUri = Uri.parse(path);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(intent, "Share Via"));

            }

        });

        // Share Image To facebook
        share_facebook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each per-app button follows the same path: capture the layout, insert it into
                // the image store, then send it to one package name.
                SharingToSocialMedia("com.facebook.katana", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Share Image To Twitter
        share_twitter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.twitter.android", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Share Image To Instagram
        share_instagram.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.instagram.android", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Share Image To Snapchat
        share_snapchat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.snapchat.android", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Share Image To Whatsapp
        share_whatsapp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.whatsapp", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Share Image To Vk
        share_vkontakte.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.vkontakte.android", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        //Share Image To Tumblr
        share_tumblr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.tumblr", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Share Image To Pinterest
        share_pinterest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.pinterest", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        //Shared Image To Messenger
        share_Messenger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.facebook.orca", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });

        // Shared Image To Google Plus
        share_google_plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia("com.google.android.apps.plus", getImageUri(SaveActivity.this, getBitmap(outputLayout)));
            }
        });
    }

    /**
     * setPackage limits the share to one app, so that app is checked first; otherwise only a
     * warning toast appears. A null uri, an image that the image store did not take, is only
     * reported.
     */
    public void SharingToSocialMedia(String appPackage, Uri uri) {
        // The intent is built before the null check, but it is started only when the uri is
        // non-null.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        if (uri == null) {
            Toasty.error(getBaseContext(), "Image could not be shared.", Toast.LENGTH_SHORT,false).show();
        } else if (checkAppInstall(appPackage)) {
            share.setPackage(appPackage);
            startActivity(share);
        } else {
            Toasty.warning(getBaseContext(), "Install application first.", Toast.LENGTH_SHORT,false).show();
        }
    }

    /**
     * A package counts as installed when PackageManager finds it; NameNotFoundException means it
     * does not.
     */
    private boolean checkAppInstall(String appPackage) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Inserts the bitmap into MediaStore and returns the Uri of the new entry as text parsed into
     * a Uri, or null when MediaStore takes no image.
     */
    private Uri getImageUri(Context inContext, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds a new row on each call, so repeated shares leave several copies in the
        // image store.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap,
                getString(R.string.app_name), "Share Image");
        return path == null ? null : Uri.parse(path);
    }

    @Override
    public void onPause() {
        //cancel timer on pause for counting the displayed interstitial ad
        interstitialCountDownTimer.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an unfinished countdown is restarted; for example, a pause with 1200 ms left
        // restarts it with 1200 ms.
        if (interstitialTimerIsInProgress) {
            resumeInterstitialAdTimer(interstitialTimerMilliseconds);
        }
    }

    // Load AdMob Interstitial Ad
    public void loadInterstitialAd() {
        // Every call sends a new request, and each ad that loads replaces interstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(SaveActivity.this, getString(R.string.interstitial_ad_unit_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The ad is stored and its content callback is set before
                        // displayInterstitialAd can show it.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // set interstitial ad to null to display StartApp ad if AdMob inventory goes empty
                                // Clearing the field and loading again means the next display
                                // shows either a fresh AdMob ad or the StartApp fallback; an ad
                                // loaded since the show is kept.
                                if (interstitialAd == ad) {
                                    interstitialAd = null;
                                    loadInterstitialAd();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Code to be invoked when an ad fails to show.
                                // set interstitial ad to null to display StartApp ad if AdMob inventory goes empty
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is not retried here; the next displayInterstitialAd call
                        // or dismissal starts another load.
                        interstitialAd = null;
                    }
                });
    }

    // Show AdMob Interstitial Ad
    public void displayInterstitialAd() {
        // show AdMob ad if it is not null, otherwise show StartApp ad
        if (interstitialAd != null) {
            interstitialAd.show(SaveActivity.this);
        } else {
            StartAppAd.showAd(SaveActivity.this);
        }
        // A new load starts after every display, whichever network showed the ad.
        loadInterstitialAd();
    }

    // Begin the interstitial timer
    private void startInterstitialAdTimer() {
        // Load AdMob interstitial Ad if it is null
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
        // The countdown always starts at the full 3000 ms here.
        resumeInterstitialAdTimer(INTERSTITIAL_LENGTH_MILLISECONDS);
    }

    //Initialize the Interstitial Timer
    private void createInterstitialAdTimer(long duration) {
        // The old timer is cancelled before it is replaced, so only one countdown runs at a time.
        if (interstitialCountDownTimer != null) {
            interstitialCountDownTimer.cancel();
        }
        // The timer ticks every 50 ms; for duration 3000, a tick about one second in stores
        // roughly 2000.
        interstitialCountDownTimer = new CountDownTimer(duration, 50) {
            public void onTick(long millisUntilFinished) {
                interstitialTimerMilliseconds = millisUntilFinished;
            }

            public void onFinish() {
                // Once the countdown ends, onResume no longer restarts it.
                interstitialTimerIsInProgress = false;
            }
        };
    }

    private void resumeInterstitialAdTimer(long duration) {
        // The flag and the remaining time are set first, because createInterstitialAdTimer builds
        // the timer from the stored value.
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = duration;
        createInterstitialAdTimer(interstitialTimerMilliseconds);
        interstitialCountDownTimer.start();
    }

    public Bitmap getBitmap(RelativeLayout relativeLayout) {
        // The img background is set only for the capture, so the bitmap includes it, and it is
        // reset to transparent right after, so the screen keeps a transparent background.
        image_save.setBackgroundResource(R.drawable.img);
        // The drawing cache must be enabled and built before getDrawingCache returns the layout's
        // pixels; it is turned off again after the bitmap is made.
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
        relativeLayout.setDrawingCacheEnabled(false);
        image_save.setBackgroundResource(R.drawable.transparent);
        return bitmap;
    }

    public boolean saveMyImage(final Bitmap bitmap, String bitmapName, final int finish) {
        try {
            // The folder is named after the app under the public Pictures folder; the mkdirs
            // result is not checked, so a failure shows up when the stream opens and ends in the
            // catch.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!path.exists()) path.mkdirs();
            // The stamp is local time to the second; two saves in the same second get the same
            // name, and FileOutputStream overwrites the earlier file.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
            String date = format.format(new Date());
            File file = new File(path.getAbsolutePath() + "/IMG-" + date + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            // The row registers the file with the image store by raw column names; date_added is
            // in seconds, hence the division by 1000.
            ContentValues image = new ContentValues();
            image.put("title", bitmapName);
            image.put("_display_name", date);
            image.put("description", "Image");
            image.put("date_added", System.currentTimeMillis() / 1000);
            image.put("mime_type", "image/png");
            image.put("orientation", 0);
            File parent = file.getParentFile();
            String parentPath = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // bucket_id is the hash of the lowercased folder path, and bucket_display_name is the
            // lowercased folder name.
            image.put("bucket_id", parentPath.hashCode());
            image.put("bucket_display_name", name);
            // The size is read after the stream is closed, so it counts the whole written file.
            image.put("_size", file.length());
            image.put("_data", file.getAbsolutePath());
            SaveActivity.this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, image);
            // Only a finish value of 1 closes the activity, and only after a successful write.
            if (finish == 1)
                finish();
            return true;
        } catch (Exception e) {
            // Any failure is logged, and the caller gets false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The dialog shows only when rateCount is 0 and the final j is 1 or 3. The value of i decides
     * whether j keeps its own draw or takes p, pp or ppp, and each of these is uniform over 1 to
     * 4, so the chance is 2 in 4, or 50%, per save. For example, i=3 copies pp into j, and pp=3
     * shows the dialog.
     */
    public void randomlyShowRateDialog(int rateCount) {
        Random random = new Random();
        Random random2 = new Random();
        Random random3 = new Random();
        Random random4 = new Random();
        Random random5 = new Random();

        int i = random.nextInt(4) + 1; // from 1 to 4 as 25%
        int j = random2.nextInt(4) + 1; // from 1 to 4 as 25%
        int p = random3.nextInt(4) + 1; // from 1 to 4 as 25%
        int pp = random4.nextInt(4) + 1; // from 1 to 4 as 25%
        int ppp = random5.nextInt(4) + 1; // from 1 to 4 as 25%

        if (i == 2) {
            j = p;
        } else if (i == 3) {
            j = pp;
        } else if (i == 4) {
            j = ppp;
        }

        if (rateCount == 0 && (j == 1 || j == 3)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // "Rate Now" opens the store page and stores 1, and "Never" also stores 1. "Later"
            // stores nothing, so later saves may ask again.
            builder.setMessage("How was the app?")
                    .setTitle("Support us with 5 Stars")
                    .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The store link is built from this app's own package name.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(browserIntent);
                            editor.putInt("rateCount", 1); // 1 rated
                            editor.apply();
                        }
                    })
                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setNeutralButton("Never", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            editor.putInt("rateCount", 1); // 1 => stop asking
                            editor.apply();
                        }
                    })
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly; other keys return false without calling
        // super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }

}
