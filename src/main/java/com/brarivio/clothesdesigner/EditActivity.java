/*
 * Runs the garment design editor, a canvas where the user sets a background colour or cropped
 * photo, places stickers from bundled assets or the gallery, and adds styled text over an overlay
 * image named by the launching intent. Toolbar buttons toggle one bottom panel at a time through
 * openPanel. Tapping a placed item rebinds the shared panel controls to it, so edits reach the
 * item loaded last. Gallery picks go through UCrop, and galleryCode, set before the crop starts,
 * decides whether the result becomes a sticker or the background. Text styling the views cannot
 * report back lives in each text view's comma-separated tag.
 */
package com.brarivio.clothesdesigner;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.naz013.colorslider.ColorSlider;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.yalantis.ucrop.UCrop;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditActivity extends AppCompatActivity {

    /**
     * pickFromGallery builds its request from these two values: a GET_CONTENT intent that accepts
     * any image type.
     */
    public static final String ACTION_OF_INTENT = Intent.ACTION_GET_CONTENT;
    public static final String TYPE_OF_INTENT = "image/*";
    public static final String[] MIME_TYPES = new String[]{"image/jpeg", "image/jpg", "image/png", "image/bmp", "image/webp"};

    /**
     * Base name of the crop output. startCropActivity appends .jpg and places the file in the
     * cache directory, so every crop writes to the same path.
     */
    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    /**
     * The gallery codes tell the two pickers apart through galleryCode. The permission codes route
     * onRequestPermissionsResult to the right follow-up.
     */
    public static final int STICKER_GALLERY_CODE = 202;
    public static final int STICKER_GALLERY_REQUEST_PERMISSION = 102;

    public static final int BACKGROUND_GALLERY_CODE = 204;
    public static final int BACKGROUND_GALLERY_REQUEST_PERMISSION = 104;

    public static final int SAVE_REQUEST_PERMISSION = 106;
    public static final int SHIRT_REQUEST_PERMISSION = 108;

    /**
     * Both start as white in onCreate. currentBgColor seeds the background colour picker and is
     * updated by that picker and the background slider. currentStickerColor seeds the sticker
     * colour picker and is shared by all stickers, so it holds the last sticker colour applied,
     * not a per-sticker value.
     */
    int currentBgColor, currentStickerColor;
    /**
     * image_background shows either a tinted blank bitmap or a cropped photo and can be hidden by
     * the delete button. image_transparent shows the overlay drawable from the intent extras, and
     * setWidthHeight sets its layout once body has been measured.
     */
    ImageView image_background, image_transparent;
    /**
     * body is measured to size the overlay, outputLayout is what getBitmap renders into the saved
     * PNG, and root receives every sticker and text view added at run time. Taps on body or root
     * close all panels.
     */
    RelativeLayout body, outputLayout, root;

    /**
     * Holds the crop output only while handleCropResult runs. It is set at the start and cleared
     * to null at the end when a uri came back.
     */
    Uri resultUri;

    ImageView backgroundGallery, stickersGallery, backgroundColor, backgroundColorDelete;
    ColorSlider backgroundColorSlider;

    /**
     * Sticker category buttons. Each one loads a different pair of asset path lists into
     * stickersGridView, and disableStickerButtons resets the highlight on all of them.
     */
    ImageView cir, d, love, heart, bubbles, fes, flow, hall, hol, mus, sport, star, text, text1, shapes, animals, but, car;
    ImageView back;
    LinearLayout shirts;
    RelativeLayout save;

    /**
     * Bottom panels, meant to show one at a time. disableDialogs hides all five, and the toolbar
     * handlers then show the one they own.
     */
    View backgroundDialog, textDialog, textOptionsDialog, stickersDialog, stickersColorsDialog;

    LinearLayout addText, backgrounds, stickers;
    GridView stickersGridView;

    /**
     * Next view id for a placed sticker or text. Every placement uses count++, so the value only
     * grows and no two placed items get the same id in one session.
     */
    int count = 1000;
    /**
     * 0 means no toolbar panel is open, 1 the background panel, 2 the stickers panel. The
     * background and stickers buttons toggle on it, and onKeyDown uses it to decide between
     * closing panels and asking to exit. Text and sticker colour panels never set it above 0.
     */
    int openPanel = 0;
    /**
     * Names the gallery request the current crop belongs to, STICKER_GALLERY_CODE or
     * BACKGROUND_GALLERY_CODE. It is 0 only before the first successful pick and keeps its last
     * value after a cancelled crop.
     */
    int galleryCode = 0;
    /**
     * imageRatio holds the drawable resource id given to setImageResource for the overlay.
     * widthRatio and heightRatio give the pixel size of the blank background bitmap and the fixed
     * background crop ratio. onCreate overwrites all three from the intent extras.
     */
    int imageRatio = 0, widthRatio = 1, heightRatio = 1;

    /**
     * body's measured size in pixels. It is kept as a double so checkDim divides without integer
     * truncation, and it stays 0 until the first global layout callback fills it.
     */
    double bodyW, bodyH;

    //Text Edit
    LinearLayout edit, type, size, color, format, spacing, rotation, opacity, effects;
    /**
     * Sub-panels inside the text options container. Each option handler calls disableTextDialogs
     * first and then shows its own, so at most one is visible at a time.
     */
    LinearLayout textFormatDialog, textSizeDialog, textColorDialog, textOpacityDialog, textEffectsDialog, textRotationDialog;
    RelativeLayout textFontDialog, textSpacingDialog;
    /**
     * These text controls are found in loadTextData each time a text item is loaded, not in
     * onCreate. They are null until the first text item exists, which is why the text listeners
     * are bound there.
     */
    ImageView textColor, underline, bold, italic, alignCenter, alignLeft, alignRight, textShadowColor;
    ImageView textOptionsExit;
    Switch textShadowSwitch;
    SeekBar textShadowRadiusSeekBar, textShadowXSeekBar, textShadowYSeekBar;
    SeekBar textSizeSeekBar, textRotateX, textRotateY, textOpacitySeekBar;
    ColorSlider textColorSlider, textShadowColorSlider;

    //Text
    TextView textOptionsTitle;


    String[] alFont;
    /**
     * Adapter currently on fontsRecyclerView. It is replaced whenever a text item is created or
     * tapped, so its rows apply fonts to that item.
     */
    private RecyclerViewAdapter mAdapter;
    RecyclerView fontsRecyclerView;


    /**
     * Finds the views, reads the overlay and ratio extras, defers overlay sizing to the first
     * layout pass, and wires the toolbar, panel and sticker category listeners. Controls that edit
     * a single text item or sticker are wired later, per item, by loadTextData and loadColorData.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the ad SDK with the id from string resources before the layout is set. The
        // next two calls switch off its splash and automatic interstitials.
        StartAppSDK.init(EditActivity.this, getString(R.string.start_app_id), false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_edit);

        // The light status bar flag asks for dark status bar icons, which keep contrast against
        // the gray bar colour set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray));
        Toasty.Config.getInstance().apply();


        // Starting colours for the two pickers. White matches the blank bitmap that
        // createBlankBitmap paints, so the first picker opens at the colour the background starts
        // from.
        currentBgColor = ContextCompat.getColor(this, R.color.white);
        currentStickerColor = ContextCompat.getColor(this, R.color.white);

        image_background = findViewById(R.id.image_background);
        image_transparent = findViewById(R.id.image_transparent);
        body = findViewById(R.id.body);
        outputLayout = findViewById(R.id.outputLayout);
        root = findViewById(R.id.root);

        backgrounds = findViewById(R.id.backgrounds);
        stickers = findViewById(R.id.stickers);
        addText = findViewById(R.id.addText);
        backgroundGallery = findViewById(R.id.backgroundGallery);
        stickersGallery = findViewById(R.id.stickerGallery);
        backgroundColor = findViewById(R.id.backgroundColor);
        backgroundColorDelete = findViewById(R.id.backgroundColorDelete);
        backgroundColorSlider = findViewById(R.id.backgroundColorSlider);


        animals = findViewById(R.id.animals);
        but = findViewById(R.id.but);
        car = findViewById(R.id.car);
        cir = findViewById(R.id.cir);
        d = findViewById(R.id.d);
        love = findViewById(R.id.love);
        heart = findViewById(R.id.heart);
        bubbles = findViewById(R.id.bubble);
        fes = findViewById(R.id.fes);
        flow = findViewById(R.id.flow);
        hall = findViewById(R.id.hall);
        hol = findViewById(R.id.hol);
        mus = findViewById(R.id.mus);
        sport = findViewById(R.id.sport);
        star = findViewById(R.id.star);
        text = findViewById(R.id.text);
        text1 = findViewById(R.id.text1);
        shapes = findViewById(R.id.shapes);


        back = findViewById(R.id.back);
        shirts = findViewById(R.id.view);
        save = findViewById(R.id.save);


        backgroundDialog = findViewById(R.id.backgroundDialog);
        textDialog = findViewById(R.id.textDialog);
        textOptionsDialog = findViewById(R.id.textOptionsDialog);
        stickersDialog = findViewById(R.id.stickersDialog);
        stickersColorsDialog = findViewById(R.id.stickersColorsDialog);
        stickersGridView = findViewById(R.id.stickersGridView);


        //Text Edit
        edit = findViewById(R.id.edit);
        type = findViewById(R.id.type);
        size = findViewById(R.id.size);
        color = findViewById(R.id.color);
        format = findViewById(R.id.format);
        spacing = findViewById(R.id.spacing);
        rotation = findViewById(R.id.rotation);
        opacity = findViewById(R.id.opacity);
        effects = findViewById(R.id.effects);

        textOptionsExit = findViewById(R.id.textOptionsExit);

        textFontDialog = findViewById(R.id.textFontDialog);
        textSizeDialog = findViewById(R.id.textSizeDialog);
        textColorDialog = findViewById(R.id.textColorDialog);
        textFormatDialog = findViewById(R.id.textFormatDialog);
        textSpacingDialog = findViewById(R.id.textSpacingDialog);
        textRotationDialog = findViewById(R.id.textRotationDialog);
        textOpacityDialog = findViewById(R.id.textOpacityDialog);
        textEffectsDialog = findViewById(R.id.textEffectsDialog);

        textOptionsTitle = findViewById(R.id.textOptionsTitle);


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 for a missing key, so the field initialisers above are replaced
        // here even when an extra is absent. The values are only used after layout, when the
        // overlay and background are first drawn.
        imageRatio = bundle.getInt("image");
        widthRatio = bundle.getInt("width");
        heightRatio = bundle.getInt("height");

        // Views report 0 for width and height until the first layout pass, so the overlay is sized
        // from inside a global layout callback. The listener removes itself on its first call, so
        // this sizing runs once, and later layout changes do not resize the overlay.
        body.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        body.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        bodyW = body.getWidth();
                        bodyH = body.getHeight();
                        // bodyW and bodyH are recorded and the drawable set before setWidthHeight,
                        // because checkDim divides the drawable's size by them. Read before layout
                        // they would be 0.0, and the division would give Infinity or NaN.
                        image_transparent.setImageResource(imageRatio);
                        setWidthHeight(imageRatio);
                        body.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );

        // The font list starts horizontal. loadTextData swaps in a vertical manager each time a
        // text item is loaded, so this one only applies before the first text exists.
        fontsRecyclerView = findViewById(R.id.fontsRecyclerView);
        LinearLayoutManager horizontalManager = new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        fontsRecyclerView.setLayoutManager(horizontalManager);


        // Font file names under assets/fonts. createText applies index 0 to every new text, and
        // tag field 4 stores a row position in this array. Reordering the array changes which font
        // a stored index scrolls to.
        alFont = new String[]{"_app_font.ttf", "font_3_1_alte_haas_grotesk_bold.ttf", "font_3_2_alte_haas_grotesk_regular.ttf", "font_3_3_arial_black_regular.ttf", "font_3_4_comfortaa_regular.ttf", "font_3_5_corbert_regular.otf", "font_3_6_drugs_regular.otf", "font_3_7_londonmm_regular.ttf", "font_4_1_hipsterish_normal.ttf", "AvenirLTStd-Light.otf", "font_1_1_chapaza.ttf", "font_1_2_romanserif_regular.ttf", "font_2_1_a_little_sunshine.ttf", "font_2_2_bradley_hand_bold.ttf", "font_2_3_dancing_in_the_minefields.ttf", "font_2_4_grandam.ttf", "font_2_5_nothing_you_could_do.ttf", "font_4_2_with_serifs.ttf", "font_5_1_code3x.ttf", "National BookItalic.otf", "NuptialScriptLTStd.otf", "OnlyYouProBold.otf", "OnlyYouProWordsTwo.otf", "2-Questa_Grande_Regular.otf", "Age.otf", "AlexBrush-Regular-OTF.otf", "AvenirLTStd-Book.otf", "Barrio-Regular.otf", "BebasNeue Light.otf", "BebasNeue-Bold.otf", "burnstown_dam.otf", "Canter Bold Strips.otf", "Canter Light.otf", "Chunkfive.otf", "CoronaLTStd-Italic.otf", "Lobster 1.4.otf", "Love_Potion_Ornaments.otf", "Lumberjack_New_jane.otf", "Lunchbox_Slab_Bold.otf", "Lunchbox_Slab_Light.otf", "Masana Grata.otf", "Masana Propia.otf", "Mathlete-Bulky.otf", "ahundredmiles.ttf", "Avenir-Medium.ttf", "Binz.ttf", "Blunt.ttf", "CaviarDreams.ttf", "digiclock.ttf", "FreeUniversal-Bold.ttf", "GoodDog.otf", "GreatVibes-Regular.ttf", "gtw.ttf", "HandTest.ttf", "Jester.ttf", "Junction 02.otf", "Laine.ttf", "MfStillKindaRidiculous.ttf", "NotCourierSans.otf", "OldFolksShuffle.ttf", "OSP-DIN.ttf", "otfpoc.otf", "Pacifico.ttf", "MavenProLight-100.otf", "Metropolis 1920.otf", "Mission-Script.otf", "Molot.otf", "Museo Slab.otf", "MuseoSans_300.otf", "MuseoSans_500.otf", "MuseoSans_700.otf", "MuseoSans_900.otf", "Flyer_Wonderful.otf", "Folksolid.otf", "GarageGothic-Bold.otf", "GrandHotel-Regular.otf", "GreatVibes-Regular.otf", "GrotaSansRounded-BlackItalic.otf", "Intro Inline.otf", "ITCAvantGardeStd-XLt.otf", "KaufmannStd-Bold.otf", "Kautiva Pro Black Italic.otf", "knewave.otf", "Langdon.otf", "Lavanderia Delicate.otf", "Lavanderia Regular.otf", "Lavanderia Sturdy.otf", "LeagueGothic-Italic.otf", "LeagueGothic-Regular.otf", "LearningCurve_OT.otf", "Liberator.otf", "Orbits-Thin.otf", "Pequena Swash.otf", "PintassilgoPrints - Blueshift Stick.otf", "provence.otf", "Polsku.ttf", "PressStart2P.ttf", "Primal _ream.otf", "Quicksand-Regular.otf", "Roboto-Thin.ttf", "RomanAntique.ttf", "Semplicita_Light.otf", "SerreriaSobria.otf", "She-Stole-the-Night.ttf", "Sofia-Regular.ttf", "Strato-linked.ttf", "vinque.ttf", "waltographUI.ttf", "Windsong.ttf", "YanoneKaffeesatz-Bold.otf", "Yonder-Regular.otf", "ProximaNova-Bold.otf", "ProximaNova-Regular.otf", "ProximaNova-RegularItalic.otf", "Quicksand_Dash.otf", "Quirky Nots.otf", "Ribbon_V2_2011.otf", "Rochester-Regular.otf", "Sequi_regular.otf", "ThunderPants.otf", "Trend Handmade.otf", "Trend Ornaments.otf", "Trend Slab.otf", "True North Black.otf", "vagabond_new_jane.otf", "Vagabond_Revised.otf", "Venera-900.otf", "Vetka.otf", "Wisdom Script.otf"};


        // A tap on the empty canvas closes every panel and calls disableAll on each placed item.
        // Resetting openPanel to 0 lets the next toolbar tap open its panel instead of toggling it
        // shut.
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPanel = 0;
                disableDialogs();
                disableAll();
            }
        });
        // Same reset for taps that land on root itself. Stickers and text added to root have their
        // own click listeners, so taps on them are handled there instead.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPanel = 0;
                disableDialogs();
                disableAll();
            }
        });
        // The empty listener still makes the panel clickable, so taps on it are consumed by the
        // panel instead of passing to views beneath it.
        stickersColorsDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //Text Edit
        textOptionsExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides only the options container. textDialog stays visible, and the next text
                // option tap makes the container visible again with its own sub-panel.
                textOptionsDialog.setVisibility(View.GONE);
            }
        });

        // From Android 10 (API 29, Q) the picker opens at once without a runtime permission. On
        // older versions storage permission is requested first when it is missing, and
        // onRequestPermissionsResult opens the picker under the matching code once it is granted.
        backgroundGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pickFromGallery(BACKGROUND_GALLERY_CODE);
                } else {
                    if (ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Read and write are requested together, but onRequestPermissionsResult
                        // checks only grantResults[0], the read result, before opening the picker.
                        ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, BACKGROUND_GALLERY_REQUEST_PERMISSION);
                    } else {
                        pickFromGallery(BACKGROUND_GALLERY_CODE);
                    }
                }
            }
        });

        // Same flow as the background button. The sticker codes make the crop free-form and turn
        // the result into a ClipArt instead of a background.
        stickersGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pickFromGallery(STICKER_GALLERY_CODE);
                } else {
                    if (ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STICKER_GALLERY_REQUEST_PERMISSION);
                    } else {
                        pickFromGallery(STICKER_GALLERY_CODE);
                    }
                }
            }
        });

        // openPanel works as a toggle, with 1 meaning the background panel is open. A second tap
        // while it is 1 closes every panel and resets it to 0. From any other value the other
        // panels are hidden first, so only this one shows.
        backgrounds.setOnClickListener((View v) -> {
            if (openPanel != 1) {
                openPanel = 1;
                disableDialogs();
                backgroundDialog.setVisibility(View.VISIBLE);
                disableAll();
            } else {
                openPanel = 0;
                disableDialogs();
                disableAll();
            }
        });


        // Opens a colour picker seeded with the last background colour. Cancel leaves the
        // background unchanged, and OK replaces whatever it showed, including a cropped photo,
        // with a tinted blank bitmap.
        backgroundColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, currentBgColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        image_background.setVisibility(View.VISIBLE);
                        // The white bitmap is widthRatio by heightRatio pixels, e.g. 3 by 4, and
                        // the ImageView scales it. setColorFilter with a plain colour draws it in
                        // SRC_ATOP mode over the opaque white pixels, so the rectangle shows as
                        // one solid block of the chosen colour.
                        image_background.setImageBitmap(createBlankBitmap(widthRatio, heightRatio));
                        image_background.setColorFilter(color);
                        currentBgColor = color;
                    }
                });
                dialog.show();
            }
        });

        // Gives the same result as the picker's OK on each slider selection. It also updates
        // currentBgColor, so the picker reopens at the slider's last colour.
        backgroundColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                image_background.setVisibility(View.VISIBLE);
                image_background.setImageBitmap(createBlankBitmap(widthRatio, heightRatio));
                image_background.setColorFilter(color);
                currentBgColor = color;
            }
        });

        // Only hides the background view. Its bitmap, filter and currentBgColor stay, and the next
        // colour or photo makes it visible again.
        backgroundColorDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image_background.setVisibility(View.GONE);
            }
        });


        // openPanel 2 marks the stickers panel. Each opening resets the grid to the animal
        // category and highlights its button, whatever category was shown last. A second tap while
        // it is 2 closes all panels.
        stickers.setOnClickListener((View v) -> {
            if (openPanel != 2) {
                openPanel = 2;
                disableDialogs();
                stickersDialog.setVisibility(View.VISIBLE);
                disableStickerButtons();
                animals.setBackgroundResource(R.drawable.bg_selected);
                // Full-size asset paths. The thumbnail list below must keep the same order and at
                // least the same length, because GridResources pairs the two lists by index. Both
                // lists hold 73 entries here.
                String[] stickersImages = new String[]{
                        "animal/animal_0001.png",
                        "animal/animal_0002.png",
                        "animal/animal_0003.png",
                        "animal/animal_0004.png",
                        "animal/animal_0005.png",
                        "animal/animal_0006.png",
                        "animal/animal_0007.png",
                        "animal/animal_0008.png",
                        "animal/animal_0009.png",
                        "animal/animal_0010.png",
                        "animal/animal_0011.png",
                        "animal/animal_0012.png",
                        "animal/animal_0013.png",
                        "animal/animal_0014.png",
                        "animal/animal_0015.png",
                        "animal/animal_0016.png",
                        "animal/animal_0017.png",
                        "animal/animal_0018.png",
                        "animal/animal_0019.png",
                        "animal/animal_0020.png",
                        "animal/animal_0021.png",
                        "animal/animal_0022.png",
                        "animal/animal_0023.png",
                        "animal/animal_0024.png",
                        "animal/animal_0025.png",
                        "animal/animal_0026.png",
                        "animal/animal_0027.png",
                        "animal/animal_0028.png",
                        "animal/animal_0029.png",
                        "animal/animal_0030.png",
                        "animal/animal_0031.png",
                        "animal/animal_0032.png",
                        "animal/animal_0033.png",
                        "animal/animal_0034.png",
                        "animal/animal_0035.png",
                        "animal/animal_0036.png",
                        "animal/animal_0037.png",
                        "animal/animal_0038.png",
                        "animal/animal_0039.png",
                        "animal/animal_0040.png",
                        "animal/animal_0041.png",
                        "animal/animal_0042.png",
                        "animal/animal_0043.png",
                        "animal/animal_0044.png",
                        "animal/animal_0045.png",
                        "animal/animal_0046.png",
                        "animal/animal_0047.png",
                        "animal/animal_0048.png",
                        "animal/animal_0049.png",
                        "animal/animal_0050.png",
                        "animal/animal_0051.png",
                        "animal/animal_0052.png",
                        "animal/animal_0053.png",
                        "animal/animal_0054.png",
                        "animal/animal_0055.png",
                        "animal/animal_0056.png",
                        "animal/animal_0057.png",
                        "animal/animal_0058.png",
                        "animal/animal_0059.png",
                        "animal/animal_0060.png",
                        "animal/animal_0061.png",
                        "animal/animal_0062.png",
                        "animal/animal_0063.png",
                        "animal/animal_0064.png",
                        "animal/animal_0065.png",
                        "animal/animal_0066.png",
                        "animal/animal_0067.png",
                        "animal/animal_0068.png",
                        "animal/animal_0069.png",
                        "animal/animal_0070.png",
                        "animal/animal_0071.png",
                        "animal/animal_0072.png",
                        "animal/animal_0073.png"};
                String[] sizeDrawables = new String[]{
                        "animal/thumb_animal_0001.png",
                        "animal/thumb_animal_0002.png",
                        "animal/thumb_animal_0003.png",
                        "animal/thumb_animal_0004.png",
                        "animal/thumb_animal_0005.png",
                        "animal/thumb_animal_0006.png",
                        "animal/thumb_animal_0007.png",
                        "animal/thumb_animal_0008.png",
                        "animal/thumb_animal_0009.png",
                        "animal/thumb_animal_0010.png",
                        "animal/thumb_animal_0011.png",
                        "animal/thumb_animal_0012.png",
                        "animal/thumb_animal_0013.png",
                        "animal/thumb_animal_0014.png",
                        "animal/thumb_animal_0015.png",
                        "animal/thumb_animal_0016.png",
                        "animal/thumb_animal_0017.png",
                        "animal/thumb_animal_0018.png",
                        "animal/thumb_animal_0019.png",
                        "animal/thumb_animal_0020.png",
                        "animal/thumb_animal_0021.png",
                        "animal/thumb_animal_0022.png",
                        "animal/thumb_animal_0023.png",
                        "animal/thumb_animal_0024.png",
                        "animal/thumb_animal_0025.png",
                        "animal/thumb_animal_0026.png",
                        "animal/thumb_animal_0027.png",
                        "animal/thumb_animal_0028.png",
                        "animal/thumb_animal_0029.png",
                        "animal/thumb_animal_0030.png",
                        "animal/thumb_animal_0031.png",
                        "animal/thumb_animal_0032.png",
                        "animal/thumb_animal_0033.png",
                        "animal/thumb_animal_0034.png",
                        "animal/thumb_animal_0035.png",
                        "animal/thumb_animal_0036.png",
                        "animal/thumb_animal_0037.png",
                        "animal/thumb_animal_0038.png",
                        "animal/thumb_animal_0039.png",
                        "animal/thumb_animal_0040.png",
                        "animal/thumb_animal_0041.png",
                        "animal/thumb_animal_0042.png",
                        "animal/thumb_animal_0043.png",
                        "animal/thumb_animal_0044.png",
                        "animal/thumb_animal_0045.png",
                        "animal/thumb_animal_0046.png",
                        "animal/thumb_animal_0047.png",
                        "animal/thumb_animal_0048.png",
                        "animal/thumb_animal_0049.png",
                        "animal/thumb_animal_0050.png",
                        "animal/thumb_animal_0051.png",
                        "animal/thumb_animal_0052.png",
                        "animal/thumb_animal_0053.png",
                        "animal/thumb_animal_0054.png",
                        "animal/thumb_animal_0055.png",
                        "animal/thumb_animal_0056.png",
                        "animal/thumb_animal_0057.png",
                        "animal/thumb_animal_0058.png",
                        "animal/thumb_animal_0059.png",
                        "animal/thumb_animal_0060.png",
                        "animal/thumb_animal_0061.png",
                        "animal/thumb_animal_0062.png",
                        "animal/thumb_animal_0063.png",
                        "animal/thumb_animal_0064.png",
                        "animal/thumb_animal_0065.png",
                        "animal/thumb_animal_0066.png",
                        "animal/thumb_animal_0067.png",
                        "animal/thumb_animal_0068.png",
                        "animal/thumb_animal_0069.png",
                        "animal/thumb_animal_0070.png",
                        "animal/thumb_animal_0071.png",
                        "animal/thumb_animal_0072.png",
                        "animal/thumb_animal_0073.png"};
                // GridResources takes the thumbnail list first and the full images second.
                // Swapping the arguments would show full-size images in the grid and place
                // thumbnails on the canvas.
                stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
                disableAll();
            } else {
                openPanel = 0;
                disableDialogs();
                disableAll();
            }
        });

        // Every category button follows one pattern: clear all highlights, highlight the tapped
        // button, then give the grid a new adapter built from that category's paired lists. None
        // of these handlers touch openPanel, so the stickers panel stays open while categories
        // change.
        animals.setOnClickListener(view -> {
            disableStickerButtons();
            animals.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "animal/animal_0001.png",
                    "animal/animal_0002.png",
                    "animal/animal_0003.png",
                    "animal/animal_0004.png",
                    "animal/animal_0005.png",
                    "animal/animal_0006.png",
                    "animal/animal_0007.png",
                    "animal/animal_0008.png",
                    "animal/animal_0009.png",
                    "animal/animal_0010.png",
                    "animal/animal_0011.png",
                    "animal/animal_0012.png",
                    "animal/animal_0013.png",
                    "animal/animal_0014.png",
                    "animal/animal_0015.png",
                    "animal/animal_0016.png",
                    "animal/animal_0017.png",
                    "animal/animal_0018.png",
                    "animal/animal_0019.png",
                    "animal/animal_0020.png",
                    "animal/animal_0021.png",
                    "animal/animal_0022.png",
                    "animal/animal_0023.png",
                    "animal/animal_0024.png",
                    "animal/animal_0025.png",
                    "animal/animal_0026.png",
                    "animal/animal_0027.png",
                    "animal/animal_0028.png",
                    "animal/animal_0029.png",
                    "animal/animal_0030.png",
                    "animal/animal_0031.png",
                    "animal/animal_0032.png",
                    "animal/animal_0033.png",
                    "animal/animal_0034.png",
                    "animal/animal_0035.png",
                    "animal/animal_0036.png",
                    "animal/animal_0037.png",
                    "animal/animal_0038.png",
                    "animal/animal_0039.png",
                    "animal/animal_0040.png",
                    "animal/animal_0041.png",
                    "animal/animal_0042.png",
                    "animal/animal_0043.png",
                    "animal/animal_0044.png",
                    "animal/animal_0045.png",
                    "animal/animal_0046.png",
                    "animal/animal_0047.png",
                    "animal/animal_0048.png",
                    "animal/animal_0049.png",
                    "animal/animal_0050.png",
                    "animal/animal_0051.png",
                    "animal/animal_0052.png",
                    "animal/animal_0053.png",
                    "animal/animal_0054.png",
                    "animal/animal_0055.png",
                    "animal/animal_0056.png",
                    "animal/animal_0057.png",
                    "animal/animal_0058.png",
                    "animal/animal_0059.png",
                    "animal/animal_0060.png",
                    "animal/animal_0061.png",
                    "animal/animal_0062.png",
                    "animal/animal_0063.png",
                    "animal/animal_0064.png",
                    "animal/animal_0065.png",
                    "animal/animal_0066.png",
                    "animal/animal_0067.png",
                    "animal/animal_0068.png",
                    "animal/animal_0069.png",
                    "animal/animal_0070.png",
                    "animal/animal_0071.png",
                    "animal/animal_0072.png",
                    "animal/animal_0073.png"};
            String sizeDrawables[] = new String[]{
                    "animal/thumb_animal_0001.png",
                    "animal/thumb_animal_0002.png",
                    "animal/thumb_animal_0003.png",
                    "animal/thumb_animal_0004.png",
                    "animal/thumb_animal_0005.png",
                    "animal/thumb_animal_0006.png",
                    "animal/thumb_animal_0007.png",
                    "animal/thumb_animal_0008.png",
                    "animal/thumb_animal_0009.png",
                    "animal/thumb_animal_0010.png",
                    "animal/thumb_animal_0011.png",
                    "animal/thumb_animal_0012.png",
                    "animal/thumb_animal_0013.png",
                    "animal/thumb_animal_0014.png",
                    "animal/thumb_animal_0015.png",
                    "animal/thumb_animal_0016.png",
                    "animal/thumb_animal_0017.png",
                    "animal/thumb_animal_0018.png",
                    "animal/thumb_animal_0019.png",
                    "animal/thumb_animal_0020.png",
                    "animal/thumb_animal_0021.png",
                    "animal/thumb_animal_0022.png",
                    "animal/thumb_animal_0023.png",
                    "animal/thumb_animal_0024.png",
                    "animal/thumb_animal_0025.png",
                    "animal/thumb_animal_0026.png",
                    "animal/thumb_animal_0027.png",
                    "animal/thumb_animal_0028.png",
                    "animal/thumb_animal_0029.png",
                    "animal/thumb_animal_0030.png",
                    "animal/thumb_animal_0031.png",
                    "animal/thumb_animal_0032.png",
                    "animal/thumb_animal_0033.png",
                    "animal/thumb_animal_0034.png",
                    "animal/thumb_animal_0035.png",
                    "animal/thumb_animal_0036.png",
                    "animal/thumb_animal_0037.png",
                    "animal/thumb_animal_0038.png",
                    "animal/thumb_animal_0039.png",
                    "animal/thumb_animal_0040.png",
                    "animal/thumb_animal_0041.png",
                    "animal/thumb_animal_0042.png",
                    "animal/thumb_animal_0043.png",
                    "animal/thumb_animal_0044.png",
                    "animal/thumb_animal_0045.png",
                    "animal/thumb_animal_0046.png",
                    "animal/thumb_animal_0047.png",
                    "animal/thumb_animal_0048.png",
                    "animal/thumb_animal_0049.png",
                    "animal/thumb_animal_0050.png",
                    "animal/thumb_animal_0051.png",
                    "animal/thumb_animal_0052.png",
                    "animal/thumb_animal_0053.png",
                    "animal/thumb_animal_0054.png",
                    "animal/thumb_animal_0055.png",
                    "animal/thumb_animal_0056.png",
                    "animal/thumb_animal_0057.png",
                    "animal/thumb_animal_0058.png",
                    "animal/thumb_animal_0059.png",
                    "animal/thumb_animal_0060.png",
                    "animal/thumb_animal_0061.png",
                    "animal/thumb_animal_0062.png",
                    "animal/thumb_animal_0063.png",
                    "animal/thumb_animal_0064.png",
                    "animal/thumb_animal_0065.png",
                    "animal/thumb_animal_0066.png",
                    "animal/thumb_animal_0067.png",
                    "animal/thumb_animal_0068.png",
                    "animal/thumb_animal_0069.png",
                    "animal/thumb_animal_0070.png",
                    "animal/thumb_animal_0071.png",
                    "animal/thumb_animal_0072.png",
                    "animal/thumb_animal_0073.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        but.setOnClickListener(view -> {
            disableStickerButtons();
            but.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "but/but_1.png",
                    "but/but_2.png",
                    "but/but_3.png",
                    "but/but_4.png",
                    "but/but_5.png",
                    "but/but_6.png",
                    "but/but_7.png",
                    "but/but_8.png",
                    "but/but_9.png",
                    "but/but_10.png",
                    "but/but_11.png",
                    "but/but_12.png",
                    "but/but_13.png",
                    "but/but_14.png",
                    "but/but_15.png"};
            String sizeDrawables[] = new String[]{
                    "but/thumb_but_1.png",
                    "but/thumb_but_2.png",
                    "but/thumb_but_3.png",
                    "but/thumb_but_4.png",
                    "but/thumb_but_5.png",
                    "but/thumb_but_6.png",
                    "but/thumb_but_7.png",
                    "but/thumb_but_8.png",
                    "but/thumb_but_9.png",
                    "but/thumb_but_10.png",
                    "but/thumb_but_11.png",
                    "but/thumb_but_12.png",
                    "but/thumb_but_13.png",
                    "but/thumb_but_14.png",
                    "but/thumb_but_15.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        car.setOnClickListener(view -> {
            disableStickerButtons();
            car.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "car/car_1.png",
                    "car/car_2.png",
                    "car/car_3.png",
                    "car/car_4.png",
                    "car/car_5.png",
                    "car/car_6.png",
                    "car/car_7.png",
                    "car/car_8.png",
                    "car/car_9.png",
                    "car/car_10.png",
                    "car/car_11.png",
                    "car/car_12.png",
                    "car/car_13.png",
                    "car/car_14.png",
                    "car/car_15.png"};
            String sizeDrawables[] = new String[]{
                    "car/thumb_car_1.png",
                    "car/thumb_car_2.png",
                    "car/thumb_car_3.png",
                    "car/thumb_car_4.png",
                    "car/thumb_car_5.png",
                    "car/thumb_car_6.png",
                    "car/thumb_car_7.png",
                    "car/thumb_car_8.png",
                    "car/thumb_car_9.png",
                    "car/thumb_car_10.png",
                    "car/thumb_car_11.png",
                    "car/thumb_car_12.png",
                    "car/thumb_car_13.png",
                    "car/thumb_car_14.png",
                    "car/thumb_car_15.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        cir.setOnClickListener(view -> {
            disableStickerButtons();
            cir.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "circle/circle_0001.png",
                    "circle/circle_0002.png",
                    "circle/circle_0003.png",
                    "circle/circle_0004.png",
                    "circle/circle_0005.png",
                    "circle/circle_0006.png",
                    "circle/circle_0007.png",
                    "circle/circle_0008.png",
                    "circle/circle_0009.png",
                    "circle/circle_0010.png",
                    "circle/circle_0011.png",
                    "circle/circle_0012.png",
                    "circle/circle_0013.png",
                    "circle/circle_0014.png",
                    "circle/circle_0015.png",
                    "circle/circle_0016.png",
                    "circle/circle_0017.png",
                    "circle/circle_0018.png",
                    "circle/circle_0019.png",
                    "circle/circle_0020.png",
                    "circle/circle_0021.png",
                    "circle/circle_0022.png",
                    "circle/circle_0023.png",
                    "circle/circle_0024.png",
                    "circle/circle_0025.png",
                    "circle/circle_0026.png",
                    "circle/circle_0027.png",
                    "circle/circle_0028.png",
                    "circle/circle_0029.png",
                    "circle/circle_0030.png",
                    "circle/circle_0031.png",
                    "circle/circle_0032.png",
                    "circle/circle_0033.png",
                    "circle/circle_0034.png",
                    "circle/circle_0035.png",
                    "circle/circle_0036.png",
                    "circle/circle_0037.png",
                    "circle/circle_0038.png",
                    "circle/circle_0039.png",
                    "circle/circle_0040.png",
                    "circle/circle_0041.png",
                    "circle/circle_0042.png",
                    "circle/circle_0043.png",
                    "circle/circle_0044.png"};
            String sizeDrawables[] = new String[]{
                    "circle/thumb_circle_0001.png",
                    "circle/thumb_circle_0002.png",
                    "circle/thumb_circle_0003.png",
                    "circle/thumb_circle_0004.png",
                    "circle/thumb_circle_0005.png",
                    "circle/thumb_circle_0006.png",
                    "circle/thumb_circle_0007.png",
                    "circle/thumb_circle_0008.png",
                    "circle/thumb_circle_0009.png",
                    "circle/thumb_circle_0010.png",
                    "circle/thumb_circle_0011.png",
                    "circle/thumb_circle_0012.png",
                    "circle/thumb_circle_0013.png",
                    "circle/thumb_circle_0014.png",
                    "circle/thumb_circle_0015.png",
                    "circle/thumb_circle_0016.png",
                    "circle/thumb_circle_0017.png",
                    "circle/thumb_circle_0018.png",
                    "circle/thumb_circle_0019.png",
                    "circle/thumb_circle_0020.png",
                    "circle/thumb_circle_0021.png",
                    "circle/thumb_circle_0022.png",
                    "circle/thumb_circle_0023.png",
                    "circle/thumb_circle_0024.png",
                    "circle/thumb_circle_0025.png",
                    "circle/thumb_circle_0026.png",
                    "circle/thumb_circle_0027.png",
                    "circle/thumb_circle_0028.png",
                    "circle/thumb_circle_0029.png",
                    "circle/thumb_circle_0030.png",
                    "circle/thumb_circle_0031.png",
                    "circle/thumb_circle_0032.png",
                    "circle/thumb_circle_0033.png",
                    "circle/thumb_circle_0034.png",
                    "circle/thumb_circle_0035.png",
                    "circle/thumb_circle_0036.png",
                    "circle/thumb_circle_0037.png",
                    "circle/thumb_circle_0038.png",
                    "circle/thumb_circle_0039.png",
                    "circle/thumb_circle_0040.png",
                    "circle/thumb_circle_0041.png",
                    "circle/thumb_circle_0042.png",
                    "circle/thumb_circle_0043.png",
                    "circle/thumb_circle_0044.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        d.setOnClickListener(view -> {
            disableStickerButtons();
            d.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "d/d1.png",
                    "d/d2.png",
                    "d/d3.png",
                    "d/d4.png",
                    "d/d5.png",
                    "d/d6.png",
                    "d/d7.png",
                    "d/d8.png",
                    "d/d9.png",
                    "d/d10.png",
                    "d/d11.png",
                    "d/d12.png",
                    "d/d13.png",
                    "d/d14.png",
                    "d/d15.png",
                    "d/d16.png",
                    "d/d17.png",
                    "d/d18.png",
                    "d/d19.png",
                    "d/d20.png",
                    "d/d21.png",
                    "d/d22.png",
                    "d/d23.png",
                    "d/d24.png",
                    "d/d25.png",
                    "d/d26.png",
                    "d/d27.png",
                    "d/d28.png",
                    "d/d29.png",
                    "d/d30.png",
                    "d/d31.png",
                    "d/d32.png",
                    "d/d33.png",
                    "d/d34.png",
                    "d/d35.png",
                    "d/d36.png",
                    "d/d37.png",
                    "d/d38.png",
                    "d/d39.png",
                    "d/d40.png",
                    "d/d41.png",
                    "d/d42.png",
                    "d/d43.png",
                    "d/d44.png",
                    "d/d45.png",
                    "d/d46.png",
                    "d/d47.png",
                    "d/d48.png",
                    "d/d49.png",
                    "d/d50.png",
                    "d/d51.png",
                    "d/d52.png",
                    "d/d53.png",
                    "d/d54.png",
                    "d/d55.png",
                    "d/d56.png",
                    "d/d57.png",
                    "d/d58.png",
                    "d/d59.png",
                    "d/d60.png",
                    "d/d61.png",
                    "d/d62.png",
                    "d/d63.png",
                    "d/d64.png",
                    "d/d65.png",
                    "d/d66.png",
                    "d/d67.png",
                    "d/d68.png",
                    "d/d69.png",
                    "d/d70.png",
                    "d/d71.png",
                    "d/d72.png",
                    "d/d73.png",
                    "d/d74.png",
                    "d/d75.png",
                    "d/d76.png",
                    "d/d77.png",
                    "d/d78.png",
                    "d/d79.png",
                    "d/d80.png",
                    "d/d81.png",
                    "d/d82.png",
                    "d/d83.png"};
            String sizeDrawables[] = new String[]{
                    "d/thumb_d1.png",
                    "d/thumb_d2.png",
                    "d/thumb_d3.png",
                    "d/thumb_d4.png",
                    "d/thumb_d5.png",
                    "d/thumb_d6.png",
                    "d/thumb_d7.png",
                    "d/thumb_d8.png",
                    "d/thumb_d9.png",
                    "d/thumb_d10.png",
                    "d/thumb_d11.png",
                    "d/thumb_d12.png",
                    "d/thumb_d13.png",
                    "d/thumb_d14.png",
                    "d/thumb_d15.png",
                    "d/thumb_d16.png",
                    "d/thumb_d17.png",
                    "d/thumb_d18.png",
                    "d/thumb_d19.png",
                    "d/thumb_d20.png",
                    "d/thumb_d21.png",
                    "d/thumb_d22.png",
                    "d/thumb_d23.png",
                    "d/thumb_d24.png",
                    "d/thumb_d25.png",
                    "d/thumb_d26.png",
                    "d/thumb_d27.png",
                    "d/thumb_d28.png",
                    "d/thumb_d29.png",
                    "d/thumb_d30.png",
                    "d/thumb_d31.png",
                    "d/thumb_d32.png",
                    "d/thumb_d33.png",
                    "d/thumb_d34.png",
                    "d/thumb_d35.png",
                    "d/thumb_d36.png",
                    "d/thumb_d37.png",
                    "d/thumb_d38.png",
                    "d/thumb_d39.png",
                    "d/thumb_d40.png",
                    "d/thumb_d41.png",
                    "d/thumb_d42.png",
                    "d/thumb_d43.png",
                    "d/thumb_d44.png",
                    "d/thumb_d45.png",
                    "d/thumb_d46.png",
                    "d/thumb_d47.png",
                    "d/thumb_d48.png",
                    "d/thumb_d49.png",
                    "d/thumb_d50.png",
                    "d/thumb_d51.png",
                    "d/thumb_d52.png",
                    "d/thumb_d53.png",
                    "d/thumb_d54.png",
                    "d/thumb_d55.png",
                    "d/thumb_d56.png",
                    "d/thumb_d57.png",
                    "d/thumb_d58.png",
                    "d/thumb_d59.png",
                    "d/thumb_d60.png",
                    "d/thumb_d61.png",
                    "d/thumb_d62.png",
                    "d/thumb_d63.png",
                    "d/thumb_d64.png",
                    "d/thumb_d65.png",
                    "d/thumb_d66.png",
                    "d/thumb_d67.png",
                    "d/thumb_d68.png",
                    "d/thumb_d69.png",
                    "d/thumb_d70.png",
                    "d/thumb_d71.png",
                    "d/thumb_d72.png",
                    "d/thumb_d73.png",
                    "d/thumb_d74.png",
                    "d/thumb_d75.png",
                    "d/thumb_d76.png",
                    "d/thumb_d77.png",
                    "d/thumb_d78.png",
                    "d/thumb_d79.png",
                    "d/thumb_d80.png",
                    "d/thumb_d81.png",
                    "d/thumb_d82.png",
                    "d/thumb_d83.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        love.setOnClickListener(view -> {
            disableStickerButtons();
            love.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "love/love_0001.png",
                    "love/love_0002.png",
                    "love/love_0003.png",
                    "love/love_0004.png",
                    "love/love_0005.png",
                    "love/love_0006.png",
                    "love/love_0007.png",
                    "love/love_0008.png",
                    "love/love_0009.png",
                    "love/love_0010.png",
                    "love/love_0011.png",
                    "love/love_0012.png",
                    "love/love_0013.png",
                    "love/love_0014.png",
                    "love/love_0015.png",
                    "love/love_0016.png",
                    "love/love_0017.png",
                    "love/love_0018.png",
                    "love/love_0019.png",
                    "love/love_0020.png",
                    "love/love_0021.png",
                    "love/love_0022.png",
                    "love/love_0023.png",
                    "love/love_0024.png",
                    "love/love_0025.png",
                    "love/love_0026.png",
                    "love/love_0027.png",
                    "love/love_0028.png"};
            String sizeDrawables[] = new String[]{
                    "love/thumb_love_0001.png",
                    "love/thumb_love_0002.png",
                    "love/thumb_love_0003.png",
                    "love/thumb_love_0004.png",
                    "love/thumb_love_0005.png",
                    "love/thumb_love_0006.png",
                    "love/thumb_love_0007.png",
                    "love/thumb_love_0008.png",
                    "love/thumb_love_0009.png",
                    "love/thumb_love_0010.png",
                    "love/thumb_love_0011.png",
                    "love/thumb_love_0012.png",
                    "love/thumb_love_0013.png",
                    "love/thumb_love_0014.png",
                    "love/thumb_love_0015.png",
                    "love/thumb_love_0016.png",
                    "love/thumb_love_0017.png",
                    "love/thumb_love_0018.png",
                    "love/thumb_love_0019.png",
                    "love/thumb_love_0020.png",
                    "love/thumb_love_0021.png",
                    "love/thumb_love_0022.png",
                    "love/thumb_love_0023.png",
                    "love/thumb_love_0024.png",
                    "love/thumb_love_0025.png",
                    "love/thumb_love_0026.png",
                    "love/thumb_love_0027.png",
                    "love/thumb_love_0028.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });
        heart.setOnClickListener(view -> {
            disableStickerButtons();
            heart.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "heart/heart_0001.png",
                    "heart/heart_0002.png",
                    "heart/heart_0003.png",
                    "heart/heart_0004.png",
                    "heart/heart_0005.png",
                    "heart/heart_0006.png",
                    "heart/heart_0007.png",
                    "heart/heart_0008.png",
                    "heart/heart_0009.png",
                    "heart/heart_0010.png",
                    "heart/heart_0011.png",
                    "heart/heart_0012.png",
                    "heart/heart_0013.png",
                    "heart/heart_0014.png",
                    "heart/heart_0015.png",
                    "heart/heart_0016.png",
                    "heart/heart_0017.png",
                    "heart/heart_0018.png",
                    "heart/heart_0019.png",
                    "heart/heart_0020.png",
                    "heart/heart_0021.png",
                    "heart/heart_0022.png",
                    "heart/heart_0023.png",
                    "heart/heart_0024.png",
                    "heart/heart_0025.png"};
            String sizeDrawables[] = new String[]{
                    "heart/thumb_heart_0001.png",
                    "heart/thumb_heart_0002.png",
                    "heart/thumb_heart_0003.png",
                    "heart/thumb_heart_0004.png",
                    "heart/thumb_heart_0005.png",
                    "heart/thumb_heart_0006.png",
                    "heart/thumb_heart_0007.png",
                    "heart/thumb_heart_0008.png",
                    "heart/thumb_heart_0009.png",
                    "heart/thumb_heart_0010.png",
                    "heart/thumb_heart_0011.png",
                    "heart/thumb_heart_0012.png",
                    "heart/thumb_heart_0013.png",
                    "heart/thumb_heart_0014.png",
                    "heart/thumb_heart_0015.png",
                    "heart/thumb_heart_0016.png",
                    "heart/thumb_heart_0017.png",
                    "heart/thumb_heart_0018.png",
                    "heart/thumb_heart_0019.png",
                    "heart/thumb_heart_0020.png",
                    "heart/thumb_heart_0021.png",
                    "heart/thumb_heart_0022.png",
                    "heart/thumb_heart_0023.png",
                    "heart/thumb_heart_0024.png",
                    "heart/thumb_heart_0025.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        bubbles.setOnClickListener(view -> {
            disableStickerButtons();
            bubbles.setBackgroundResource(R.drawable.bg_selected);
            // The trailing comma after the last entry is allowed in a Java array initializer and
            // adds no element, so this list still has 32 entries, matching the 32 thumbnails
            // below.
            String stickersImages[] = new String[]{
                    "bubble/bubble_0001.png",
                    "bubble/bubble_0002.png",
                    "bubble/bubble_0003.png",
                    "bubble/bubble_0004.png",
                    "bubble/bubble_0005.png",
                    "bubble/bubble_0006.png",
                    "bubble/bubble_0007.png",
                    "bubble/bubble_0008.png",
                    "bubble/bubble_0009.png",
                    "bubble/bubble_0010.png",
                    "bubble/bubble_0011.png",
                    "bubble/bubble_0012.png",
                    "bubble/bubble_0013.png",
                    "bubble/bubble_0014.png",
                    "bubble/bubble_0015.png",
                    "bubble/bubble_0016.png",
                    "bubble/bubble_0017.png",
                    "bubble/bubble_0018.png",
                    "bubble/bubble_0019.png",
                    "bubble/bubble_0020.png",
                    "bubble/bubble_0021.png",
                    "bubble/bubble_0022.png",
                    "bubble/bubble_0023.png",
                    "bubble/bubble_0024.png",
                    "bubble/bubble_0025.png",
                    "bubble/bubble_0026.png",
                    "bubble/bubble_0027.png",
                    "bubble/bubble_0028.png",
                    "bubble/bubble_0029.png",
                    "bubble/bubble_0030.png",
                    "bubble/bubble_0031.png",
                    "bubble/bubble_0032.png",};
            String sizeDrawables[] = new String[]{
                    "bubble/thumb_bubble_0001.png",
                    "bubble/thumb_bubble_0002.png",
                    "bubble/thumb_bubble_0003.png",
                    "bubble/thumb_bubble_0004.png",
                    "bubble/thumb_bubble_0005.png",
                    "bubble/thumb_bubble_0006.png",
                    "bubble/thumb_bubble_0007.png",
                    "bubble/thumb_bubble_0008.png",
                    "bubble/thumb_bubble_0009.png",
                    "bubble/thumb_bubble_0010.png",
                    "bubble/thumb_bubble_0011.png",
                    "bubble/thumb_bubble_0012.png",
                    "bubble/thumb_bubble_0013.png",
                    "bubble/thumb_bubble_0014.png",
                    "bubble/thumb_bubble_0015.png",
                    "bubble/thumb_bubble_0016.png",
                    "bubble/thumb_bubble_0017.png",
                    "bubble/thumb_bubble_0018.png",
                    "bubble/thumb_bubble_0019.png",
                    "bubble/thumb_bubble_0020.png",
                    "bubble/thumb_bubble_0021.png",
                    "bubble/thumb_bubble_0022.png",
                    "bubble/thumb_bubble_0023.png",
                    "bubble/thumb_bubble_0024.png",
                    "bubble/thumb_bubble_0025.png",
                    "bubble/thumb_bubble_0026.png",
                    "bubble/thumb_bubble_0027.png",
                    "bubble/thumb_bubble_0028.png",
                    "bubble/thumb_bubble_0029.png",
                    "bubble/thumb_bubble_0030.png",
                    "bubble/thumb_bubble_0031.png",
                    "bubble/thumb_bubble_0032.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        fes.setOnClickListener(view -> {
            disableStickerButtons();
            fes.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "fes/fes_1.png",
                    "fes/fes_2.png",
                    "fes/fes_3.png",
                    "fes/fes_4.png",
                    "fes/fes_5.png",
                    "fes/fes_6.png",
                    "fes/fes_7.png",
                    "fes/fes_8.png",
                    "fes/fes_9.png",
                    "fes/fes_10.png",
                    "fes/fes_11.png",
                    "fes/fes_12.png",
                    "fes/fes_13.png",
                    "fes/fes_14.png",
                    "fes/fes_15.png",
                    "fes/fes_16.png",
                    "fes/fes_17.png",
                    "fes/fes_18.png",
                    "fes/fes_19.png",
                    "fes/fes_20.png",
                    "fes/fes_21.png",
                    "fes/fes_22.png",
                    "fes/fes_23.png",
                    "fes/fes_24.png",
                    "fes/fes_25.png",
                    "fes/fes_26.png",
                    "fes/fes_27.png",
                    "fes/fes_28.png",
                    "fes/fes_29.png",
                    "fes/fes_30.png",
                    "fes/fes_31.png",};
            String sizeDrawables[] = new String[]{
                    "fes/thumb_fes_1.png",
                    "fes/thumb_fes_2.png",
                    "fes/thumb_fes_3.png",
                    "fes/thumb_fes_4.png",
                    "fes/thumb_fes_5.png",
                    "fes/thumb_fes_6.png",
                    "fes/thumb_fes_7.png",
                    "fes/thumb_fes_8.png",
                    "fes/thumb_fes_9.png",
                    "fes/thumb_fes_10.png",
                    "fes/thumb_fes_11.png",
                    "fes/thumb_fes_12.png",
                    "fes/thumb_fes_13.png",
                    "fes/thumb_fes_14.png",
                    "fes/thumb_fes_15.png",
                    "fes/thumb_fes_16.png",
                    "fes/thumb_fes_17.png",
                    "fes/thumb_fes_18.png",
                    "fes/thumb_fes_19.png",
                    "fes/thumb_fes_20.png",
                    "fes/thumb_fes_21.png",
                    "fes/thumb_fes_22.png",
                    "fes/thumb_fes_23.png",
                    "fes/thumb_fes_24.png",
                    "fes/thumb_fes_25.png",
                    "fes/thumb_fes_26.png",
                    "fes/thumb_fes_27.png",
                    "fes/thumb_fes_28.png",
                    "fes/thumb_fes_29.png",
                    "fes/thumb_fes_30.png",
                    "fes/thumb_fes_31.png",};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        flow.setOnClickListener(view -> {
            disableStickerButtons();
            flow.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "flow/flow_1.png",
                    "flow/flow_2.png",
                    "flow/flow_3.png",
                    "flow/flow_4.png",
                    "flow/flow_5.png",
                    "flow/flow_6.png",
                    "flow/flow_7.png",
                    "flow/flow_8.png",
                    "flow/flow_9.png",
                    "flow/flow_10.png",
                    "flow/flow_11.png",
                    "flow/flow_12.png",
                    "flow/flow_13.png",
                    "flow/flow_14.png",
                    "flow/flow_15.png",};
            String sizeDrawables[] = new String[]{
                    "flow/thumb_flow_1.png",
                    "flow/thumb_flow_2.png",
                    "flow/thumb_flow_3.png",
                    "flow/thumb_flow_4.png",
                    "flow/thumb_flow_5.png",
                    "flow/thumb_flow_6.png",
                    "flow/thumb_flow_7.png",
                    "flow/thumb_flow_8.png",
                    "flow/thumb_flow_9.png",
                    "flow/thumb_flow_10.png",
                    "flow/thumb_flow_11.png",
                    "flow/thumb_flow_12.png",
                    "flow/thumb_flow_13.png",
                    "flow/thumb_flow_14.png",
                    "flow/thumb_flow_15.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        hall.setOnClickListener(view -> {
            disableStickerButtons();
            hall.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "hall/hall_1.png",
                    "hall/hall_2.png",
                    "hall/hall_3.png",
                    "hall/hall_4.png",
                    "hall/hall_5.png",
                    "hall/hall_6.png",
                    "hall/hall_7.png",
                    "hall/hall_8.png",
                    "hall/hall_9.png",
                    "hall/hall_10.png",
                    "hall/hall_11.png",
                    "hall/hall_12.png",
                    "hall/hall_13.png",
                    "hall/hall_14.png",
                    "hall/hall_15.png",
                    "hall/hall_16.png",
                    "hall/hall_17.png",
                    "hall/hall_18.png",
                    "hall/hall_19.png",
                    "hall/hall_20.png",};
            String sizeDrawables[] = new String[]{
                    "hall/thumb_hall_1.png",
                    "hall/thumb_hall_2.png",
                    "hall/thumb_hall_3.png",
                    "hall/thumb_hall_4.png",
                    "hall/thumb_hall_5.png",
                    "hall/thumb_hall_6.png",
                    "hall/thumb_hall_7.png",
                    "hall/thumb_hall_8.png",
                    "hall/thumb_hall_9.png",
                    "hall/thumb_hall_10.png",
                    "hall/thumb_hall_11.png",
                    "hall/thumb_hall_12.png",
                    "hall/thumb_hall_13.png",
                    "hall/thumb_hall_14.png",
                    "hall/thumb_hall_15.png",
                    "hall/thumb_hall_16.png",
                    "hall/thumb_hall_17.png",
                    "hall/thumb_hall_18.png",
                    "hall/thumb_hall_19.png",
                    "hall/thumb_hall_20.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        hol.setOnClickListener(view -> {
            disableStickerButtons();
            hol.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "hol/hol_1.png",
                    "hol/hol_2.png",
                    "hol/hol_3.png",
                    "hol/hol_4.png",
                    "hol/hol_5.png",
                    "hol/hol_6.png",
                    "hol/hol_7.png",
                    "hol/hol_8.png",
                    "hol/hol_9.png",
                    "hol/hol_10.png",
                    "hol/hol_11.png",
                    "hol/hol_12.png",
                    "hol/hol_13.png",
                    "hol/hol_14.png",
                    "hol/hol_15.png",
                    "hol/hol_16.png",
                    "hol/hol_17.png",
                    "hol/hol_18.png",
                    "hol/hol_19.png",
                    "hol/hol_20.png",
                    "hol/hol_21.png",
                    "hol/hol_22.png",
                    "hol/hol_23.png",
                    "hol/hol_24.png",
                    "hol/hol_25.png",};
            String sizeDrawables[] = new String[]{
                    "hol/thumb_hol_1.png",
                    "hol/thumb_hol_2.png",
                    "hol/thumb_hol_3.png",
                    "hol/thumb_hol_4.png",
                    "hol/thumb_hol_5.png",
                    "hol/thumb_hol_6.png",
                    "hol/thumb_hol_7.png",
                    "hol/thumb_hol_8.png",
                    "hol/thumb_hol_9.png",
                    "hol/thumb_hol_10.png",
                    "hol/thumb_hol_11.png",
                    "hol/thumb_hol_12.png",
                    "hol/thumb_hol_13.png",
                    "hol/thumb_hol_14.png",
                    "hol/thumb_hol_15.png",
                    "hol/thumb_hol_16.png",
                    "hol/thumb_hol_17.png",
                    "hol/thumb_hol_18.png",
                    "hol/thumb_hol_19.png",
                    "hol/thumb_hol_20.png",
                    "hol/thumb_hol_21.png",
                    "hol/thumb_hol_22.png",
                    "hol/thumb_hol_23.png",
                    "hol/thumb_hol_24.png",
                    "hol/thumb_hol_25.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        mus.setOnClickListener(view -> {
            disableStickerButtons();
            mus.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "mus/mus_1.png",
                    "mus/mus_2.png",
                    "mus/mus_3.png",
                    "mus/mus_4.png",
                    "mus/mus_5.png",
                    "mus/mus_6.png",
                    "mus/mus_7.png",
                    "mus/mus_8.png",
                    "mus/mus_9.png",
                    "mus/mus_10.png",
                    "mus/mus_11.png",
                    "mus/mus_12.png",};
            String sizeDrawables[] = new String[]{
                    "mus/thumb_mus_1.png",
                    "mus/thumb_mus_2.png",
                    "mus/thumb_mus_3.png",
                    "mus/thumb_mus_4.png",
                    "mus/thumb_mus_5.png",
                    "mus/thumb_mus_6.png",
                    "mus/thumb_mus_7.png",
                    "mus/thumb_mus_8.png",
                    "mus/thumb_mus_9.png",
                    "mus/thumb_mus_10.png",
                    "mus/thumb_mus_11.png",
                    "mus/thumb_mus_12.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        sport.setOnClickListener(view -> {
            disableStickerButtons();
            sport.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "sport/sport_1.png",
                    "sport/sport_2.png",
                    "sport/sport_3.png",
                    "sport/sport_4.png",
                    "sport/sport_5.png",
                    "sport/sport_6.png",
                    "sport/sport_7.png",
                    "sport/sport_8.png",
                    "sport/sport_9.png",
                    "sport/sport_10.png",
                    "sport/sport_11.png",
                    "sport/sport_12.png",
                    "sport/sport_13.png",
                    "sport/sport_14.png",
                    "sport/sport_15.png",
                    "sport/sport_16.png",
                    "sport/sport_17.png",
                    "sport/sport_18.png",};
            String sizeDrawables[] = new String[]{
                    "sport/thumb_sport_1.png",
                    "sport/thumb_sport_2.png",
                    "sport/thumb_sport_3.png",
                    "sport/thumb_sport_4.png",
                    "sport/thumb_sport_5.png",
                    "sport/thumb_sport_6.png",
                    "sport/thumb_sport_7.png",
                    "sport/thumb_sport_8.png",
                    "sport/thumb_sport_9.png",
                    "sport/thumb_sport_10.png",
                    "sport/thumb_sport_11.png",
                    "sport/thumb_sport_12.png",
                    "sport/thumb_sport_13.png",
                    "sport/thumb_sport_14.png",
                    "sport/thumb_sport_15.png",
                    "sport/thumb_sport_16.png",
                    "sport/thumb_sport_17.png",
                    "sport/thumb_sport_18.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        star.setOnClickListener(view -> {
            disableStickerButtons();
            star.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "star/star_1.png",
                    "star/star_2.png",
                    "star/star_3.png",
                    "star/star_4.png",
                    "star/star_5.png",
                    "star/star_6.png",
                    "star/star_7.png",
                    "star/star_8.png",
                    "star/star_9.png",
                    "star/star_10.png",
                    "star/star_11.png",};
            String sizeDrawables[] = new String[]{
                    "star/thumb_star_1.png",
                    "star/thumb_star_2.png",
                    "star/thumb_star_3.png",
                    "star/thumb_star_4.png",
                    "star/thumb_star_5.png",
                    "star/thumb_star_6.png",
                    "star/thumb_star_7.png",
                    "star/thumb_star_8.png",
                    "star/thumb_star_9.png",
                    "star/thumb_star_10.png",
                    "star/thumb_star_11.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        // This category and text1 both use files named text_ with a number, but they sit in
        // different asset folders and use different zero padding, so their paths never collide.
        text.setOnClickListener(view -> {
            disableStickerButtons();
            text.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "text/text_00001.png",
                    "text/text_00002.png",
                    "text/text_00003.png",
                    "text/text_00004.png",
                    "text/text_00005.png",
                    "text/text_00006.png",
                    "text/text_00007.png",
                    "text/text_00008.png",
                    "text/text_00009.png",
                    "text/text_00010.png",
                    "text/text_00011.png",
                    "text/text_00012.png",
                    "text/text_00013.png",
                    "text/text_00014.png",
                    "text/text_00015.png",
                    "text/text_00016.png",
                    "text/text_00017.png",
                    "text/text_00018.png",
                    "text/text_00019.png",
                    "text/text_00020.png",
                    "text/text_00021.png",
                    "text/text_00022.png",
                    "text/text_00023.png",
                    "text/text_00024.png",
                    "text/text_00025.png",
                    "text/text_00026.png",
                    "text/text_00027.png",
                    "text/text_00028.png",
                    "text/text_00029.png",
                    "text/text_00030.png",};
            String sizeDrawables[] = new String[]{
                    "text/thumb_text_00001.png",
                    "text/thumb_text_00002.png",
                    "text/thumb_text_00003.png",
                    "text/thumb_text_00004.png",
                    "text/thumb_text_00005.png",
                    "text/thumb_text_00006.png",
                    "text/thumb_text_00007.png",
                    "text/thumb_text_00008.png",
                    "text/thumb_text_00009.png",
                    "text/thumb_text_00010.png",
                    "text/thumb_text_00011.png",
                    "text/thumb_text_00012.png",
                    "text/thumb_text_00013.png",
                    "text/thumb_text_00014.png",
                    "text/thumb_text_00015.png",
                    "text/thumb_text_00016.png",
                    "text/thumb_text_00017.png",
                    "text/thumb_text_00018.png",
                    "text/thumb_text_00019.png",
                    "text/thumb_text_00020.png",
                    "text/thumb_text_00021.png",
                    "text/thumb_text_00022.png",
                    "text/thumb_text_00023.png",
                    "text/thumb_text_00024.png",
                    "text/thumb_text_00025.png",
                    "text/thumb_text_00026.png",
                    "text/thumb_text_00027.png",
                    "text/thumb_text_00028.png",
                    "text/thumb_text_00029.png",
                    "text/thumb_text_00030.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });

        text1.setOnClickListener(view -> {
            disableStickerButtons();
            text1.setBackgroundResource(R.drawable.bg_selected);
            String stickersImages[] = new String[]{
                    "text1/text_1.png",
                    "text1/text_2.png",
                    "text1/text_3.png",
                    "text1/text_4.png",
                    "text1/text_5.png",
                    "text1/text_6.png",
                    "text1/text_7.png",
                    "text1/text_8.png",
                    "text1/text_9.png",
                    "text1/text_10.png",
                    "text1/text_11.png",
                    "text1/text_12.png",
                    "text1/text_13.png",
                    "text1/text_14.png",
                    "text1/text_15.png",
                    "text1/text_16.png",
                    "text1/text_17.png",
                    "text1/text_18.png",
                    "text1/text_19.png",
                    "text1/text_20.png",
                    "text1/text_21.png",
                    "text1/text_22.png",
                    "text1/text_23.png",
                    "text1/text_24.png",};
            String sizeDrawables[] = new String[]{
                    "text1/thumb_text_1.png",
                    "text1/thumb_text_2.png",
                    "text1/thumb_text_3.png",
                    "text1/thumb_text_4.png",
                    "text1/thumb_text_5.png",
                    "text1/thumb_text_6.png",
                    "text1/thumb_text_7.png",
                    "text1/thumb_text_8.png",
                    "text1/thumb_text_9.png",
                    "text1/thumb_text_10.png",
                    "text1/thumb_text_11.png",
                    "text1/thumb_text_12.png",
                    "text1/thumb_text_13.png",
                    "text1/thumb_text_14.png",
                    "text1/thumb_text_15.png",
                    "text1/thumb_text_16.png",
                    "text1/thumb_text_17.png",
                    "text1/thumb_text_18.png",
                    "text1/thumb_text_19.png",
                    "text1/thumb_text_20.png",
                    "text1/thumb_text_21.png",
                    "text1/thumb_text_22.png",
                    "text1/thumb_text_23.png",
                    "text1/thumb_text_24.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        shapes.setOnClickListener(view -> {
            disableStickerButtons();
            shapes.setBackgroundResource(R.drawable.bg_selected);
            // The shape numbers skip some values, such as 64 and 66. The thumbnail list skips
            // exactly the same numbers, which keeps each thumbnail at the same index as its full
            // image.
            String stickersImages[] = new String[]{
                    "shapes/shape_0.png",
                    "shapes/shape_1.png",
                    "shapes/shape_2.png",
                    "shapes/shape_3.png",
                    "shapes/shape_4.png",
                    "shapes/shape_5.png",
                    "shapes/shape_6.png",
                    "shapes/shape_7.png",
                    "shapes/shape_8.png",
                    "shapes/shape_9.png",
                    "shapes/shape_10.png",
                    "shapes/shape_11.png",
                    "shapes/shape_12.png",
                    "shapes/shape_13.png",
                    "shapes/shape_14.png",
                    "shapes/shape_15.png",
                    "shapes/shape_16.png",
                    "shapes/shape_17.png",
                    "shapes/shape_18.png",
                    "shapes/shape_19.png",
                    "shapes/shape_20.png",
                    "shapes/shape_21.png",
                    "shapes/shape_22.png",
                    "shapes/shape_23.png",
                    "shapes/shape_24.png",
                    "shapes/shape_25.png",
                    "shapes/shape_26.png",
                    "shapes/shape_27.png",
                    "shapes/shape_28.png",
                    "shapes/shape_29.png",
                    "shapes/shape_30.png",
                    "shapes/shape_31.png",
                    "shapes/shape_32.png",
                    "shapes/shape_33.png",
                    "shapes/shape_34.png",
                    "shapes/shape_35.png",
                    "shapes/shape_36.png",
                    "shapes/shape_37.png",
                    "shapes/shape_38.png",
                    "shapes/shape_39.png",
                    "shapes/shape_40.png",
                    "shapes/shape_41.png",
                    "shapes/shape_42.png",
                    "shapes/shape_43.png",
                    "shapes/shape_44.png",
                    "shapes/shape_45.png",
                    "shapes/shape_46.png",
                    "shapes/shape_47.png",
                    "shapes/shape_48.png",
                    "shapes/shape_49.png",
                    "shapes/shape_50.png",
                    "shapes/shape_51.png",
                    "shapes/shape_52.png",
                    "shapes/shape_53.png",
                    "shapes/shape_54.png",
                    "shapes/shape_55.png",
                    "shapes/shape_56.png",
                    "shapes/shape_57.png",
                    "shapes/shape_58.png",
                    "shapes/shape_59.png",
                    "shapes/shape_60.png",
                    "shapes/shape_61.png",
                    "shapes/shape_62.png",
                    "shapes/shape_63.png",
                    "shapes/shape_65.png",
                    "shapes/shape_67.png",
                    "shapes/shape_68.png",
                    "shapes/shape_70.png",
                    "shapes/shape_72.png",
                    "shapes/shape_74.png",
                    "shapes/shape_77.png",
                    "shapes/shape_78.png",
                    "shapes/shape_80.png",
                    "shapes/shape_82.png",
                    "shapes/shape_83.png",
                    "shapes/shape_84.png",
                    "shapes/shape_85.png",
                    "shapes/shape_86.png",
                    "shapes/shape_87.png",
                    "shapes/shape_88.png",
                    "shapes/shape_89.png",
                    "shapes/shape_90.png",
                    "shapes/shape_91.png",
                    "shapes/shape_92.png",
                    "shapes/shape_93.png",
                    "shapes/shape_94.png",
                    "shapes/shape_95.png",
                    "shapes/shape_96.png",
                    "shapes/shape_97.png",
                    "shapes/shape_98.png",
                    "shapes/shape_99.png",
                    "shapes/shape_100.png",
                    "shapes/shape_102.png",
                    "shapes/shape_106.png",
                    "shapes/shape_108.png",
                    "shapes/shape_112.png",
                    "shapes/shape_114.png",
                    "shapes/shape_116.png",
                    "shapes/shape_118.png",
                    "shapes/shape_120.png",
                    "shapes/shape_121.png",
                    "shapes/shape_122.png",
                    "shapes/shape_123.png",
                    "shapes/shape_124.png",
                    "shapes/shape_125.png",
                    "shapes/shape_126.png",
                    "shapes/shape_127.png",
                    "shapes/shape_128.png",
                    "shapes/shape_129.png",
                    "shapes/shape_130.png",
                    "shapes/shape_131.png",
                    "shapes/shape_132.png",
                    "shapes/shape_133.png",
                    "shapes/shape_134.png",
                    "shapes/shape_135.png",
                    "shapes/shape_136.png",
                    "shapes/shape_137.png",
                    "shapes/shape_138.png",
                    "shapes/shape_139.png",
                    "shapes/shape_140.png",
                    "shapes/shape_141.png",
                    "shapes/shape_142.png",
                    "shapes/shape_143.png",
                    "shapes/shape_144.png",
                    "shapes/shape_145.png",
                    "shapes/shape_146.png",
                    "shapes/shape_147.png",
                    "shapes/shape_148.png",
                    "shapes/shape_149.png",
                    "shapes/shape_150.png",
                    "shapes/shape_151.png",
                    "shapes/shape_152.png",
                    "shapes/shape_153.png",
                    "shapes/shape_154.png",
                    "shapes/shape_155.png",
                    "shapes/shape_157.png",
                    "shapes/shape_159.png",
                    "shapes/shape_160.png",
                    "shapes/shape_161.png",
                    "shapes/shape_162.png",
                    "shapes/shape_163.png",
                    "shapes/shape_164.png",
                    "shapes/shape_165.png",
                    "shapes/shape_166.png",
                    "shapes/shape_167.png",
                    "shapes/shape_168.png",
                    "shapes/shape_169.png",
                    "shapes/shape_170.png",
                    "shapes/shape_171.png",
                    "shapes/shape_172.png",
                    "shapes/shape_176.png",
                    "shapes/shape_177.png",
                    "shapes/shape_178.png",
                    "shapes/shape_179.png",
                    "shapes/shape_180.png",
                    "shapes/shape_181.png",
                    "shapes/shape_182.png",
                    "shapes/shape_183.png",
                    "shapes/shape_184.png",
                    "shapes/shape_185.png",
                    "shapes/shape_186.png",
                    "shapes/shape_187.png",
                    "shapes/shape_188.png",
                    "shapes/shape_189.png",
                    "shapes/shape_190.png",
                    "shapes/shape_191.png",
                    "shapes/shape_192.png",
                    "shapes/shape_193.png",
                    "shapes/shape_194.png",
                    "shapes/shape_195.png",
                    "shapes/shape_196.png",
                    "shapes/shape_197.png",
                    "shapes/shape_198.png",
                    "shapes/shape_199.png",
                    "shapes/shape_200.png"
            };

            String sizeDrawables[] = new String[]{
                    "shapes/thumb_shape_0.png",
                    "shapes/thumb_shape_1.png",
                    "shapes/thumb_shape_2.png",
                    "shapes/thumb_shape_3.png",
                    "shapes/thumb_shape_4.png",
                    "shapes/thumb_shape_5.png",
                    "shapes/thumb_shape_6.png",
                    "shapes/thumb_shape_7.png",
                    "shapes/thumb_shape_8.png",
                    "shapes/thumb_shape_9.png",
                    "shapes/thumb_shape_10.png",
                    "shapes/thumb_shape_11.png",
                    "shapes/thumb_shape_12.png",
                    "shapes/thumb_shape_13.png",
                    "shapes/thumb_shape_14.png",
                    "shapes/thumb_shape_15.png",
                    "shapes/thumb_shape_16.png",
                    "shapes/thumb_shape_17.png",
                    "shapes/thumb_shape_18.png",
                    "shapes/thumb_shape_19.png",
                    "shapes/thumb_shape_20.png",
                    "shapes/thumb_shape_21.png",
                    "shapes/thumb_shape_22.png",
                    "shapes/thumb_shape_23.png",
                    "shapes/thumb_shape_24.png",
                    "shapes/thumb_shape_25.png",
                    "shapes/thumb_shape_26.png",
                    "shapes/thumb_shape_27.png",
                    "shapes/thumb_shape_28.png",
                    "shapes/thumb_shape_29.png",
                    "shapes/thumb_shape_30.png",
                    "shapes/thumb_shape_31.png",
                    "shapes/thumb_shape_32.png",
                    "shapes/thumb_shape_33.png",
                    "shapes/thumb_shape_34.png",
                    "shapes/thumb_shape_35.png",
                    "shapes/thumb_shape_36.png",
                    "shapes/thumb_shape_37.png",
                    "shapes/thumb_shape_38.png",
                    "shapes/thumb_shape_39.png",
                    "shapes/thumb_shape_40.png",
                    "shapes/thumb_shape_41.png",
                    "shapes/thumb_shape_42.png",
                    "shapes/thumb_shape_43.png",
                    "shapes/thumb_shape_44.png",
                    "shapes/thumb_shape_45.png",
                    "shapes/thumb_shape_46.png",
                    "shapes/thumb_shape_47.png",
                    "shapes/thumb_shape_48.png",
                    "shapes/thumb_shape_49.png",
                    "shapes/thumb_shape_50.png",
                    "shapes/thumb_shape_51.png",
                    "shapes/thumb_shape_52.png",
                    "shapes/thumb_shape_53.png",
                    "shapes/thumb_shape_54.png",
                    "shapes/thumb_shape_55.png",
                    "shapes/thumb_shape_56.png",
                    "shapes/thumb_shape_57.png",
                    "shapes/thumb_shape_58.png",
                    "shapes/thumb_shape_59.png",
                    "shapes/thumb_shape_60.png",
                    "shapes/thumb_shape_61.png",
                    "shapes/thumb_shape_62.png",
                    "shapes/thumb_shape_63.png",
                    "shapes/thumb_shape_65.png",
                    "shapes/thumb_shape_67.png",
                    "shapes/thumb_shape_68.png",
                    "shapes/thumb_shape_70.png",
                    "shapes/thumb_shape_72.png",
                    "shapes/thumb_shape_74.png",
                    "shapes/thumb_shape_77.png",
                    "shapes/thumb_shape_78.png",
                    "shapes/thumb_shape_80.png",
                    "shapes/thumb_shape_82.png",
                    "shapes/thumb_shape_83.png",
                    "shapes/thumb_shape_84.png",
                    "shapes/thumb_shape_85.png",
                    "shapes/thumb_shape_86.png",
                    "shapes/thumb_shape_87.png",
                    "shapes/thumb_shape_88.png",
                    "shapes/thumb_shape_89.png",
                    "shapes/thumb_shape_90.png",
                    "shapes/thumb_shape_91.png",
                    "shapes/thumb_shape_92.png",
                    "shapes/thumb_shape_93.png",
                    "shapes/thumb_shape_94.png",
                    "shapes/thumb_shape_95.png",
                    "shapes/thumb_shape_96.png",
                    "shapes/thumb_shape_97.png",
                    "shapes/thumb_shape_98.png",
                    "shapes/thumb_shape_99.png",
                    "shapes/thumb_shape_100.png",
                    "shapes/thumb_shape_102.png",
                    "shapes/thumb_shape_106.png",
                    "shapes/thumb_shape_108.png",
                    "shapes/thumb_shape_112.png",
                    "shapes/thumb_shape_114.png",
                    "shapes/thumb_shape_116.png",
                    "shapes/thumb_shape_118.png",
                    "shapes/thumb_shape_120.png",
                    "shapes/thumb_shape_121.png",
                    "shapes/thumb_shape_122.png",
                    "shapes/thumb_shape_123.png",
                    "shapes/thumb_shape_124.png",
                    "shapes/thumb_shape_125.png",
                    "shapes/thumb_shape_126.png",
                    "shapes/thumb_shape_127.png",
                    "shapes/thumb_shape_128.png",
                    "shapes/thumb_shape_129.png",
                    "shapes/thumb_shape_130.png",
                    "shapes/thumb_shape_131.png",
                    "shapes/thumb_shape_132.png",
                    "shapes/thumb_shape_133.png",
                    "shapes/thumb_shape_134.png",
                    "shapes/thumb_shape_135.png",
                    "shapes/thumb_shape_136.png",
                    "shapes/thumb_shape_137.png",
                    "shapes/thumb_shape_138.png",
                    "shapes/thumb_shape_139.png",
                    "shapes/thumb_shape_140.png",
                    "shapes/thumb_shape_141.png",
                    "shapes/thumb_shape_142.png",
                    "shapes/thumb_shape_143.png",
                    "shapes/thumb_shape_144.png",
                    "shapes/thumb_shape_145.png",
                    "shapes/thumb_shape_146.png",
                    "shapes/thumb_shape_147.png",
                    "shapes/thumb_shape_148.png",
                    "shapes/thumb_shape_149.png",
                    "shapes/thumb_shape_150.png",
                    "shapes/thumb_shape_151.png",
                    "shapes/thumb_shape_152.png",
                    "shapes/thumb_shape_153.png",
                    "shapes/thumb_shape_154.png",
                    "shapes/thumb_shape_155.png",
                    "shapes/thumb_shape_157.png",
                    "shapes/thumb_shape_159.png",
                    "shapes/thumb_shape_160.png",
                    "shapes/thumb_shape_161.png",
                    "shapes/thumb_shape_162.png",
                    "shapes/thumb_shape_163.png",
                    "shapes/thumb_shape_164.png",
                    "shapes/thumb_shape_165.png",
                    "shapes/thumb_shape_166.png",
                    "shapes/thumb_shape_167.png",
                    "shapes/thumb_shape_168.png",
                    "shapes/thumb_shape_169.png",
                    "shapes/thumb_shape_170.png",
                    "shapes/thumb_shape_171.png",
                    "shapes/thumb_shape_172.png",
                    "shapes/thumb_shape_176.png",
                    "shapes/thumb_shape_177.png",
                    "shapes/thumb_shape_178.png",
                    "shapes/thumb_shape_179.png",
                    "shapes/thumb_shape_180.png",
                    "shapes/thumb_shape_181.png",
                    "shapes/thumb_shape_182.png",
                    "shapes/thumb_shape_183.png",
                    "shapes/thumb_shape_184.png",
                    "shapes/thumb_shape_185.png",
                    "shapes/thumb_shape_186.png",
                    "shapes/thumb_shape_187.png",
                    "shapes/thumb_shape_188.png",
                    "shapes/thumb_shape_189.png",
                    "shapes/thumb_shape_190.png",
                    "shapes/thumb_shape_191.png",
                    "shapes/thumb_shape_192.png",
                    "shapes/thumb_shape_193.png",
                    "shapes/thumb_shape_194.png",
                    "shapes/thumb_shape_195.png",
                    "shapes/thumb_shape_196.png",
                    "shapes/thumb_shape_197.png",
                    "shapes/thumb_shape_198.png",
                    "shapes/thumb_shape_199.png",
                    "shapes/thumb_shape_200.png"};
            stickersGridView.setAdapter(new GridResources(EditActivity.this, sizeDrawables, stickersImages));
        });


        // Adding text closes any open panel first, so openPanel is reset with it.
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPanel = 0;
                disableDialogs();
                disableAll();
                // A new Dialog is built on every tap. setCancelable(false) stops the back key and
                // outside taps from closing it, so only the close icon or a save with non-empty
                // text dismisses it.
                final Dialog dialog = new Dialog(EditActivity.this);
                dialog.setContentView(R.layout.dialog_text_edit);
                dialog.setCancelable(false);
                dialog.show();
                TextView save = dialog.findViewById(R.id.editTextSave);
                TextView clear = dialog.findViewById(R.id.editTextClear);
                ImageView close = dialog.findViewById(R.id.editTextClose);
                EditText text = dialog.findViewById(R.id.editText);
                TextView title = dialog.findViewById(R.id.editTextTitle);
                // The same layout also serves the edit action in loadTextData, which leaves the
                // title as the layout defines it.
                title.setText("Create Text");

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text.setText("");
                    }
                });
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leading and trailing spaces are dropped before the empty check. A text
                        // of only spaces is refused with an error toast and the dialog stays open.
                        final String txt = text.getText().toString().trim();
                        if (txt.length() == 0) {
                            Toasty.error(EditActivity.this, getString(R.string.emptyText), Toast.LENGTH_SHORT, false).show();
                        } else {
                            // textDialog is shown before createText, which hides it through
                            // disableDialogs and then shows it again, so the text panel ends up
                            // visible either way.
                            textDialog.setVisibility(View.VISIBLE);
                            createText(txt);
                            dialog.cancel();
                        }
                    }
                });
            }
        });

        // Goes through the same exit confirmation that the back key uses when no panel is open.
        back.setOnClickListener((View v) -> {
            closeWindow();
        });


        // isStoragePermissionGranted returns true from Android 10 on, so the request branch only
        // runs on older versions that lack WRITE_EXTERNAL_STORAGE. onRequestPermissionsResult then
        // continues to openShirtDialog once the permission is granted.
        shirts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    openShirtDialog();
                } else
                    ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SHIRT_REQUEST_PERMISSION);
            }
        });


        // Same permission gate as the shirt button, under its own request code.
        save.setOnClickListener(view -> {
            if (isStoragePermissionGranted()) {
                openSaveDialog();
            } else
                ActivityCompat.requestPermissions(EditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SAVE_REQUEST_PERMISSION);
        });
    }

    /**
     * Closes the panels, renders outputLayout, writes it to images/image.png, then starts
     * SaveActivity. The write finishes before startActivity is called, and a failed write is only
     * printed, so the next screen opens either way.
     */
    public void openSaveDialog() {
        openPanel = 0;
        disableDialogs();
        disableAll();
        saveMyImage(getBitmap(outputLayout));
        startActivity(new Intent(EditActivity.this, SaveActivity.class));
    }


    /**
     * Same steps as openSaveDialog, ending in ShirtActivity. Both write the same image.png, so
     * each call replaces the file the previous call wrote.
     */
    public void openShirtDialog() {
        openPanel = 0;
        disableDialogs();
        disableAll();
        saveMyImage(getBitmap(outputLayout));
        startActivity(new Intent(EditActivity.this, ShirtActivity.class));
    }


    /**
     * Calls disableAll on each ClipArt and TextClipArt child of root, in child order, and skips
     * any other child. It changes no field of this activity; what each item does in its own
     * disableAll is up to those classes.
     */
    public void disableAll() {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ClipArt) {
                ClipArt image = (ClipArt) root.getChildAt(i);
                image.disableAll();
            } else if (root.getChildAt(i) instanceof TextClipArt) {
                TextClipArt image = (TextClipArt) root.getChildAt(i);
                image.disableAll();
            }
        }
    }

    /**
     * Hides all five toolbar panels. It leaves openPanel alone, so callers reset that
     * themselves.
     */
    public void disableDialogs() {
        textDialog.setVisibility(View.GONE);
        textOptionsDialog.setVisibility(View.GONE);
        backgroundDialog.setVisibility(View.GONE);
        stickersDialog.setVisibility(View.GONE);
        stickersColorsDialog.setVisibility(View.GONE);
    }

    /**
     * Resets every category button to the unselected background. The callers then mark one button
     * as selected, so exactly one is highlighted after any category change. A new category button
     * has to be added here as well.
     */
    public void disableStickerButtons() {
        animals.setBackgroundResource(R.drawable.bg_selected_off);
        but.setBackgroundResource(R.drawable.bg_selected_off);
        car.setBackgroundResource(R.drawable.bg_selected_off);
        cir.setBackgroundResource(R.drawable.bg_selected_off);
        d.setBackgroundResource(R.drawable.bg_selected_off);
        love.setBackgroundResource(R.drawable.bg_selected_off);
        heart.setBackgroundResource(R.drawable.bg_selected_off);
        bubbles.setBackgroundResource(R.drawable.bg_selected_off);
        fes.setBackgroundResource(R.drawable.bg_selected_off);
        flow.setBackgroundResource(R.drawable.bg_selected_off);
        hall.setBackgroundResource(R.drawable.bg_selected_off);
        hol.setBackgroundResource(R.drawable.bg_selected_off);
        mus.setBackgroundResource(R.drawable.bg_selected_off);
        sport.setBackgroundResource(R.drawable.bg_selected_off);
        star.setBackgroundResource(R.drawable.bg_selected_off);
        text.setBackgroundResource(R.drawable.bg_selected_off);
        text1.setBackgroundResource(R.drawable.bg_selected_off);
        shapes.setBackgroundResource(R.drawable.bg_selected_off);
    }


    //Text Edit
    public void disableTextDialogs() {
        // Hides all eight text option sub-panels but leaves the options container and textDialog
        // alone. The spacing handler calls it without showing any sub-panel afterwards.
        textFontDialog.setVisibility(View.GONE);
        textSizeDialog.setVisibility(View.GONE);
        textColorDialog.setVisibility(View.GONE);
        textFormatDialog.setVisibility(View.GONE);
        textSpacingDialog.setVisibility(View.GONE);
        textRotationDialog.setVisibility(View.GONE);
        textOpacityDialog.setVisibility(View.GONE);
        textEffectsDialog.setVisibility(View.GONE);
    }


    /**
     * Builds a GET_CONTENT request for any image type, limited to openable content so the returned
     * uri can be read as a stream. The request code only selects the launcher: any value other
     * than STICKER_GALLERY_CODE goes to the background launcher.
     */
    public void pickFromGallery(int requestCode) {
        Intent galleryIntent = new Intent(ACTION_OF_INTENT);
        galleryIntent.setType(TYPE_OF_INTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (requestCode == STICKER_GALLERY_CODE) {
            stickerGalleryResult.launch(galleryIntent);
        } else {
            backgroundGalleryResult.launch(galleryIntent);
        }
    }


    private void startCropActivity(@NonNull Uri uri) {
        // The crop output always goes to the same cache file, SampleCropImage.jpg, so each crop
        // replaces the file the previous crop wrote.
        final UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME + ".jpg")));
        advancedConfig(ucrop);
        // The crop screen's result comes back through the uCropResult launcher, not through
        // onActivityResult.
        uCropResult.launch(ucrop.getIntent(EditActivity.this));
    }


    /**
     * Fills in the crop options and applies them to uCrop. startCropActivity calls getIntent on
     * the UCrop object it passed in and does not use the value returned here.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        final UCrop.Options options = new UCrop.Options();
        // JPEG matches the .jpg name of the output file, and 100 is the highest JPEG quality, so
        // the crop loses as little detail as the format allows.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);

        // galleryCode is set by the gallery callbacks before startCropActivity, so here it already
        // names the current request. Stickers may be cropped to any shape. Backgrounds are locked
        // to widthRatio:heightRatio, the same proportions as the blank colour bitmap, e.g. 3:4.
        if (galleryCode == STICKER_GALLERY_CODE) {
            options.setFreeStyleCropEnabled(true);
        } else {
            options.withAspectRatio(widthRatio, heightRatio);
        }
        // These colours and the title only style UCrop's own crop screen; they do not change the
        // image.
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.colorAccent));
        options.setToolbarTitle(getResources().getString(R.string.cropTitle));
        return uCrop.withOptions(options);
    }


    private void handleCropResult(@NonNull Intent result) {
        // galleryCode still names the request that started this crop and decides between sticker
        // and background. UCrop.getOutput returns null when the result carries no output uri; the
        // user then gets an error toast and nothing is added.
        final Uri resultUri = UCrop.getOutput(result);

        // The field mirrors the local uri while the result is handled. With a null output it stays
        // null, because the error branch below never sets anything else.
        this.resultUri = resultUri;

        if (resultUri != null) {

            // The panels are hidden first, so the colour panel that a new sticker opens stays.
            disableAll();
            disableDialogs();
            openPanel = 0;

            if (galleryCode == STICKER_GALLERY_CODE) {
                // Gallery stickers are built from the uri with a null bitmap and the value 2. Grid
                // stickers pass a decoded bitmap, a null uri and 1. ClipArt receives the image in
                // one of these two forms.
                final ClipArt clipArt = new ClipArt(EditActivity.this, null, resultUri, 2);
                root.addView(clipArt);
                // count++ assigns the current value and then advances it, so the first item placed
                // gets id 1000 and the next 1001. Gallery stickers, grid stickers and text all
                // draw from this one counter.
                clipArt.setId(count++);
                loadColorData(clipArt);
                // Tapping a placed sticker closes every panel and reopens the colour panel bound
                // to this sticker, because loadColorData rebinds the shared controls on each call.
                clipArt.setOnClickListener(view -> {
                    disableAll();
                    disableDialogs();
                    openPanel = 0;
                    loadColorData(clipArt);
                });
            } else {
                // A background crop replaces the background view's bitmap. The colour tint is
                // cleared inside setBackgroundImage before the photo is shown.
                setBackgroundImage(resultUri);
            }

            // Cleared so that the field holds a uri only while a crop result is being handled.
            this.resultUri = null;
        } else {
            Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
        }
    }

    /**
     * Results with UCrop.RESULT_ERROR end up here. The error's message is shown as a long toast,
     * and a null error shows nothing.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(EditActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so the
     * launchers are field initialisers that run during construction, not calls made on click. The
     * three launchers form one chain: a gallery launcher starts the crop, and uCropResult receives
     * its output.
     */
    private final ActivityResultLauncher<Intent> stickerGalleryResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only RESULT_OK with a non-null data uri starts a crop. A cancelled picker
                // returns quietly, and an OK result without a uri shows an error toast.
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        final Uri imageUri = result.getData().getData();
                        if (imageUri != null) {
                            try {
                                // galleryCode must be set before startCropActivity, because
                                // advancedConfig reads it to choose the crop shape and
                                // handleCropResult reads it again when the crop returns.
                                galleryCode = STICKER_GALLERY_CODE;
                                startCropActivity(imageUri);
                            } catch (Exception e) {
                            }
                        } else {
                            Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
                        }
                    }
                }
            });


    /**
     * Twin of stickerGalleryResult; only the galleryCode it stores differs. That value makes
     * advancedConfig lock the crop to widthRatio:heightRatio and handleCropResult set the
     * background instead of adding a sticker.
     */
    private final ActivityResultLauncher<Intent> backgroundGalleryResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        final Uri imageUri = result.getData().getData();
                        if (imageUri != null) {
                            try {
                                galleryCode = BACKGROUND_GALLERY_CODE;
                                startCropActivity(imageUri);
                            } catch (Exception e) {
                            }
                        } else {
                            Toasty.error(getBaseContext(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT, false).show();
                        }
                    }
                }
            });


    /**
     * Routes the crop screen's result: RESULT_OK with data goes to handleCropResult, and
     * UCrop.RESULT_ERROR with data goes to handleCropError. A cancelled crop matches neither
     * branch, so nothing changes and galleryCode keeps its value until the next pick sets it.
     */
    private final ActivityResultLauncher<Intent> uCropResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        handleCropResult(result.getData());
                    }
                } else if (result.getResultCode() == UCrop.RESULT_ERROR) {
                    if (result.getData() != null) {
                        handleCropError(result.getData());
                    }
                }
            });


    /**
     * From Android 10 (Q) on this returns true without any check. On older versions it reports
     * whether WRITE_EXTERNAL_STORAGE has been granted. The save and shirt buttons use it as their
     * gate.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else {
            int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }


    /**
     * Routes a permission answer back to the action that asked for it, using the request codes as
     * keys. A code that matches none of them does nothing after the call to super.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STICKER_GALLERY_REQUEST_PERMISSION) {
            // An empty grantResults array, which the platform can deliver when the request is
            // interrupted, counts as a refusal because of the length check. Only the first result
            // is examined.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery(STICKER_GALLERY_CODE);
            } else {
                Toasty.error(EditActivity.this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
            }
        } else if (requestCode == BACKGROUND_GALLERY_REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery(BACKGROUND_GALLERY_CODE);
            } else {
                Toasty.error(EditActivity.this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
            }
        } else if (requestCode == SAVE_REQUEST_PERMISSION || requestCode == SHIRT_REQUEST_PERMISSION) {
            // Creates the app's folder under public Pictures and the images folder under the app's
            // external files directory, then goes on to the screen that asked. saveMyImage also
            // creates the latter if it is missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                if (!file.exists())
                    file.mkdirs();

                file = new File(EditActivity.this.getExternalFilesDir(null) + "/images/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The request code decides which screen follows. Both paths render and save the
                // canvas before starting their activity.
                if (requestCode == SHIRT_REQUEST_PERMISSION)
                    openShirtDialog();
                else
                    openSaveDialog();

            } else
                Toasty.error(EditActivity.this, getString(R.string.permissionMessage), Toast.LENGTH_SHORT, false).show();
        }
    }

    /**
     * Loads the whole cropped image through the content resolver and shows it in the background
     * view. The view is made visible before loading, so an IOException is printed and the view
     * stays visible with whatever it held before.
     */
    private void setBackgroundImage(Uri image) {
        try {
            // The tint from a chosen colour has to go first. SRC_ATOP over a fully opaque photo
            // would paint the whole photo in that one colour.
            image_background.setColorFilter(null);
            image_background.setVisibility(View.VISIBLE);
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), image);
            ByteArrayOutputStream streamOut = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, streamOut);
            image_background.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Centres the overlay in its parent and stretches it along the axis chosen by checkDim. It
     * spans the full width with wrapped height when the image is relatively wider than body, and
     * the full height with wrapped width otherwise.
     */
    public void setWidthHeight(int drawable) {
        int dim = checkDim(drawable);

        if (dim == 0) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            image_transparent.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            image_transparent.setLayoutParams(lp);
        }

    }


    /**
     * Compares the drawable with body side by side, taking each side as a fraction of body's
     * matching side. It returns 0 when width is the tighter fit and 1 otherwise, ties included.
     * The resource is decoded into a bitmap just to read its size.
     */
    public int checkDim(int drawable) {
        Bitmap img = BitmapFactory.decodeResource(getResources(), drawable);
        double w = img.getWidth();
        double h = img.getHeight();

        // Example: a 1000 by 800 drawable in a 1080 by 1600 body gives w1 of about 0.93 and h1 of
        // 0.5, so the result is 0 and the overlay spans the width. A 600 by 1200 drawable gives
        // about 0.56 against 0.75 and returns 1.
        double w1 = w / bodyW;
        double h1 = h / bodyH;
        if (w1 > h1)
            return 0;
        else
            return 1;
    }


    /**
     * Creates an ARGB_8888 bitmap of the given pixel size and paints it white so that a colour
     * filter can tint it. A width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap createBlankBitmap(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        // A new bitmap starts fully transparent. Painting it white makes every pixel opaque, which
        // an SRC_ATOP tint needs in order to show as a solid colour.
        canvas.drawRect(0, 0, width, height, paint);
        return bmp;
    }


    /**
     * The back key closes the open panel when openPanel is nonzero and asks to exit only when it
     * is 0. Text and sticker colour panels leave openPanel at 0, so back with one of them showing
     * goes straight to the exit dialog. Other keys return false without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (openPanel == 0) {
                closeWindow();
            } else {
                openPanel = 0;
                disableDialogs();
                disableAll();
            }
            // Returning true marks the back key as handled here. The activity finishes only
            // through the Yes button of closeWindow.
            return true;
        }
        return false;
    }


    /**
     * Yes finishes the activity. No has an empty handler, and the dialog closes itself as
     * AlertDialog buttons do.
     */
    private void closeWindow() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditActivity.this)
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {

                    }
                });
        alertDialog.show();
    }


    /**
     * Renders layout through the drawing cache. disableAll runs first so every item is captured
     * after its own disableAll. The cache is then built, a Bitmap is created from it, and the
     * cache is switched off again. The result has the layout's current pixel size.
     */
    public Bitmap getBitmap(RelativeLayout layout) {
        disableAll();
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);
        return b;
    }


    /**
     * Writes img as a PNG to images/image.png under the app's external files directory, creating
     * the folder when it is missing and replacing any earlier file. The quality argument 100 has
     * no effect on PNG, which is lossless. An IOException is printed and not rethrown, so callers
     * get no failure signal.
     */
    public void saveMyImage(Bitmap img) {
        File file = new File(EditActivity.this.getExternalFilesDir(null) + "/images/");
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(file, "image.png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            img.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Grid adapter for one sticker category. smallPaths and normalPaths are paired by index into
     * StickerItems. The loop runs over smallPaths.length, so normalPaths needs at least as many
     * entries or the constructor throws ArrayIndexOutOfBoundsException.
     */
    class GridResources extends BaseAdapter {

        /**
         * One StickerItem per grid cell. The list is filled once in the constructor and indexed by
         * position in getItem and getView.
         */
        ArrayList<StickerItem> mydata;
        Context context;

        GridResources(Context context, String[] smallPaths, String[] normalPaths) {
            this.context = context;
            mydata = new ArrayList<>();
            for (int i = 0; i < smallPaths.length; i++) {
                mydata.add(new StickerItem(smallPaths[i], normalPaths[i]));
            }
        }

        @Override
        public int getCount() {
            return mydata.size();
        }

        @Override
        public Object getItem(int position) {
            return mydata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates an item view for the position and shows the thumbnail, read from assets at
            // smallPath and decoded here.
            View layout = getLayoutInflater().inflate(R.layout.item_sticker, parent, false);
            RelativeLayout iconLayout = layout.findViewById(R.id.iconLayout);
            ImageView image = layout.findViewById(R.id.iconImage);
            StickerItem item = mydata.get(position);
            image.setImageBitmap(getBitmapFromAssets(item.smallPath));
            iconLayout.setOnClickListener((View v) -> {
                // The full image from normalPath is decoded only when a cell is tapped. Each tap
                // adds a new ClipArt to root with the next id, so tapping the same cell twice
                // places two stickers.
                final ClipArt clipArt = new ClipArt(EditActivity.this, getBitmapFromAssets(item.normalPath), null, 1);
                root.addView(clipArt);
                clipArt.setId(count++);
                clipArt.setOnClickListener((View view) -> {
                    disableAll();
                    disableDialogs();
                    openPanel = 0;
                    loadColorData(clipArt);
                });
                // disableDialogs hides the sticker grid and stickersColorsDialog together. It must
                // therefore run before loadColorData, which shows the colour panel again for the
                // new sticker. Resetting openPanel makes the next tap on the stickers
                // button open the grid instead of closing it.
                disableDialogs();
                openPanel = 0;
                loadColorData(clipArt);
            });
            return layout;
        }
    }


    /**
     * Adds a TextClipArt to root that holds text and is linked to textDialog, gives it the next
     * id, applies the default font and opens the text panel bound to it. Its tag must already hold
     * six comma-separated fields, because the rewrite that follows parses fields 0 to 5.
     */
    public void createText(String text) {
        final TextClipArt textClipArt = new TextClipArt(EditActivity.this, EditActivity.this, text, textDialog);
        root.addView(textClipArt);
        textClipArt.setId(count++);

        // Font index 0 is applied here, and the tag rewrite that follows stores 0 in field 4 to
        // match while keeping the other fields. Parsing normalises the numbers: a 5 in field 1
        // becomes 5.0. Field 5 must parse as an int, so a value like 20.0 there would throw
        // NumberFormatException.
        Typeface typeface = Typeface.createFromAsset(EditActivity.this.getAssets(), "fonts/" + alFont[0]);
        textClipArt.text.setTypeface(typeface);
        // Tag layout: shadowEnabled,shadowRadius,shadowX,shadowY,fontIndex,textSize
        textClipArt.text.setTag(getTagItem(textClipArt.text.getTag().toString(), 0) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + 0 + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
        // A tap on this text closes every panel, shows the text panel with no sub-panel open,
        // rebinds all text controls to this item and gives the font list a new adapter that points
        // at it.
        textClipArt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPanel = 0;
                disableAll();
                disableDialogs();
                textDialog.setVisibility(View.VISIBLE);
                disableTextDialogs();
                loadTextData(textClipArt);
                mAdapter = new RecyclerViewAdapter(EditActivity.this, alFont, textClipArt);
                fontsRecyclerView.setAdapter(mAdapter);
            }
        });
        // The first adapter and panel state mirror the tap handler above, so a new text starts out
        // as if it had just been tapped.
        mAdapter = new RecyclerViewAdapter(EditActivity.this, alFont, textClipArt);
        fontsRecyclerView.setAdapter(mAdapter);
        disableDialogs();
        textDialog.setVisibility(View.VISIBLE);
        disableTextDialogs();
        loadTextData(textClipArt);
    }






    /**
     * Rebinds every text-editing control to textClipArt. Views are looked up again on each call,
     * and each listener setter replaces the previous listener, so only the item loaded last
     * receives edits from the panel. Values the TextView cannot report back, such as shadow
     * settings, font index and size, come from its tag.
     */
    private void loadTextData(final TextClipArt textClipArt) {
        textColor = findViewById(R.id.textColor);
        underline = findViewById(R.id.underline);
        bold = findViewById(R.id.bold);
        italic = findViewById(R.id.italic);
        alignLeft = findViewById(R.id.alignLeft);
        alignCenter = findViewById(R.id.alignCenter);
        alignRight = findViewById(R.id.alignRight);
        textShadowColor = findViewById(R.id.textShadowColor);

        textSizeSeekBar = findViewById(R.id.textSizeSeekBar);
        textRotateX = findViewById(R.id.textRotateX);
        textRotateY = findViewById(R.id.textRotateY);
        textOpacitySeekBar = findViewById(R.id.textOpacitySeekBar);
        textShadowRadiusSeekBar = findViewById(R.id.textShadowRadiusSeekBar);
        textShadowXSeekBar = findViewById(R.id.textShadowXSeekBar);
        textShadowYSeekBar = findViewById(R.id.textShadowYSeekBar);

        textColorSlider = findViewById(R.id.textColorSlider);
        textShadowColorSlider = findViewById(R.id.textShadowColorSlider);

        textShadowSwitch = findViewById(R.id.textShadowSwitch);

        // Switches the font list to a vertical layout on every load. The adapter itself is set by
        // createText, the tap handler and the type button.
        fontsRecyclerView = findViewById(R.id.fontsRecyclerView);
        LinearLayoutManager verticalManager = new LinearLayoutManager(EditActivity.this, LinearLayoutManager.VERTICAL, false);
        fontsRecyclerView.setLayoutManager(verticalManager);


        // Edits this item's text in the shared text dialog, prefilled with its current text.
        // Saving trims the input and refuses an empty result, just as creating text does.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(EditActivity.this);
                dialog.setContentView(R.layout.dialog_text_edit);
                dialog.setCancelable(false);
                dialog.show();
                TextView save = dialog.findViewById(R.id.editTextSave);
                TextView clear = dialog.findViewById(R.id.editTextClear);
                ImageView close = dialog.findViewById(R.id.editTextClose);
                final EditText text = dialog.findViewById(R.id.editText);
                text.setText(textClipArt.text.getText());

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();

                    }
                });
                clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        text.setText("");
                    }
                });
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String txt = text.getText().toString().trim();
                        if (txt.length() == 0) {
                            Toasty.error(EditActivity.this, getString(R.string.emptyText), Toast.LENGTH_SHORT, false).show();
                        } else {
                            textDialog.setVisibility(View.VISIBLE);
                            textClipArt.text.setText(txt);
                            dialog.cancel();
                        }
                    }
                });
            }
        });


        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textFontDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.fonts));
                textOptionsDialog.setVisibility(View.VISIBLE);
                // A fresh adapter bound to this item replaces whatever list the font panel held
                // before.
                RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(EditActivity.this, alFont, textClipArt);
                fontsRecyclerView.setAdapter(mAdapter);
                // Field 4 holds the font index used to scroll the list. createText sets it to 0,
                // a tap on a font sets it to that font's row, and every other tag rewrite in this
                // class copies it unchanged.
                int position = Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4));
                fontsRecyclerView.scrollToPosition(position);
            }
        });

        size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textSizeDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.size));
                textOptionsDialog.setVisibility(View.VISIBLE);
                // Field 5 is the last size set through the bar, in sp. Setting the bar's progress
                // from it calls the size listener only when the value differs from the bar's
                // current progress, and that listener writes the same size back.
                int seek = Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5));
                textSizeSeekBar.setProgress(seek);
            }
        });


        // Only shows the colour sub-panel. Its slider and picker button are bound by listeners
        // further down in this method.
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textColorDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.color));
                textOptionsDialog.setVisibility(View.VISIBLE);
            }
        });


        format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textFormatDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.format));
                textOptionsDialog.setVisibility(View.VISIBLE);

                // Syncs the format buttons from the typeface style. BOLD lights only bold, ITALIC
                // only italic, BOLD_ITALIC lights both, and any other style lights neither.
                if (textClipArt.text.getTypeface().getStyle() == Typeface.BOLD) {
                    bold.setBackgroundResource(R.drawable.bg_format_item);
                    bold.setImageResource(R.drawable.ic_format_bold_on);
                    italic.setBackgroundColor(getResources().getColor(R.color.transparent));
                    italic.setImageResource(R.drawable.ic_format_italic_off);
                } else if (textClipArt.text.getTypeface().getStyle() == Typeface.ITALIC) {
                    italic.setBackgroundResource(R.drawable.bg_format_item);
                    italic.setImageResource(R.drawable.ic_format_italic_on);
                    bold.setBackgroundColor(getResources().getColor(R.color.transparent));
                    bold.setImageResource(R.drawable.ic_format_bold_off);
                } else if (textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    bold.setBackgroundResource(R.drawable.bg_format_item);
                    bold.setImageResource(R.drawable.ic_format_bold_on);
                    italic.setBackgroundResource(R.drawable.bg_format_item);
                    italic.setImageResource(R.drawable.ic_format_italic_on);
                } else {
                    bold.setBackgroundColor(getResources().getColor(R.color.transparent));
                    bold.setImageResource(R.drawable.ic_format_bold_off);
                    italic.setBackgroundColor(getResources().getColor(R.color.transparent));
                    italic.setImageResource(R.drawable.ic_format_italic_off);
                }

                // Underline state comes straight from the paint flags, because the underline bit
                // is kept on the TextView itself.
                if ((textClipArt.text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) > 0) {
                    underline.setBackgroundResource(R.drawable.bg_format_item);
                    underline.setImageResource(R.drawable.ic_format_underline_on);
                } else {
                    underline.setBackgroundColor(getResources().getColor(R.color.transparent));
                    underline.setImageResource(R.drawable.ic_format_underline_off);
                }

                // Only the three exact combinations the align buttons set are recognised. Any
                // other gravity leaves the three buttons drawn as they were last time.
                int gravity = textClipArt.text.getGravity();
                if (gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL)) {
                    alignLeft.setBackgroundResource(R.drawable.bg_format_item);
                    alignCenter.setBackgroundColor(getResources().getColor(R.color.transparent));
                    alignRight.setBackgroundColor(getResources().getColor(R.color.transparent));
                    alignLeft.setImageResource(R.drawable.ic_align_left_on);
                    alignCenter.setImageResource(R.drawable.ic_align_center_off);
                    alignRight.setImageResource(R.drawable.ic_align_right_off);
                }
                if (gravity == (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)) {
                    alignCenter.setBackgroundResource(R.drawable.bg_format_item);
                    alignLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
                    alignRight.setBackgroundColor(getResources().getColor(R.color.transparent));
                    alignCenter.setImageResource(R.drawable.ic_align_center_on);
                    alignLeft.setImageResource(R.drawable.ic_align_left_off);
                    alignRight.setImageResource(R.drawable.ic_align_right_off);
                }
                if (gravity == (Gravity.RIGHT | Gravity.CENTER_VERTICAL)) {
                    alignRight.setBackgroundResource(R.drawable.bg_format_item);
                    alignLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
                    alignCenter.setBackgroundColor(getResources().getColor(R.color.transparent));
                    alignRight.setImageResource(R.drawable.ic_align_right_on);
                    alignLeft.setImageResource(R.drawable.ic_align_left_off);
                    alignCenter.setImageResource(R.drawable.ic_align_center_off);
                }
            }
        });


        // Unlike the other options, this one shows no sub-panel: disableTextDialogs only hides
        // them. Each tap shows the current line height, extra spacing and multiplier in a toast,
        // then sets a new extra with multiplier 0.
        spacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();

                int height = textClipArt.text.getLineHeight();
                float add = textClipArt.text.getLineSpacingExtra();
                float mult = textClipArt.text.getLineSpacingMultiplier();
                Toast.makeText(EditActivity.this, height + ", " + add + ", " + mult, Toast.LENGTH_SHORT).show();
                // With multiplier 0 the line height becomes the extra alone, so every tap adds 2
                // px. A line height of 40 gives extra 42 and a new height of 42, and the next tap
                // gives 44.
                textClipArt.text.setLineSpacing(textClipArt.text.getLineHeight() + 2, 0);
            }
        });


        rotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textRotationDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.rotation));
                textOptionsDialog.setVisibility(View.VISIBLE);
                // The bars are filled from the view's current rotation, cast to int, so a rotation
                // of 30.7 degrees shows as 30.
                textRotateX.setProgress((int) textClipArt.text.getRotationX());
                textRotateY.setProgress((int) textClipArt.text.getRotationY());
            }
        });


        opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textOpacityDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.opacity));
                textOptionsDialog.setVisibility(View.VISIBLE);
                // Progress is alpha times 100, truncated, so alpha 0.5 gives 50. The opacity
                // listener maps back by dividing progress by the bar's max, so the two scales
                // match when the max is 100.
                textOpacitySeekBar.setProgress((int) (textClipArt.text.getAlpha() * 100));
            }
        });


        effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableTextDialogs();
                textEffectsDialog.setVisibility(View.VISIBLE);
                textOptionsTitle.setText(getString(R.string.effects));
                textOptionsDialog.setVisibility(View.VISIBLE);

                // Field 0 holds the shadow switch state as true or false, so a reopened effects
                // panel shows this item's shadow and not the last item's. When it is on, fields 1
                // to 3 fill the radius, X and Y bars. setChecked calls the switch listener only if
                // the state actually changes.
                if (Boolean.parseBoolean(getTagItem(textClipArt.text.getTag().toString(), 0))) {
                    textShadowSwitch.setChecked(true);
                    float i = Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1));
                    float j = Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2));
                    float k = Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3));
                    textShadowRadiusSeekBar.setProgress((int) i);
                    textShadowXSeekBar.setProgress((int) j);
                    textShadowYSeekBar.setProgress((int) k);
                } else {
                    // When the shadow is off, the bars show 0 but the tag keeps the stored values,
                    // because the shadow bar listeners write to the tag only while the switch is
                    // on. Turning the switch back on restores the values from the tag.
                    textShadowSwitch.setChecked(false);
                    textShadowRadiusSeekBar.setProgress(0);
                    textShadowXSeekBar.setProgress(0);
                    textShadowYSeekBar.setProgress(0);
                }
            }
        });


        // The picker is seeded with the item's current text colour, and OK applies the new colour
        // straight to the TextView. Text colour is kept there, not in the tag.
        textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentColor = textClipArt.text.getCurrentTextColor();
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, currentColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        textClipArt.text.setTextColor(color);
                    }
                });
                dialog.show();
            }
        });


        // Each slider selection recolours the text at once. The slider does not read the current
        // text colour back when the panel opens.
        textColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                textClipArt.text.setTextColor(color);
            }
        });


        // Stores the new size in tag field 5 first, then reads it back and passes it to
        // setTextSize, which treats the value as sp. Fields 0 to 4 are copied through, so a size
        // change keeps the shadow and font data. Example: progress 24 turns a tag ending in ,3,20
        // into one ending in ,3,24 and sets 24 sp.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                textClipArt.text.setTag(getTagItem(textClipArt.text.getTag().toString(), 0) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4)) + "," + progress);
                textClipArt.text.setTextSize(Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });




        // Sets gravity to one of the three combinations the format panel checks, then draws this
        // button as on and the other two as off. alignCenter and alignRight below follow the same
        // pattern with their own gravity.
        alignLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textClipArt.text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                alignLeft.setBackgroundResource(R.drawable.bg_format_item);
                alignCenter.setBackgroundColor(getResources().getColor(R.color.transparent));
                alignRight.setBackgroundColor(getResources().getColor(R.color.transparent));
                alignLeft.setImageResource(R.drawable.ic_align_left_on);
                alignCenter.setImageResource(R.drawable.ic_align_center_off);
                alignRight.setImageResource(R.drawable.ic_align_right_off);
            }
        });


        alignCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textClipArt.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                alignCenter.setBackgroundResource(R.drawable.bg_format_item);
                alignLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
                alignRight.setBackgroundColor(getResources().getColor(R.color.transparent));
                alignCenter.setImageResource(R.drawable.ic_align_center_on);
                alignLeft.setImageResource(R.drawable.ic_align_left_off);
                alignRight.setImageResource(R.drawable.ic_align_right_off);
            }
        });


        alignRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textClipArt.text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                alignRight.setBackgroundResource(R.drawable.bg_format_item);
                alignLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
                alignCenter.setBackgroundColor(getResources().getColor(R.color.transparent));
                alignRight.setImageResource(R.drawable.ic_align_right_on);
                alignLeft.setImageResource(R.drawable.ic_align_left_off);
                alignCenter.setImageResource(R.drawable.ic_align_center_off);
            }
        });


        // Toggles only the underline bit in the paint flags, leaving the other flags unchanged,
        // and flips the button image to match.
        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((textClipArt.text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) > 0) {
                    textClipArt.text.setPaintFlags(textClipArt.text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    underline.setBackgroundColor(getResources().getColor(R.color.transparent));
                    underline.setImageResource(R.drawable.ic_format_underline_off);
                } else {
                    textClipArt.text.setPaintFlags(textClipArt.text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    underline.setBackgroundResource(R.drawable.bg_format_item);
                    underline.setImageResource(R.drawable.ic_format_underline_on);
                }
            }
        });


        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bold toggle keeps italic. NORMAL goes to BOLD, BOLD_ITALIC to ITALIC, ITALIC
                // to BOLD_ITALIC, and the remaining case, BOLD, back to NORMAL. Typeface.create
                // keeps the current family and changes only the style.
                if (textClipArt.text.getTypeface().getStyle() == Typeface.NORMAL) {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.BOLD));
                    bold.setBackgroundResource(R.drawable.bg_format_item);
                    bold.setImageResource(R.drawable.ic_format_bold_on);
                } else if (textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.ITALIC));
                    bold.setBackgroundColor(getResources().getColor(R.color.transparent));
                    bold.setImageResource(R.drawable.ic_format_bold_off);
                } else if (textClipArt.text.getTypeface().getStyle() == Typeface.ITALIC) {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.BOLD_ITALIC));
                    bold.setBackgroundResource(R.drawable.bg_format_item);
                    bold.setImageResource(R.drawable.ic_format_bold_on);
                } else {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.NORMAL));
                    bold.setBackgroundColor(getResources().getColor(R.color.transparent));
                    bold.setImageResource(R.drawable.ic_format_bold_off);
                }
            }
        });


        // Mirror of the bold toggle: NORMAL goes to ITALIC, BOLD_ITALIC to BOLD, BOLD to
        // BOLD_ITALIC, and ITALIC back to NORMAL.
        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textClipArt.text.getTypeface().getStyle() == Typeface.NORMAL) {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.ITALIC));
                    italic.setBackgroundResource(R.drawable.bg_format_item);
                    italic.setImageResource(R.drawable.ic_format_italic_on);
                } else if (textClipArt.text.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.BOLD));
                    italic.setBackgroundColor(getResources().getColor(R.color.transparent));
                    italic.setImageResource(R.drawable.ic_format_italic_off);
                } else if (textClipArt.text.getTypeface().getStyle() == Typeface.BOLD) {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.BOLD_ITALIC));
                    italic.setBackgroundResource(R.drawable.bg_format_item);
                    italic.setImageResource(R.drawable.ic_format_italic_on);
                } else {
                    textClipArt.text.setTypeface(Typeface.create(textClipArt.text.getTypeface(), Typeface.NORMAL));
                    italic.setBackgroundColor(getResources().getColor(R.color.transparent));
                    italic.setImageResource(R.drawable.ic_format_italic_off);
                }
            }
        });


        // Progress is used directly as degrees around the X axis, and the Y bar below does the
        // same for the Y axis. Rotation is not stored in the tag, because the view reports it back
        // when the panel opens.
        textRotateX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                textClipArt.text.setRotationX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        textRotateY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                textClipArt.text.setRotationY(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        textOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Dividing by the bar's max makes a full bar mean alpha 1.0. With a max of 100,
                // progress 25 gives an alpha of 0.25.
                textClipArt.text.setAlpha(progress / (float) seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        textShadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When the switch turns on, the bars are set from fields 1 to 3 first. Each bar's
                // listener then sees the switch on and rewrites the tag with its own value, which
                // equals the stored one, so the tag ends unchanged apart from field 0.
                if (textShadowSwitch.isChecked()) {
                    float x = Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1));
                    float y = Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2));
                    float z = Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3));
                    textShadowRadiusSeekBar.setProgress((int) x);
                    textShadowXSeekBar.setProgress((int) y);
                    textShadowYSeekBar.setProgress((int) z);
                    // Field 0 becomes true and fields 1 to 5 are copied. The shadow is drawn from
                    // the stored radius and offsets with the view's current shadow colour, so a
                    // colour picked earlier survives a toggle.
                    textClipArt.text.setTag("true" + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
                    textClipArt.text.setShadowLayer(Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), textClipArt.text.getShadowColor());
                } else {
                    // Turning the shadow off sets the bars to 0. Their listeners see the switch
                    // off and leave the tag alone, so the stored radius and offsets are kept for
                    // the next time the shadow is turned on.
                    textShadowRadiusSeekBar.setProgress(0);
                    textShadowXSeekBar.setProgress(0);
                    textShadowYSeekBar.setProgress(0);
                    textClipArt.text.setTag("false" + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
                    // A radius of 0 removes the shadow layer, so the offsets and colour passed
                    // here do not show.
                    textClipArt.text.setShadowLayer(0, Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), textClipArt.text.getShadowColor());
                }
            }
        });


        // While the switch is on, each radius change is written to field 1 and the shadow is
        // redrawn from the tag. While it is off, changes are ignored, including those made by the
        // user.
        textShadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (textShadowSwitch.isChecked()) {
                    textClipArt.text.setTag(textShadowSwitch.isChecked() + "," + (float) progress + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
                    textClipArt.text.setShadowLayer(Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), textClipArt.text.getShadowColor());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same pattern as the radius bar, writing field 2, the X offset passed to setShadowLayer.
        textShadowXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (textShadowSwitch.isChecked()) {
                    textClipArt.text.setTag(textShadowSwitch.isChecked() + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + (float) progress + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
                    textClipArt.text.setShadowLayer(Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), textClipArt.text.getShadowColor());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Same pattern again, writing field 3, the Y offset.
        textShadowYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (textShadowSwitch.isChecked()) {
                    textClipArt.text.setTag(textShadowSwitch.isChecked() + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + (float) progress + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 4)) + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
                    textClipArt.text.setShadowLayer(Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), textClipArt.text.getShadowColor());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // The picker is seeded with the current shadow colour. The chosen colour is applied only
        // while the switch is on and is held by the TextView's shadow, not by the tag, so with the
        // switch off the choice is dropped.
        textShadowColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentColor = textClipArt.text.getShadowColor();
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, currentColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        if (textShadowSwitch.isChecked()) {
                            textClipArt.text.setShadowLayer(Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), color);
                        }
                    }
                });
                dialog.show();
            }
        });


        // Slider form of the shadow colour picker, with the same switch check.
        textShadowColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                if (textShadowSwitch.isChecked()) {
                    textClipArt.text.setShadowLayer(Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)), Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)), color);
                }
            }
        });

    }


    /**
     * Returns the field at position from a comma-separated tag. String.split drops trailing empty
     * strings, and a position past the end throws ArrayIndexOutOfBoundsException, so every tag
     * must keep all six fields filled. Example: position 4 of true,4.0,2.0,2.0,7,24 gives 7.
     */
    public String getTagItem(String data, int position) {
        return data.split(",")[position];
    }


    /**
     * Font list adapter for one text item. Each row previews a font from assets/fonts, and a tap
     * applies it to textClipArt. A new adapter is built whenever a text item is loaded, so the
     * rows act on that item.
     */
    class RecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private Context mContext;
        private TextClipArt textClipArt;
        /**
         * Every construction in this activity passes the activity's alFont, so row positions are
         * the same indices createText and the tag use.
         */
        private String[] alFont;

        public RecyclerViewAdapter(Context context, String[] alFont, TextClipArt textClipArt) {
            this.alFont = alFont;
            this.textClipArt = textClipArt;
            mContext = context;
        }

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_font, parent, false);
            return new RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {
            // The font file is loaded on every bind. The same Typeface object is captured by the
            // click listener below, so a tap applies exactly the font the row previews.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + alFont[position]);
            holder.textFont.setTypeface(typeface);
            // This tag belongs to the preview TextView and holds only the row position. It is
            // separate from the six-field tag on the text being edited.
            holder.textFont.setTag(position);

            holder.fontLayout.setOnClickListener((View view) -> {
                // Applying a font replaces the whole typeface. Any bold or italic set through the
                // format buttons gives way to the style of the chosen typeface. Field 4 of the tag
                // keeps the font's index, so the list reopens at it.
                textClipArt.text.setTypeface(typeface);
                textClipArt.text.setTag(getTagItem(textClipArt.text.getTag().toString(), 0) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 1)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 2)) + "," + Float.parseFloat(getTagItem(textClipArt.text.getTag().toString(), 3)) + "," + position + "," + Integer.parseInt(getTagItem(textClipArt.text.getTag().toString(), 5)));
            });
        }

        /**
         * The row count follows the array passed to the constructor.
         */
        @Override
        public int getItemCount() {
            return alFont.length;
        }

        /**
         * Holds a row's clickable container and its preview text, looked up once for each inflated
         * row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView textFont;
            public RelativeLayout fontLayout;

            public ViewHolder(View view) {
                super(view);
                fontLayout = view.findViewById(R.id.fontLayout);
                textFont = view.findViewById(R.id.textFont);
            }
        }

    }


    /**
     * Shows the sticker colour panel and rebinds its slider, picker button, clear button and two
     * rotation bars to clipArt. As with text, each call replaces the earlier listeners, so the
     * controls act on the sticker loaded last.
     */
    private void loadColorData(final ClipArt clipArt) {
        stickersColorsDialog.setVisibility(View.VISIBLE);
        final SeekBar rotateX = findViewById(R.id.rotateX);
        final SeekBar rotateY = findViewById(R.id.rotateY);
        final ImageView stickerColor = findViewById(R.id.stickerColor);
        final ImageView stickerColorDelete = findViewById(R.id.stickerColorDelete);
        ColorSlider stickerColorSlider = findViewById(R.id.stickersColorSlider);


        // The tint goes through setColorFilter on the sticker's image, which in SRC_ATOP mode
        // colours its opaque pixels and leaves transparent ones clear. currentStickerColor is
        // shared, so the next picker opens at this colour whichever sticker is selected.
        stickerColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                clipArt.image.setColorFilter(color);
                currentStickerColor = color;
            }
        });

        // The picker is seeded with currentStickerColor, not with this sticker's own tint. OK
        // tints the sticker and updates the shared colour, and cancel changes nothing.
        stickerColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, currentStickerColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        clipArt.image.setColorFilter(color);
                        currentStickerColor = color;
                    }
                });
                dialog.show();
            }
        });

        // Removes the tint and restores the sticker's own colours. currentStickerColor keeps its
        // value.
        stickerColorDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipArt.image.setColorFilter(null);
            }
        });

        // Progress is used directly as degrees around the image's X axis, and rotateY below does
        // the same for the Y axis.
        rotateX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                clipArt.image.setRotationX(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        rotateY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                clipArt.image.setRotationY(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }


    /**
     * Opens and decodes an asset by its path under assets, e.g. animal/thumb_animal_0001.png. If
     * opening fails, the IOException is printed and decoding still runs with a null stream.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed after decoding, and a failure to close is only printed. The decoded
        // bitmap is returned either way.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
