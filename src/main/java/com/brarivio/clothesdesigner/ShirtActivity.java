/*
 * Lets the user tint a garment mockup and its backdrop, switch among eight garment templates, and
 * export the composed layout as a JPEG or share it to other apps. onCreate looks up the views,
 * wires the listeners and starts loading the banner, interstitial and rewarded ads. It also builds
 * the save dialog once; a save tap passes the storage check, or its permission answer, before
 * reaching openSaveDialog. In the dialog, getBitmap snapshots a layout, saveMyImage writes it to
 * the public Pictures folder and registers it in MediaStore, and the share buttons insert a
 * snapshot into MediaStore and send its URI. A ten-second countdown keeps the watermark button
 * disabled until a rewarded ad is loaded, and earning that ad's reward hides the logo layout for
 * later snapshots.
 */
package com.brarivio.clothesdesigner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ShirtActivity extends AppCompatActivity {

    RelativeLayout shirtDesign, body, outputLayout;
    RelativeLayout save, appLogoLayout;
    ImageView back, shirtBackground, shirtColor, shirtFrontColor, shirtDarks, shirtLights, appLogoFrame;
    /**
     * Used only as the view id given to the clip-art child in onCreate, so that child has the id
     * 1000.
     */
    int count = 1000;
    int flipCount = 0;
    int templateCount = 1;

    /**
     * editor and prefs open the same "appdata" file, so a value written through editor is what
     * prefs reads on the next save.
     */
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Copied from the "rateCount" key on each save tap; 0 lets the rate dialog appear, and 1 is
     * written by its "Rate Now" and "Never" buttons.
     */
    int rateCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // StartApp is initialized with its splash and automatic interstitials turned off; the
        // activity shows a StartApp ad itself in displayInterstitialAd when no AdMob interstitial
        // is loaded.
        super.onCreate(savedInstanceState);

        //Startapp Ad
        StartAppSDK.init(this, getString(R.string.start_app_id), false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_shirt);
        // Dark status bar icons on a gray status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray));


        editor = getSharedPreferences("appdata", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("appdata", MODE_PRIVATE);

        // init ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.bannerAd);
        // Posting the banner load defers it until the container has been laid out, so getAdSize
        // can read a real width; if the width is still 0 it falls back to the screen width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
        // An interstitial load starts here so one may be ready by the first save, and the
        // three-second interstitial timer starts alongside it.
        loadInterstitialAd();
        startInterstitialAdTimer();

        // The save dialog is built once and reused; openSaveDialog only shows it and rebinds its
        // listeners, so views hidden in it stay hidden across later openings.
        saveDialog = new Dialog(this, R.style.SaveDialogTheme);
        saveDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        saveDialog.setContentView(R.layout.dialog_save);

        // These three views belong to the dialog's layout, not the activity's, so they must be
        // looked up after the dialog's setContentView.
        removeWatermark = saveDialog.findViewById(R.id.removeWatermark);
        appLogoFrame = saveDialog.findViewById(R.id.appLogoFrame);
        appLogoLayout = saveDialog.findViewById(R.id.appLogoLayout);

        // The watermark button stays disabled until createTimer's onFinish finds a rewarded ad
        // loaded. startTime must run after removeWatermark is found, because each timer tick
        // writes the countdown into that view.
        removeWatermark.setEnabled(false);
        loadRewardedAd();
        startTime();

        Toasty.Config.getInstance().apply();

        shirtBackground = findViewById(R.id.shirtBackground);
        shirtColor = findViewById(R.id.shirtColor);
        shirtFrontColor = findViewById(R.id.shirtFrontColor);
        shirtDarks = findViewById(R.id.shirtDarks);
        shirtLights = findViewById(R.id.shirtLights);
        fabColor = findViewById(R.id.fabColor);
        fabBgColor = findViewById(R.id.fabBgColor);
        body = findViewById(R.id.body);
        outputLayout = findViewById(R.id.outputLayout);
        shirtDesign = findViewById(R.id.shirtDesign);
        back = findViewById(R.id.cancelSave);
        save = findViewById(R.id.savePic);
        menFront = findViewById(R.id.menFront);
        menBack = findViewById(R.id.menBack);
        womenFront = findViewById(R.id.womenFront);
        womenBack = findViewById(R.id.womenBack);
        longSleevesFront = findViewById(R.id.longSleevesFront);
        longSleevesBack = findViewById(R.id.longSleevesBack);
        hoodieFront = findViewById(R.id.hoodieFront);
        hoodieBack = findViewById(R.id.hoodieBack);

        menFrontText = findViewById(R.id.menFrontText);
        menBackText = findViewById(R.id.menBackText);
        womenFrontText = findViewById(R.id.womenFrontText);
        womenBackText = findViewById(R.id.womenBackText);
        longSleevesFrontText = findViewById(R.id.longSleevesFrontText);
        longSleevesBackText = findViewById(R.id.longSleevesBackText);
        hoodieFrontText = findViewById(R.id.hoodieFrontText);
        hoodieBackText = findViewById(R.id.hoodieBackText);

        // Default background and shirt colors
        currentBgColor = ContextCompat.getColor(this, R.color.shirtColor);
        currentShirtColor = ContextCompat.getColor(this, R.color.white);

        // Set tint color
        shirtBackground.setColorFilter(currentBgColor);
        // The body and front layers always receive the same color. The front layer shows a
        // drawable only for the hoodie-front template and is empty for the others.
        shirtColor.setColorFilter(currentShirtColor);
        shirtFrontColor.setColorFilter(currentShirtColor);

        // The image at images/image.png in the app's external files folder feeds the clip-art
        // view. Added last, it is drawn above shirtDesign's existing children.
        File file = new File(getExternalFilesDir(null) + "/images/image.png");
        final DesignClipArt clipArt = new DesignClipArt(this, null, Uri.fromFile(file),2);
        shirtDesign.addView(clipArt);
        clipArt.setId(count);
        // Taps on the clip-art, the body or the design area all call disableAll, which reaches
        // every DesignClipArt child of shirtDesign.
        clipArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAll();
            }
        });



        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAll();
            }
        });

        shirtDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableAll();
            }
        });

        fabBgColor.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( final View v )
            {
                    // The false argument turns off the picker's alpha slider, so only opaque
                    // colors are chosen. onOk applies the tint and stores the color for the next
                    // opening.
                    AmbilWarnaDialog  dialog = new AmbilWarnaDialog(ShirtActivity.this, currentBgColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            shirtBackground.setColorFilter(color);
                            currentBgColor = color;
                        }
                    });
                dialog.show();
            }
        } );

        fabColor.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( final View v )
            {
                AmbilWarnaDialog  dialog = new AmbilWarnaDialog(ShirtActivity.this, currentShirtColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        shirtColor.setColorFilter(color);
                        shirtFrontColor.setColorFilter(color);
                        currentShirtColor = color;
                    }
                });
                dialog.show();
            }
        } );

        // Each template button clears all eight label highlights, highlights its own label and
        // swaps the layer images. The tint is set on the ImageView rather than the drawable, so
        // the current colors carry over to the new images.
        menFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                menFrontText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_mf_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_mf_darks);
                shirtLights.setImageResource(R.drawable.shirt_mf_lights);
            }
        });
        menBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                menBackText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_mb_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_mb_darks);
                shirtLights.setImageResource(R.drawable.shirt_mb_lights);
            }
        });
        womenFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                womenFrontText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_wf_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_wf_darks);
                shirtLights.setImageResource(R.drawable.shirt_wf_lights);
            }
        });
        womenBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                womenBackText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_wb_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_wb_darks);
                shirtLights.setImageResource(R.drawable.shirt_wb_lights);
            }
        });
        longSleevesFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                longSleevesFrontText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_lsf_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_lsf_darks);
                shirtLights.setImageResource(R.drawable.shirt_lsf_lights);
            }
        });
        longSleevesBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                longSleevesBackText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_lsb_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_lsb_darks);
                shirtLights.setImageResource(R.drawable.shirt_lsb_lights);
            }
        });
        hoodieFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                hoodieFrontText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_hf_color);
                // Hoodie front is the only template whose second color layer gets an image, so
                // both layers show the same tint there.
                shirtFrontColor.setImageResource(R.drawable.shirt_hf_color_front);
                shirtDarks.setImageResource(R.drawable.shirt_hf_darks);
                shirtLights.setImageResource(R.drawable.shirt_hf_lights);
            }
        });
        hoodieBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableButtons();
                hoodieBackText.setBackgroundColor(getResources().getColor(R.color.onColor));
                shirtColor.setImageResource(R.drawable.shirt_hb_color);
                shirtFrontColor.setImageResource(R.drawable.empty);
                shirtDarks.setImageResource(R.drawable.shirt_hb_darks);
                shirtLights.setImageResource(R.drawable.shirt_hb_lights);
            }
        });

        // back and save come from the activity layout; the dialog has its own views with the same
        // ids, looked up in openSaveDialog.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for permission before saving
                if (isStoragePermissionGranted()) openSaveDialog();
                else {
                    // The answer arrives in onRequestPermissionsResult under SAVE_REQUEST_PERMISSION.
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    ActivityCompat.requestPermissions(ShirtActivity.this, perms, SAVE_REQUEST_PERMISSION);
                }
            }
        });

    }

    Dialog saveDialog;
    TextView removeWatermark;
    /**
     * Each call shows the dialog and an interstitial (or the StartApp fallback), then renders the
     * preview and rebinds every button. setOnClickListener replaces the previous listener, so
     * repeated openings do not stack handlers.
     */
    public void openSaveDialog(){
        saveDialog.show();
        // Display interstitial ad
        displayInterstitialAd();

        RelativeLayout savePic = saveDialog.findViewById(R.id.savePic);
        ImageView cancelSave = saveDialog.findViewById(R.id.cancelSave);
        TextView shareOn = saveDialog.findViewById(R.id.shareOn);
        ImageView shareGeneral = saveDialog.findViewById(R.id.shareGeneral);
        ImageView shareFacebook = saveDialog.findViewById(R.id.shareFacebook);
        ImageView shareInstagram = saveDialog.findViewById(R.id.shareInstagram);
        ImageView shareTwitter = saveDialog.findViewById(R.id.shareTwitter);
        ImageView shareWhatsapp = saveDialog.findViewById(R.id.shareWhatsapp);
        ImageView shareMessenger = saveDialog.findViewById(R.id.shareMessenger);
        ImageView shareSnapchat = saveDialog.findViewById(R.id.shareSnapchat);
        ImageView shareVk = saveDialog.findViewById(R.id.shareVk);
        ImageView shareTumblr = saveDialog.findViewById(R.id.shareTumblr);
        ImageView shareGooglePlus = saveDialog.findViewById(R.id.shareGooglePlus);
        ImageView sharePinterest = saveDialog.findViewById(R.id.sharePinterest);
        ImageView imageSave = saveDialog.findViewById(R.id.image_save);

        // The save button captures this dialog layout, while the preview and every share button
        // capture the activity's outputLayout.
        final RelativeLayout saveOutputLayout = saveDialog.findViewById(R.id.saveOutputLayout);

        // Type 1 captures without hiding anything, so the preview keeps the logo frame and the
        // countdown button.
        imageSave.setImageBitmap( getBitmap( outputLayout , 1) );

        cancelSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });

        savePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 hides the logo frame and the countdown button during the capture when the
                // logo layout is still visible. isBack 0 keeps the activity open after writing.
                Bitmap b = getBitmap( saveOutputLayout , 2);
                boolean saved = saveMyImage(b, getString(R.string.app_name), 0);
                // The count is read fresh from preferences on every save, so a "Rate Now" or
                // "Never" choice made after an earlier save stops the dialog on later saves.
                rateCount = prefs.getInt("rateCount", 0);
                randomlyShowRateDialog(rateCount);
                if (saved)
                    Toasty.info(getBaseContext(), "Image Saved Successfully.", Toast.LENGTH_SHORT, false).show();
                else
                    Toasty.error(getBaseContext(), "Image could not be saved.", Toast.LENGTH_SHORT, false).show();
            }
        });

        removeWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Watch Now" calls displayRewardedVideoAd, which returns without showing anything
                // when no rewarded ad is loaded; "Cancel" only closes the prompt.
                new AlertDialog.Builder(ShirtActivity.this)
                        .setTitle("Remove the watermark?")
                        .setMessage("Please watch a short video to share your photo without the watermark")
                        .setPositiveButton("Watch Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                displayRewardedVideoAd();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .show();
            }
        });

        shareGeneral.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v )
            {
                Intent intent_share = new Intent(Intent.ACTION_SEND);
                intent_share.setAction(Intent.ACTION_SEND);
                intent_share.setType("image/*");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                getBitmap( outputLayout , 2 ).compress( Bitmap.CompressFormat.JPEG,100,bytes );
                // Each tap inserts a new image into MediaStore and shares the returned content
                // URI; MediaStore gives null when it takes no image.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                        getBitmap( outputLayout , 2), getString(R.string.app_name), "Share Image");
                if (path == null) {
                    Toasty.error(getBaseContext(), "Image could not be shared.", Toast.LENGTH_SHORT, false).show();
                    return;
                }
                intent_share.putExtra( Intent.EXTRA_STREAM, Uri.parse(path) );
                startActivity(Intent.createChooser(intent_share, "Share Via"));
            }
        } );


        // Each named share button renders outputLayout with type 2, stores the snapshot in
        // MediaStore through getImageUri and sends the URI to the package its button names.
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.facebook.katana", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.twitter.android", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.instagram.android", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareSnapchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.snapchat.android", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.whatsapp", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareVk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.vkontakte.android", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareTumblr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.tumblr", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        sharePinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.pinterest", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.facebook.orca", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
        shareGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharingToSocialMedia( "com.google.android.apps.plus", getImageUri( ShirtActivity.this, getBitmap( outputLayout , 2) ) );
            }
        });
    }

    /**
     * The request code pairs requestPermissions in the save listener with the matching case in
     * onRequestPermissionsResult.
     */
    public static final int SAVE_REQUEST_PERMISSION = 106;
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // free to save images on all versions
            return true;
        } else {
            // Below Android 10 the runtime grant for WRITE_EXTERNAL_STORAGE decides; a false
            // result makes the save listener request it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only SAVE_REQUEST_PERMISSION is handled; any other request code does nothing here.
        switch (requestCode) {
            case SAVE_REQUEST_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Make new folder in the directory for saving the image
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(getExternalFilesDir(null) + "/images/");
                    if (!file.exists())
                        file.mkdirs();
                    openSaveDialog();
                } else {
                    Toasty.error(this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
                }
                break;
            }
        }
    }

    /**
     * Callers pass a content URI from getImageUri, which is null when MediaStore did not store the
     * image.
     */
    public void SharingToSocialMedia(String package_name, Uri uri) {
        Intent intent_share = new Intent();
        intent_share.setAction(Intent.ACTION_SEND);
        intent_share.setType("image/*");
        intent_share.putExtra(Intent.EXTRA_STREAM, uri);
        // The intent is pinned to that package only when it is installed. Otherwise a warning
        // toast is shown and nothing is sent. A null uri, an image that the image store did not
        // take, is only reported.
        if( uri == null )
        {
            Toasty.error( getBaseContext(), "Image could not be shared.", Toast.LENGTH_SHORT, false).show();
        }
        else if( checkAppInstall( package_name ) )
        {
            intent_share.setPackage( package_name );
            startActivity(intent_share);
        }
        else
        {
            Toasty.warning( getBaseContext(), "Install application first.", Toast.LENGTH_SHORT, false).show();
        }
    }

    private boolean checkAppInstall( String package_name ){
        PackageManager pm = getPackageManager();

        boolean installed = false;

        try {
            // getPackageInfo throws NameNotFoundException for an absent package, so reaching the
            // next line means it was found. On Android 11 and later, a package hidden by
            // package-visibility rules is also reported as not installed.
            pm.getPackageInfo(package_name,PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    //AdMob
    private AdView adView;
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;

    private FrameLayout adContainerView;
    private CountDownTimer countDownTimer;

    /**
     * isLoading stays true from the start of a rewarded-ad request until either load callback
     * runs; startTime checks it so a second request is not sent while one is in flight.
     */
    boolean isLoading;
    /**
     * timePaused is set by onPause through pauseTime and cleared when the countdown restarts.
     * timeOver turns true only when the countdown ends with an ad loaded; onResume then leaves the
     * countdown stopped.
     */
    private boolean timePaused;
    private boolean timeOver;
    /**
     * Measured in seconds; createTimer multiplies by 1000.
     */
    private static final long COUNTER_TIME = 10;
    /**
     * Updated on every tick to the whole seconds left, rounded up, so resumeTime can restart from
     * that point.
     */
    private long timeRemaining = COUNTER_TIME;

    private CountDownTimer interstitialCountDownTimer;
    private boolean interstitialTimerIsInProgress;
    /**
     * Milliseconds left on the interstitial timer, refreshed every 50 ms, so onResume can restart
     * the timer from where it stopped.
     */
    private long interstitialTimerMilliseconds;
    /**
     * The interstitial timer starts at three seconds; onFinish only clears
     * interstitialTimerIsInProgress.
     */
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000L;

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        // Both timers were created in onCreate, so they exist by the first pause. They are
        // cancelled here and restarted from their saved remainders in onResume.
        interstitialCountDownTimer.cancel();
        pauseTime();
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate. At that point interstitialTimerIsInProgress is
        // already true, so the interstitial timer is recreated from its saved milliseconds, while
        // timePaused is false and the countdown is left running. Example: paused with 4300 ms
        // left, the last tick stored timeRemaining = 4 + 1 = 5, so the countdown restarts at 5
        // seconds.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (interstitialTimerIsInProgress) {
            resumeInterstitialAdTimer(interstitialTimerMilliseconds);
        }
        if (!timeOver && timePaused) {
            resumeTime();
        }
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads a banner ad.
     */
    private void loadBanner() {
        // A new AdView is created on each call, and the container is cleared first so it never
        // holds more than one banner.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Determines the size of the banner ad
     *
     * @return adaptive ad size
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads a full screen ad.
     */
    public void loadInterstitialAd() {
        // Each call sends a fresh request; a successful load replaces interstitialAd, and a failed
        // one sets it to null.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The callbacks are attached to this particular ad instance, so the check
                        // against ad in the dismissal callback compares with the instance that was
                        // shown.
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    /** Called when fullscreen content is dismissed. */
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Discard the instance of the ad referenced when it shows then load another one,
                                        // unless one has loaded since the show.
                                        if (interstitialAd == ad) {
                                            interstitialAd = null;
                                            loadInterstitialAd();
                                        }
                                    }

                                    /** Called when the ad failed to show full screen content. */
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // Discard the instance of the ad referenced when it is not showed.
                                        interstitialAd = null;
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad loaded, displayInterstitialAd falls back to a StartApp ad.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Displays a full screen ad if one has been loaded, otherwise a StartApp ad.
     */
    public void displayInterstitialAd() {
        // After showing either ad, a new load starts at once. If it finishes before the shown ad
        // is dismissed, interstitialAd no longer equals that ad and the dismissal callback does
        // not load again.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            StartAppAd.showAd(this);
        }
        loadInterstitialAd();
    }

    /** Starts the full screen ad timer at a suitable point in the app flow. */
    private void startInterstitialAdTimer() {
            // A load is requested only when no interstitial is held, and then the three-second
            // timer starts either way.
            if (interstitialAd == null) {
                loadInterstitialAd();
            }
        resumeInterstitialAdTimer(INTERSTITIAL_LENGTH_MILLISECONDS);
    }

    /** Create the full screen ad timer. */
    private void createInterstitialAdTimer(final long milliseconds) {
        // The old timer is cancelled before it is replaced so two timers never write
        // interstitialTimerMilliseconds at once.
        if (interstitialCountDownTimer != null) {
            interstitialCountDownTimer.cancel();
        }
        interstitialCountDownTimer =
                new CountDownTimer(milliseconds, 50) {
                    public void onTick(long millisUntilFinished) {
                        interstitialTimerMilliseconds = millisUntilFinished;
                    }

                    public void onFinish() {
                        interstitialTimerIsInProgress = false;
                    }
                };
    }

    /** Resume from the timer. */
    private void resumeInterstitialAdTimer(long milliseconds) {
        // The flag is set before the timer starts so onResume can tell an unfinished timer from
        // one whose onFinish has run.
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = milliseconds;
        createInterstitialAdTimer(milliseconds);
        interstitialCountDownTimer.start();
    }


    /**
     * Loads the rewarded ad.
     */
    private void loadRewardedAd() {
        // Only one rewarded ad is held at a time; when one is held this does nothing, and
        // otherwise isLoading stays true until a load callback runs.
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(this, getString(R.string.rewarded_ad_unit_id), adRequest, new RewardedAdLoadCallback(){
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            isLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            isLoading = false;
                        }
                    });
        }
    }

    /**
     * Displays the rewarded ad when it is loaded.
     */
    private void displayRewardedVideoAd() {
        if(rewardedAd == null){
            return;
        }
        // Dismissal discards the used ad and loads another. A failure to show only discards the
        // ad, leaving removeWatermark enabled with no ad behind it.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError){
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                loadRewardedAd();
            }
        });
        // The reward listener hides appLogoLayout. It is never shown again in this activity, so
        // later type-2 captures skip the hide-and-restore steps in getBitmap.
        rewardedAd.show(this, item -> appLogoLayout.setVisibility(View.GONE));
    }

    /** Pause the timer if the app is pausing. */
    private void pauseTime() {
        // Runs on every pause, even after the countdown has finished; onResume checks timeOver so
        // a finished countdown is not restarted.
        countDownTimer.cancel();
        timePaused = true;
    }

    /** Resume the timer if the app is resuming. */
    private void resumeTime() {
        // Restarts from whole seconds, so up to just under one second of countdown is repeated
        // after a pause.
        createTimer(timeRemaining);
        timePaused = false;
    }

    /** Start a ten seconds timer. */
    private void startTime() {
        // Also called from onFinish when no rewarded ad has arrived. That starts another full
        // ten-second countdown and, if no request is in flight, a new load, repeating until an ad
        // is ready.
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }
        createTimer(COUNTER_TIME);
        timePaused = false;
        timeOver = false;
    }

    /** Create the remove watermark timer. */
    private void createTimer(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // time is in seconds; for example COUNTER_TIME 10 gives a 10000 ms timer ticking every 50
        // ms.
        countDownTimer = new CountDownTimer(time * 1000, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label counts 10 down to 1: 9950 ms left gives 9 + 1 = 10, and
                // 950 ms gives 0 + 1 = 1. The label never reads 0, and onFinish then clears the
                // text.
                timeRemaining = ((millisUntilFinished / 1000) + 1);
                removeWatermark.setText(timeRemaining + "");
            }

            @Override
            public void onFinish() {
                // The button is enabled and restyled only when a rewarded ad is ready; otherwise
                // the countdown starts over through startTime.
                if (rewardedAd != null) {
                    removeWatermark.setEnabled(true);
                    removeWatermark.setText("");
                    removeWatermark.setBackgroundResource(R.drawable.bg_watermark_remove);
                    timeOver = true;
                } else {
                    startTime();
                }
            }
        }.start();
    }

    // method to get URI of an Image
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // insertImage stores the bitmap in the shared image collection and returns its content URI
        // as a string, or null when nothing was stored; null is passed on so SharingToSocialMedia
        // can report it.
        inImage.compress( Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, getString(R.string.app_name), "Share Image");
        return path == null ? null : Uri.parse(path);
    }

    // method to get bitmap of a layout
    public Bitmap getBitmap( RelativeLayout mainLayout, int type )
    {
        // The logo frame and button are hidden only while appLogoLayout is visible, and restored
        // under the same check, so each hide is paired with a restore.
        if( type == 2 )
        {
            if(appLogoLayout.getVisibility() == View.VISIBLE) {
                appLogoFrame.setVisibility(View.GONE);
                removeWatermark.setVisibility(View.GONE);
            }
        }
        // Disable Borders of the design
        disableAll();
        // Get Bitmap from Layout
        mainLayout.setDrawingCacheEnabled( true );
        mainLayout.buildDrawingCache();
        // The cache bitmap is copied because disabling the drawing cache on the next line releases
        // the cached bitmap.
        Bitmap icon = Bitmap.createBitmap( mainLayout.getDrawingCache() );
        mainLayout.setDrawingCacheEnabled( false );

        if( type == 2 )
        {
            if(appLogoLayout.getVisibility() == View.VISIBLE) {
                appLogoFrame.setVisibility(View.VISIBLE);
                removeWatermark.setVisibility(View.VISIBLE);
            }
        }
        return icon;
    }

    //Save the layout as Image to sdcard
    public boolean saveMyImage( Bitmap b, String title, int isBack)
    {
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Files are named IMG-<yyyyMMdd-HHmmss>.jpg; two saves within the same second write to
            // the same file, and the second overwrites the first.
            String currentTime = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
            File f = new File( folder.getAbsolutePath() + "/" + "IMG" + "-" + currentTime + ".jpg");

            FileOutputStream fos = new FileOutputStream(f);
            b.compress( Bitmap.CompressFormat.JPEG,100,fos );
            fos.flush();
            fos.close();

            // The row registers the written file with MediaStore. DISPLAY_NAME is the timestamp
            // without the extension, BUCKET_ID is the hash of the lowercased folder path, and
            // "_data" holds the file's absolute path.
            ContentValues values = new ContentValues();

            values.put( MediaStore.Images.Media.TITLE, title );
            values.put( MediaStore.Images.Media.DISPLAY_NAME, currentTime );
            values.put( MediaStore.Images.Media.DESCRIPTION, "Image" );
            values.put( MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 );
            values.put( MediaStore.Images.Media.MIME_TYPE, "image/jpeg" );
            values.put( MediaStore.Images.Media.ORIENTATION, 0 );
            File parent = f.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            values.put( MediaStore.Images.Media.BUCKET_ID, path.hashCode() );
            values.put( MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name );
            values.put( MediaStore.Images.Media.SIZE, f.length() );
            values.put( "_data", f.getAbsolutePath() );

            ContentResolver cr = getContentResolver();
            cr.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
            // isBack 1 closes the activity after a successful save; the dialog's save button
            // passes 0.
            if( isBack == 1 )
            {
                finish();
            }
            return true;
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            return false;
        }
    }

    // Rate our app
    public void randomlyShowRateDialog(int rCount)
    {
        Random r = new Random();
        Random r1 = new Random();
        Random r2 = new Random();
        Random r3 = new Random();
        Random r4 = new Random();

        // Generate a random number to decide which popup will show.
        int n = r.nextInt(4) + 1;
        int m = r1.nextInt(4) + 1;
        int m1 = r2.nextInt(4) + 1;
        int m2 = r3.nextInt(4) + 1;
        int m3 = r4.nextInt(4) + 1;

        if(n != 1){
            if(n == 2){
                m = m1;
            }else if(n == 3){
                m = m2;
            }else if(n == 4){
                m = m3;
            }else{
                m = 1;
            }
        }

        if( rCount == 0 )
        {
            if( m == 1 || m == 3 )
            {
                new AlertDialog.Builder(this)
                        .setMessage("How was the app?")
                        .setTitle("Support us with 5 Stars")
                        .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                            @Override public void onClick( DialogInterface dialog, int which )
                            {
                                // Opens the store page for this app's own package, then stores
                                // rateCount 1 so later saves never show the dialog again.
                                Intent intent = new Intent( Intent.ACTION_VIEW );
                                intent.setData( Uri.parse( "https://play.google.com/store/apps/details?id=" + getPackageName() ) );
                                startActivity(intent);
                                editor.putInt( "rateCount", 1 );
                                editor.apply();
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            // "Later" writes nothing, so the dialog can appear again on a later
                            // save.
                            @Override public void onClick( DialogInterface dialog, int which )
                            {
                            }
                        })
                        .setNeutralButton( "Never", new DialogInterface.OnClickListener() {
                            @Override public void onClick( DialogInterface dialog, int which )
                            {
                                editor.putInt( "rateCount", 1 );
                                editor.apply();
                            }
                        } )
                        .show();
            }
        }
    }

    // Handle back button for exit
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly; other keys return false, reporting them as not
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    public void disableAll()
    {
        // Children that are not DesignClipArt are skipped; each DesignClipArt child receives its
        // own disableAll call.
        for (int i = 0; i < shirtDesign.getChildCount(); i++) {
            if (shirtDesign.getChildAt(i) instanceof DesignClipArt) {
                DesignClipArt designClipArt = (DesignClipArt) shirtDesign.getChildAt(i);
                designClipArt.disableAll();
            }
        }
    }

    int currentBgColor;
    int currentShirtColor;
    ImageView fabColor, fabBgColor;
    LinearLayout menFront, menBack, womenFront, womenBack, longSleevesFront, longSleevesBack, hoodieFront, hoodieBack;
    TextView menFrontText, menBackText, womenFrontText, womenBackText, longSleevesFrontText, longSleevesBackText, hoodieFrontText, hoodieBackText;
    /**
     * Resets all eight template labels to transparent; each template listener then highlights its
     * own label, so exactly one label is highlighted after any template tap.
     */
    public void disableButtons(){
        menFrontText.setBackgroundColor(getResources().getColor(R.color.transparent));
        menBackText.setBackgroundColor(getResources().getColor(R.color.transparent));
        womenFrontText.setBackgroundColor(getResources().getColor(R.color.transparent));
        womenBackText.setBackgroundColor(getResources().getColor(R.color.transparent));
        longSleevesFrontText.setBackgroundColor(getResources().getColor(R.color.transparent));
        longSleevesBackText.setBackgroundColor(getResources().getColor(R.color.transparent));
        hoodieFrontText.setBackgroundColor(getResources().getColor(R.color.transparent));
        hoodieBackText.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    // returns a bitmap of the element that is stored in assets
    public Bitmap getBitmapFromAssets(String src) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            // If the asset cannot be opened, istr stays null and decodeStream returns null, so
            // callers get null for a missing asset as well as for data that cannot be decoded.
            istr = assetManager.open(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
