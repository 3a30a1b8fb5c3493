package com.brarivio.clothesdesigner;

public final class R {

  private R() {}

  public static final class anim {
    public static int fade = 0x7f01001c;

    public static int shake = 0x7f01002d;

    private anim() {}
  }

  public static final class color {
    public static int background = 0x7f05001d;

    public static int black = 0x7f050022;

    public static int centerGuidelines = 0x7f050035;

    public static int colorAccent = 0x7f050036;

    public static int colorCenter = 0x7f050037;

    public static int colorEnd = 0x7f050038;

    public static int colorExitMessage = 0x7f050039;

    public static int colorExitRateOff = 0x7f05003a;

    public static int colorExitRateOn = 0x7f05003b;

    public static int colorExitTitle = 0x7f05003c;

    public static int colorInstall = 0x7f05003d;

    public static int colorInstallOn = 0x7f05003e;

    public static int colorInternetOff = 0x7f05003f;

    public static int colorInternetOn = 0x7f050040;

    public static int colorPrimary = 0x7f050041;

    public static int colorPrimaryDark = 0x7f050042;

    public static int colorProfileStroke = 0x7f050043;

    public static int colorStart = 0x7f050044;

    public static int colorStore = 0x7f050045;

    public static int colorStroke = 0x7f050046;

    public static int darkGray = 0x7f050052;

    public static int gray = 0x7f050083;

    public static int guidelines = 0x7f050084;

    public static int iconsColor = 0x7f050087;

    public static int iconsColorOn = 0x7f050088;

    public static int layerButtonElevation = 0x7f05008b;

    public static int offColor = 0x7f05031d;

    public static int onColor = 0x7f05031e;

    public static int purple_200 = 0x7f050327;

    public static int purple_500 = 0x7f050328;

    public static int purple_700 = 0x7f050329;

    public static int shirtColor = 0x7f050330;

    public static int teal_200 = 0x7f050338;

    public static int teal_700 = 0x7f050339;

    public static int textGray = 0x7f05033a;

    public static int transparent = 0x7f05033d;

    public static int white = 0x7f050358;

    private color() {}
  }

  public static final class drawable {
    public static int bg_border = 0x7f070083;

    public static int bg_button = 0x7f070084;

    public static int bg_clipart_item = 0x7f070085;

    public static int bg_divider_bottom = 0x7f070086;

    public static int bg_divider_dialog = 0x7f070087;

    public static int bg_divider_top = 0x7f070088;

    public static int bg_exit = 0x7f070089;

    public static int bg_exit_rate = 0x7f07008a;

    public static int bg_format = 0x7f07008b;

    public static int bg_format_item = 0x7f07008c;

    public static int bg_gallery = 0x7f07008d;

    public static int bg_highlight = 0x7f07008e;

    public static int bg_highlight_stroke = 0x7f07008f;

    public static int bg_install = 0x7f070090;

    public static int bg_new_design = 0x7f070091;

    public static int bg_options_dialog = 0x7f070092;

    public static int bg_options_item = 0x7f070093;

    public static int bg_rate_app = 0x7f070094;

    public static int bg_save = 0x7f070095;

    public static int bg_selected = 0x7f070096;

    public static int bg_selected_off = 0x7f070097;

    public static int bg_share = 0x7f070098;

    public static int bg_text_item = 0x7f070099;

    public static int bg_watermark = 0x7f07009a;

    public static int bg_watermark_remove = 0x7f07009b;

    public static int border = 0x7f07009c;

    public static int empty = 0x7f0700bd;

    public static int empty_state = 0x7f0700be;

    public static int ic_16_9 = 0x7f0700c1;

    public static int ic_16_9_thumb = 0x7f0700c2;

    public static int ic_1_1 = 0x7f0700c3;

    public static int ic_1_1_thumb = 0x7f0700c4;

    public static int ic_2_3 = 0x7f0700c5;

    public static int ic_2_3_thumb = 0x7f0700c6;

    public static int ic_3_2 = 0x7f0700c7;

    public static int ic_3_2_thumb = 0x7f0700c8;

    public static int ic_3_4 = 0x7f0700c9;

    public static int ic_3_4_thumb = 0x7f0700ca;

    public static int ic_4_3 = 0x7f0700cb;

    public static int ic_4_3_thumb = 0x7f0700cc;

    public static int ic_9_16 = 0x7f0700cd;

    public static int ic_9_16_thumb = 0x7f0700ce;

    public static int ic_align_center_off = 0x7f0700cf;

    public static int ic_align_center_on = 0x7f0700d0;

    public static int ic_align_left_off = 0x7f0700d1;

    public static int ic_align_left_on = 0x7f0700d2;

    public static int ic_align_right_off = 0x7f0700d3;

    public static int ic_align_right_on = 0x7f0700d4;

    public static int ic_back = 0x7f0700d6;

    public static int ic_backgrounds = 0x7f0700d7;

    public static int ic_clipart_close = 0x7f0700e1;

    public static int ic_clipart_flip = 0x7f0700e2;

    public static int ic_clipart_resize = 0x7f0700e3;

    public static int ic_clipart_rotate = 0x7f0700e4;

    public static int ic_close_dialog = 0x7f0700e6;

    public static int ic_color = 0x7f0700e7;

    public static int ic_delete = 0x7f0700e8;

    public static int ic_designs_off = 0x7f0700e9;

    public static int ic_designs_on = 0x7f0700ea;

    public static int ic_format_bold_off = 0x7f0700ec;

    public static int ic_format_bold_on = 0x7f0700ed;

    public static int ic_format_italic_off = 0x7f0700ee;

    public static int ic_format_italic_on = 0x7f0700ef;

    public static int ic_format_underline_off = 0x7f0700f0;

    public static int ic_format_underline_on = 0x7f0700f1;

    public static int ic_gallery = 0x7f0700f2;

    public static int ic_home_off = 0x7f0700f3;

    public static int ic_home_on = 0x7f0700f4;

    public static int ic_logo = 0x7f0700f7;

    public static int ic_logo_save = 0x7f0700f8;

    public static int ic_menu = 0x7f0700fc;

    public static int ic_rate = 0x7f070101;

    public static int ic_rotate_x = 0x7f070102;

    public static int ic_rotate_y = 0x7f070103;

    public static int ic_save = 0x7f070104;

    public static int ic_share = 0x7f070106;

    public static int ic_share_facebook = 0x7f070107;

    public static int ic_share_general = 0x7f070108;

    public static int ic_share_google_plus = 0x7f070109;

    public static int ic_share_instagram = 0x7f07010a;

    public static int ic_share_messenger = 0x7f07010b;

    public static int ic_share_pinterest = 0x7f07010c;

    public static int ic_share_snapchat = 0x7f07010d;

    public static int ic_share_tumblr = 0x7f07010e;

    public static int ic_share_twitter = 0x7f07010f;

    public static int ic_share_vk = 0x7f070110;

    public static int ic_share_whatsapp = 0x7f070111;

    public static int ic_shirt_bg = 0x7f070112;

    public static int ic_shirt_color = 0x7f070113;

    public static int ic_sticker_animal = 0x7f070114;

    public static int ic_sticker_bubble = 0x7f070115;

    public static int ic_sticker_but = 0x7f070116;

    public static int ic_sticker_car = 0x7f070117;

    public static int ic_sticker_circle = 0x7f070118;

    public static int ic_sticker_d = 0x7f070119;

    public static int ic_sticker_fes = 0x7f07011a;

    public static int ic_sticker_flow = 0x7f07011b;

    public static int ic_sticker_hall = 0x7f07011c;

    public static int ic_sticker_heart = 0x7f07011d;

    public static int ic_sticker_hol = 0x7f07011e;

    public static int ic_sticker_love = 0x7f07011f;

    public static int ic_sticker_mus = 0x7f070120;

    public static int ic_sticker_shapes = 0x7f070121;

    public static int ic_sticker_sport = 0x7f070122;

    public static int ic_sticker_star = 0x7f070123;

    public static int ic_sticker_text = 0x7f070124;

    public static int ic_sticker_text1 = 0x7f070125;

    public static int ic_stickers = 0x7f070126;

    public static int ic_store = 0x7f070127;

    public static int ic_text_color = 0x7f070128;

    public static int ic_text_edit = 0x7f070129;

    public static int ic_text_effects = 0x7f07012a;

    public static int ic_text_font = 0x7f07012b;

    public static int ic_text_format = 0x7f07012c;

    public static int ic_text_opacity = 0x7f07012d;

    public static int ic_text_rotation = 0x7f07012e;

    public static int ic_text_size = 0x7f07012f;

    public static int ic_text_spacing = 0x7f070130;

    public static int ic_texts = 0x7f070131;

    public static int ic_view = 0x7f070132;

    public static int ic_x = 0x7f070133;

    public static int ic_y = 0x7f070134;

    public static int ico_mhpsb = 0x7f070135;

    public static int ico_mhpsf = 0x7f070136;

    public static int ico_mlsb = 0x7f070137;

    public static int ico_mlsf = 0x7f070138;

    public static int ico_mssb = 0x7f070139;

    public static int ico_mssf = 0x7f07013a;

    public static int ico_wfftb = 0x7f07013b;

    public static int ico_wfftf = 0x7f07013c;

    public static int image = 0x7f07013d;

    public static int img = 0x7f07013e;

    public static int logom = 0x7f070145;

    public static int shirt_hb_color = 0x7f070190;

    public static int shirt_hb_darks = 0x7f070191;

    public static int shirt_hb_lights = 0x7f070192;

    public static int shirt_hf_color = 0x7f070193;

    public static int shirt_hf_color_front = 0x7f070194;

    public static int shirt_hf_darks = 0x7f070195;

    public static int shirt_hf_lights = 0x7f070196;

    public static int shirt_lsb_color = 0x7f070197;

    public static int shirt_lsb_darks = 0x7f070198;

    public static int shirt_lsb_lights = 0x7f070199;

    public static int shirt_lsf_color = 0x7f07019a;

    public static int shirt_lsf_darks = 0x7f07019b;

    public static int shirt_lsf_lights = 0x7f07019c;

    public static int shirt_mb_color = 0x7f07019d;

    public static int shirt_mb_darks = 0x7f07019e;

    public static int shirt_mb_lights = 0x7f07019f;

    public static int shirt_mf_color = 0x7f0701a0;

    public static int shirt_mf_darks = 0x7f0701a1;

    public static int shirt_mf_lights = 0x7f0701a2;

    public static int shirt_wb_color = 0x7f0701a3;

    public static int shirt_wb_darks = 0x7f0701a4;

    public static int shirt_wb_lights = 0x7f0701a5;

    public static int shirt_wf_color = 0x7f0701a6;

    public static int shirt_wf_darks = 0x7f0701a7;

    public static int shirt_wf_lights = 0x7f0701a8;

    public static int slider1 = 0x7f0701a9;

    public static int slider2 = 0x7f0701aa;

    public static int slider3 = 0x7f0701ab;

    public static int slider4 = 0x7f0701ac;

    public static int star = 0x7f0701ad;

    public static int transparent = 0x7f0701b2;

    public static int xml_watermark_bg = 0x7f0701c6;

    private drawable() {}
  }

  public static final class font {
    public static int app_font = 0x7f080000;

    public static int app_font_bold = 0x7f080001;

    public static int logo_font = 0x7f080002;

    private font() {}
  }

  public static final class id {
    public static int actionbarShadow = 0x7f090044;

    public static int adLayout = 0x7f090047;

    public static int ad_advertiser = 0x7f090048;

    public static int ad_app_icon = 0x7f090049;

    public static int ad_body = 0x7f09004a;

    public static int ad_call_to_action = 0x7f09004b;

    public static int ad_headline = 0x7f09004c;

    public static int ad_media = 0x7f09004d;

    public static int ad_price = 0x7f09004e;

    public static int ad_stars = 0x7f09004f;

    public static int ad_store = 0x7f090050;

    public static int addText = 0x7f090052;

    public static int alignCenter = 0x7f090056;

    public static int alignLeft = 0x7f090057;

    public static int alignRight = 0x7f090058;

    public static int animals = 0x7f09006a;

    public static int appLogoFrame = 0x7f09006f;

    public static int appLogoLayout = 0x7f090070;

    public static int back = 0x7f090079;

    public static int backgroundColor = 0x7f09007a;

    public static int backgroundColorDelete = 0x7f09007b;

    public static int backgroundColorSlider = 0x7f09007c;

    public static int backgroundDialog = 0x7f09007d;

    public static int backgroundGallery = 0x7f09007e;

    public static int backgrounds = 0x7f09007f;

    public static int bannerAd = 0x7f090080;

    public static int body = 0x7f090087;

    public static int bold = 0x7f090088;

    public static int bubble = 0x7f090093;

    public static int but = 0x7f090094;

    public static int buttonsLayout = 0x7f090096;

    public static int cancel = 0x7f090099;

    public static int cancelSave = 0x7f09009a;

    public static int car = 0x7f09009c;

    public static int cir = 0x7f0900a9;

    public static int clipart = 0x7f0900ae;

    public static int color = 0x7f0900b2;

    public static int commentImage = 0x7f0900b3;

    public static int createText = 0x7f0900c2;

    public static int d = 0x7f0900c7;

    public static int del = 0x7f0900ce;

    public static int designs = 0x7f0900d6;

    public static int designsImage = 0x7f0900d7;

    public static int designsText = 0x7f0900d8;

    public static int edit = 0x7f0900f0;

    public static int editText = 0x7f0900f1;

    public static int editTextClear = 0x7f0900f2;

    public static int editTextClose = 0x7f0900f3;

    public static int editTextSave = 0x7f0900f4;

    public static int editTextTitle = 0x7f0900f5;

    public static int effects = 0x7f0900f8;

    public static int emptyLayout = 0x7f0900fb;

    public static int exit = 0x7f090102;

    public static int fabBgColor = 0x7f090106;

    public static int fabColor = 0x7f090107;

    public static int fes = 0x7f090109;

    public static int flip = 0x7f090114;

    public static int flow = 0x7f090116;

    public static int fontLayout = 0x7f090117;

    public static int fontsRecyclerView = 0x7f090118;

    public static int format = 0x7f09011a;

    public static int hall = 0x7f090126;

    public static int heart = 0x7f090129;

    public static int hol = 0x7f09012c;

    public static int home = 0x7f09012d;

    public static int homeImage = 0x7f09012f;

    public static int homeText = 0x7f090130;

    public static int hoodieBack = 0x7f090132;

    public static int hoodieBackText = 0x7f090133;

    public static int hoodieFront = 0x7f090134;

    public static int hoodieFrontText = 0x7f090135;

    public static int iconImage = 0x7f090138;

    public static int iconLayout = 0x7f090139;

    public static int image = 0x7f09013f;

    public static int image_background = 0x7f090140;

    public static int image_delete = 0x7f090141;

    public static int image_save = 0x7f090142;

    public static int image_transparent = 0x7f090143;

    public static int img = 0x7f090149;

    public static int italic = 0x7f09015f;

    public static int longSleevesBack = 0x7f090171;

    public static int longSleevesBackText = 0x7f090172;

    public static int longSleevesFront = 0x7f090173;

    public static int longSleevesFrontText = 0x7f090174;

    public static int love = 0x7f090176;

    public static int main_fragment = 0x7f090178;

    public static int menBack = 0x7f090192;

    public static int menBackText = 0x7f090193;

    public static int menFront = 0x7f090194;

    public static int menFrontText = 0x7f090195;

    public static int menu = 0x7f090196;

    public static int mus = 0x7f0901bb;

    public static int nativeAd = 0x7f0901bc;

    public static int navBar = 0x7f0901bd;

    public static int newDesign = 0x7f0901c8;

    public static int opacity = 0x7f0901d7;

    public static int outputLayout = 0x7f0901e7;

    public static int privacy = 0x7f0901f9;

    public static int progressBar = 0x7f0901fa;

    public static int rate = 0x7f0901fe;

    public static int rateMessage = 0x7f0901ff;

    public static int recyclerView = 0x7f090202;

    public static int removeWatermark = 0x7f090203;

    public static int root = 0x7f09020c;

    public static int rotate = 0x7f09020d;

    public static int rotateX = 0x7f09020e;

    public static int rotateY = 0x7f09020f;

    public static int rotation = 0x7f090211;

    public static int save = 0x7f090214;

    public static int saveOutputLayout = 0x7f090215;

    public static int savePic = 0x7f090216;

    public static int saveTitle = 0x7f090217;

    public static int scale = 0x7f09021b;

    public static int scrollView = 0x7f090221;

    public static int shapes = 0x7f090230;

    public static int share = 0x7f090231;

    public static int shareFacebook = 0x7f090232;

    public static int shareGeneral = 0x7f090233;

    public static int shareGooglePlus = 0x7f090234;

    public static int shareInstagram = 0x7f090235;

    public static int shareMessenger = 0x7f090236;

    public static int shareOn = 0x7f090237;

    public static int sharePinterest = 0x7f090238;

    public static int shareSnapchat = 0x7f090239;

    public static int shareTumblr = 0x7f09023a;

    public static int shareTwitter = 0x7f09023b;

    public static int shareVk = 0x7f09023c;

    public static int shareWhatsapp = 0x7f09023d;

    public static int shirtBackground = 0x7f090240;

    public static int shirtColor = 0x7f090241;

    public static int shirtDarks = 0x7f090242;

    public static int shirtDesign = 0x7f090243;

    public static int shirtFrontColor = 0x7f090244;

    public static int shirtLights = 0x7f090245;

    public static int size = 0x7f09024b;

    public static int sizeImage = 0x7f09024c;

    public static int sizeText = 0x7f09024d;

    public static int sizesRecyclerView = 0x7f09024e;

    public static int spacing = 0x7f090259;

    public static int splashLogo = 0x7f09025b;

    public static int sport = 0x7f09025e;

    public static int star = 0x7f090267;

    public static int stars = 0x7f090268;

    public static int stickerColor = 0x7f090272;

    public static int stickerColorDelete = 0x7f090273;

    public static int stickerGallery = 0x7f090274;

    public static int stickers = 0x7f090275;

    public static int stickersColorSlider = 0x7f090276;

    public static int stickersColorsDialog = 0x7f090277;

    public static int stickersDialog = 0x7f090278;

    public static int stickersGridView = 0x7f090279;

    public static int store = 0x7f09027b;

    public static int text = 0x7f09028e;

    public static int text1 = 0x7f09028f;

    public static int textButtonsLayout = 0x7f090291;

    public static int textColor = 0x7f090292;

    public static int textColorDialog = 0x7f090293;

    public static int textColorSlider = 0x7f090294;

    public static int textDialog = 0x7f090295;

    public static int textEditDialog = 0x7f090296;

    public static int textEffectsDialog = 0x7f090297;

    public static int textFont = 0x7f090299;

    public static int textFontDialog = 0x7f09029a;

    public static int textFormatDialog = 0x7f09029b;

    public static int textOpacityDialog = 0x7f09029c;

    public static int textOpacitySeekBar = 0x7f09029d;

    public static int textOptionsDialog = 0x7f09029e;

    public static int textOptionsExit = 0x7f09029f;

    public static int textOptionsTitle = 0x7f0902a0;

    public static int textRotateX = 0x7f0902a1;

    public static int textRotateY = 0x7f0902a2;

    public static int textRotationDialog = 0x7f0902a3;

    public static int textShadowColor = 0x7f0902a4;

    public static int textShadowColorSlider = 0x7f0902a5;

    public static int textShadowRadiusSeekBar = 0x7f0902a6;

    public static int textShadowSwitch = 0x7f0902a7;

    public static int textShadowXSeekBar = 0x7f0902a8;

    public static int textShadowYSeekBar = 0x7f0902a9;

    public static int textSizeDialog = 0x7f0902aa;

    public static int textSizeSeekBar = 0x7f0902ab;

    public static int textSpacingDialog = 0x7f0902ae;

    public static int title = 0x7f0902be;

    public static int topBar = 0x7f0902c8;

    public static int type = 0x7f0902d6;

    public static int underline = 0x7f0902db;

    public static int view = 0x7f0902e1;

    public static int webView = 0x7f0902eb;

    public static int womenBack = 0x7f0902f1;

    public static int womenBackText = 0x7f0902f2;

    public static int womenFront = 0x7f0902f3;

    public static int womenFrontText = 0x7f0902f4;

    private id() {}
  }

  public static final class layout {
    public static int activity_edit = 0x7f0c001c;

    public static int activity_main = 0x7f0c001d;

    public static int activity_privacy = 0x7f0c001e;

    public static int activity_save = 0x7f0c001f;

    public static int activity_shirt = 0x7f0c0020;

    public static int ad_unified = 0x7f0c0021;

    public static int clipart = 0x7f0c0027;

    public static int design_clipart = 0x7f0c002b;

    public static int dialog_background = 0x7f0c0039;

    public static int dialog_color = 0x7f0c003a;

    public static int dialog_exit = 0x7f0c003b;

    public static int dialog_options = 0x7f0c003c;

    public static int dialog_save = 0x7f0c003d;

    public static int dialog_splash = 0x7f0c003e;

    public static int dialog_stickers = 0x7f0c003f;

    public static int dialog_text = 0x7f0c0040;

    public static int dialog_text_edit = 0x7f0c0041;

    public static int dialog_text_options = 0x7f0c0042;

    public static int fragment_designs = 0x7f0c0043;

    public static int fragment_home = 0x7f0c0044;

    public static int item_font = 0x7f0c004e;

    public static int item_image = 0x7f0c004f;

    public static int item_size = 0x7f0c0050;

    public static int item_sticker = 0x7f0c0051;

    public static int text_clipart = 0x7f0c0090;

    public static int view_image = 0x7f0c0099;

    private layout() {}
  }

  public static final class menu {
    public static int menu_designs_delete = 0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class string {
    public static int adApp = 0x7f11001b;

    public static int adApp1 = 0x7f11001c;

    public static int adApp2 = 0x7f11001d;

    public static int app_id = 0x7f11001f;

    public static int app_name = 0x7f110020;

    public static int appopen_ad_unit_id = 0x7f110022;

    public static int backgrounds = 0x7f110023;

    public static int banner_ad_unit_id = 0x7f110024;

    public static int clear = 0x7f110035;

    public static int color = 0x7f110037;

    public static int cropTitle = 0x7f11004b;

    public static int delete = 0x7f11004d;

    public static int deleted = 0x7f11004e;

    public static int deleting = 0x7f11004f;

    public static int deletingMessage = 0x7f110050;

    public static int des1 = 0x7f110051;

    public static int des2 = 0x7f110052;

    public static int des3 = 0x7f110053;

    public static int des4 = 0x7f110054;

    public static int designExitMessage = 0x7f110055;

    public static int designExitNo = 0x7f110056;

    public static int designExitTitle = 0x7f110057;

    public static int designExitYes = 0x7f110058;

    public static int designs = 0x7f110059;

    public static int edit = 0x7f11005a;

    public static int editText = 0x7f11005b;

    public static int editTextTitle = 0x7f11005c;

    public static int editTitle = 0x7f11005d;

    public static int effects = 0x7f11005e;

    public static int emptyText = 0x7f11005f;

    public static int exit = 0x7f110062;

    public static int fonts = 0x7f110069;

    public static int format = 0x7f11006a;

    public static int home = 0x7f11006c;

    public static int interstitial_ad_unit_id = 0x7f11006e;

    public static int more = 0x7f11009f;

    public static int native_ad_unit_id = 0x7f1100de;

    public static int opacity = 0x7f1100ed;

    public static int permissionMessage = 0x7f1100f3;

    public static int privacy = 0x7f1100f4;

    public static int privacy_url = 0x7f1100f5;

    public static int pub_id = 0x7f1100f6;

    public static int rate = 0x7f1100f7;

    public static int rateText = 0x7f1100f8;

    public static int rate_exit = 0x7f1100f9;

    public static int removeLogo = 0x7f1100fa;

    public static int replace = 0x7f1100fb;

    public static int rewarded_ad_unit_id = 0x7f1100fc;

    public static int rotation = 0x7f1100fd;

    public static int save = 0x7f110105;

    public static int saveTextTitle = 0x7f110106;

    public static int share = 0x7f11010b;

    public static int shareMessage = 0x7f11010c;

    public static int shareOn = 0x7f11010d;

    public static int size = 0x7f110110;

    public static int spacing = 0x7f110111;

    public static int start_app_id = 0x7f110112;

    public static int stickers = 0x7f110114;

    public static int store = 0x7f110115;

    public static int store_path = 0x7f110116;

    public static int textHere = 0x7f110117;

    public static int textShadow = 0x7f110118;

    public static int text_hint = 0x7f110119;

    public static int texts = 0x7f11011a;

    public static int title1 = 0x7f11011b;

    public static int title2 = 0x7f11011c;

    public static int title3 = 0x7f11011d;

    public static int title4 = 0x7f11011e;

    public static int viewDesign = 0x7f110128;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_ClothesDesigner = 0x7f120059;

    public static int DialogTheme = 0x7f120123;

    public static int NewDesignTheme = 0x7f120139;

    public static int SaveDialogTheme = 0x7f120159;

    public static int TextOptionsTheme = 0x7f120210;

    public static int Theme_ClothesDesigner = 0x7f120227;

    public static int Theme_ClothesDesigner_AdAttribution = 0x7f120228;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
