package com.renletor.app;

public final class R {
  private R() {}

  public static final class anim {
    public static int button_3d_press=0x7f040018;
    public static int button_elevation=0x7f040019;
    public static int button_elevation_reverse=0x7f04001a;
    public static int button_scale=0x7f04001b;
    public static int button_scale_reverse=0x7f04001c;
    public static int fade_out=0x7f040021;
    public static int slide_in_left=0x7f040032;
    public static int slide_in_right=0x7f040033;

    private anim() {}
  }
  public static final class animator {
    public static int button_3d_press=0x7f020000;

    private animator() {}
  }
  public static final class attr {
    public static int buttonBorderColor=0x7f03008f;
    public static int cardBorderColor=0x7f03009c;
    public static int mainBackground=0x7f0302e5;
    public static int mainTextColor=0x7f0302e6;
    public static int menuBackground=0x7f030327;
    public static int menuIconColor=0x7f030329;
    public static int menuTextColor=0x7f03032a;
    public static int secondaryTextColor=0x7f0303c7;
    public static int widgetBackground=0x7f0304ea;

    private attr() {}
  }
  public static final class color {
    public static int accent_blue_light=0x7f050019;
    public static int bg_dark=0x7f050023;
    public static int bg_light=0x7f050024;
    public static int black=0x7f050025;
    public static int card_border_dark=0x7f050030;
    public static int card_border_light=0x7f050031;
    public static int card_dark=0x7f050032;
    public static int card_light=0x7f050033;
    public static int ic_launcher_background=0x7f050068;
    public static int menu_bg_dark=0x7f0502bd;
    public static int menu_bg_light=0x7f0502be;
    public static int menu_text_dark=0x7f0502bf;
    public static int menu_text_light=0x7f0502c0;
    public static int orange_dark=0x7f0502fa;
    public static int orange_primary=0x7f0502fb;
    public static int purple_200=0x7f050304;
    public static int purple_500=0x7f050305;
    public static int purple_700=0x7f050306;
    public static int teal_200=0x7f050313;
    public static int teal_700=0x7f050314;
    public static int text_primary_dark=0x7f050315;
    public static int text_primary_light=0x7f050316;
    public static int text_secondary_dark=0x7f050317;
    public static int text_secondary_light=0x7f050318;
    public static int white=0x7f05031d;
    public static int widget_bg_dark=0x7f05031e;
    public static int widget_bg_light=0x7f05031f;

    private color() {}
  }
  public static final class drawable {
    public static int bg_classic_1=0x7f070079;
    public static int bg_classic_10=0x7f07007a;
    public static int bg_classic_11=0x7f07007b;
    public static int bg_classic_2=0x7f07007c;
    public static int bg_classic_3=0x7f07007d;
    public static int bg_classic_4=0x7f07007e;
    public static int bg_classic_5=0x7f07007f;
    public static int bg_classic_6=0x7f070080;
    public static int bg_classic_7=0x7f070081;
    public static int bg_classic_8=0x7f070082;
    public static int bg_classic_9=0x7f070083;
    public static int bg_entry_base=0x7f070084;
    public static int bg_entry_classic=0x7f070085;
    public static int bg_entry_future=0x7f070086;
    public static int bg_neo_1=0x7f070087;
    public static int bg_neo_10=0x7f070088;
    public static int bg_neo_11=0x7f070089;
    public static int bg_neo_12=0x7f07008a;
    public static int bg_neo_2=0x7f07008b;
    public static int bg_neo_3=0x7f07008c;
    public static int bg_neo_4=0x7f07008d;
    public static int bg_neo_5=0x7f07008e;
    public static int bg_neo_6=0x7f07008f;
    public static int bg_neo_7=0x7f070090;
    public static int bg_neo_8=0x7f070091;
    public static int bg_neo_9=0x7f070092;
    public static int bg_result_classic=0x7f070093;
    public static int bg_result_neo=0x7f070094;
    public static int bonus_button_border=0x7f070095;
    public static int bottom_menu_active_bg=0x7f070096;
    public static int button_back_bg=0x7f07009f;
    public static int dialog_rounded_bg_new=0x7f0700a5;
    public static int dialog_transparent_bg=0x7f0700a6;
    public static int error_warning_bg=0x7f0700a7;
    public static int glass_button_bg=0x7f0700a8;
    public static int ic_calendar_new=0x7f0700aa;
    public static int ic_close_orange=0x7f0700b3;
    public static int ic_cruise_new=0x7f0700b4;
    public static int ic_flag_armenia=0x7f0700b5;
    public static int ic_flag_china=0x7f0700b6;
    public static int ic_flag_cyprus=0x7f0700b7;
    public static int ic_flag_egypt=0x7f0700b8;
    public static int ic_flag_france=0x7f0700b9;
    public static int ic_flag_georgia=0x7f0700ba;
    public static int ic_flag_greece=0x7f0700bb;
    public static int ic_flag_maldives=0x7f0700bc;
    public static int ic_flag_russia=0x7f0700bd;
    public static int ic_flag_sri_lanka=0x7f0700be;
    public static int ic_flag_thailand=0x7f0700bf;
    public static int ic_flag_turkey=0x7f0700c0;
    public static int ic_flag_uae=0x7f0700c1;
    public static int ic_flag_vietnam=0x7f0700c2;
    public static int ic_home_new=0x7f0700c3;
    public static int ic_hot_new=0x7f0700c4;
    public static int ic_info_new=0x7f0700c5;
    public static int ic_max_circle=0x7f0700ca;
    public static int ic_profile_new=0x7f0700cf;
    public static int ic_search_new=0x7f0700d1;
    public static int ic_share=0x7f0700d2;
    public static int ic_tg_circle=0x7f0700d3;
    public static int ic_volume_off=0x7f0700d4;
    public static int ic_volume_up=0x7f0700d5;
    public static int ic_vpn_warning=0x7f0700d6;
    public static int ic_wa_circle=0x7f0700d7;
    public static int logo_text_new=0x7f0700d8;
    public static int menu_button_bg=0x7f0700ee;
    public static int neo_option_bg=0x7f070115;
    public static int quiz_banner=0x7f070123;
    public static int sphere_classic=0x7f070124;
    public static int sphere_neo=0x7f070125;
    public static int splash_background=0x7f070126;
    public static int splash_image=0x7f070127;
    public static int vpn_warning_bg=0x7f07012c;

    private drawable() {}
  }
  public static final class id {
    public static int appBarLayout=0x7f080051;
    public static int bottomMenu=0x7f080061;
    public static int bottomMenuContainer=0x7f080062;
    public static int btnAbout=0x7f080067;
    public static int btnBack=0x7f080068;
    public static int btnBackTop=0x7f080069;
    public static int btnBonus=0x7f08006a;
    public static int btnCalendar=0x7f08006b;
    public static int btnCloseQuiz=0x7f08006c;
    public static int btnCruises=0x7f08006d;
    public static int btnEmail=0x7f08006e;
    public static int btnFinishEarly=0x7f08006f;
    public static int btnGoToQuiz=0x7f080070;
    public static int btnHot=0x7f080071;
    public static int btnMax=0x7f080072;
    public static int btnOffer=0x7f080073;
    public static int btnPhone=0x7f080074;
    public static int btnPrivacy=0x7f080075;
    public static int btnProfile=0x7f080076;
    public static int btnRequisites=0x7f080077;
    public static int btnRestart=0x7f080078;
    public static int btnRetry=0x7f080079;
    public static int btnReviews=0x7f08007a;
    public static int btnRuStoreReview=0x7f08007b;
    public static int btnSearch=0x7f08007c;
    public static int btnShare=0x7f08007d;
    public static int btnShareResult=0x7f08007e;
    public static int btnStartQuiz=0x7f08007f;
    public static int btnTelegram=0x7f080080;
    public static int btnToggleSound=0x7f080081;
    public static int btnViewTours=0x7f080082;
    public static int btnWeb=0x7f080083;
    public static int btnWhatsApp=0x7f080084;
    public static int collapsedInfo=0x7f08009c;
    public static int contentContainer=0x7f0800a4;
    public static int countriesRecyclerView=0x7f0800ab;
    public static int countryName=0x7f0800ac;
    public static int countryRecyclerView=0x7f0800ad;
    public static int dialogNegativeButton=0x7f0800bf;
    public static int dialogPositiveButton=0x7f0800c0;
    public static int dialogTitle=0x7f0800c1;
    public static int docTitle=0x7f0800cb;
    public static int errorClose=0x7f0800e3;
    public static int errorContainer=0x7f0800e4;
    public static int errorLayout=0x7f0800e5;
    public static int errorMessage=0x7f0800e6;
    public static int errorRetry=0x7f0800e7;
    public static int errorTitle=0x7f0800e8;
    public static int expandedFlag=0x7f0800eb;
    public static int expandedInfo=0x7f0800ec;
    public static int expandedNameLayout=0x7f0800ed;
    public static int flagImage=0x7f0800fa;
    public static int ivQuizBg1=0x7f080122;
    public static int ivQuizBg2=0x7f080123;
    public static int ivResultBg=0x7f080124;
    public static int ivSplashLogo=0x7f080125;
    public static int loader=0x7f080132;
    public static int lottieLoader=0x7f080133;
    public static int mainContent=0x7f080136;
    public static int mainScrollView=0x7f080137;
    public static int menuBack=0x7f080151;
    public static int menuCalendar=0x7f080152;
    public static int menuCruises=0x7f080153;
    public static int menuHot=0x7f080154;
    public static int menuSearch=0x7f080155;
    public static int option1=0x7f08019b;
    public static int option2=0x7f08019c;
    public static int option3=0x7f08019d;
    public static int optionText1=0x7f08019e;
    public static int optionText2=0x7f08019f;
    public static int optionText3=0x7f0801a0;
    public static int progressBar=0x7f0801b4;
    public static int questionBlock=0x7f0801b7;
    public static int quizContentContainer=0x7f0801b8;
    public static int quizRoot=0x7f0801b9;
    public static int resultCard=0x7f0801bf;
    public static int scrollView=0x7f0801d0;
    public static int shareLayout=0x7f0801df;
    public static int smallFlag=0x7f0801ea;
    public static int socialBlock=0x7f0801ef;
    public static int splashAnimation=0x7f0801f4;
    public static int title=0x7f080229;
    public static int toolbar=0x7f08022d;
    public static int topBar=0x7f08022f;
    public static int topBarContainer=0x7f080230;
    public static int tvCountryResult=0x7f08023b;
    public static int tvDateValue=0x7f08023c;
    public static int tvDescription=0x7f08023d;
    public static int tvLoadingPhrase=0x7f08023e;
    public static int tvQuestion=0x7f08023f;
    public static int tvResultHeader=0x7f080240;
    public static int tvStatus=0x7f080241;
    public static int vScrim=0x7f080247;
    public static int vpnClose=0x7f080251;
    public static int vpnContainer=0x7f080252;
    public static int vpnIcon=0x7f080253;
    public static int vpnSubText=0x7f080254;
    public static int vpnText=0x7f080255;
    public static int webView=0x7f080256;

    private id() {}
  }
  public static final class layout {
    public static int activity_about=0x7f0b001c;
    public static int activity_bonus=0x7f0b001d;
    public static int activity_cruises=0x7f0b001e;
    public static int activity_document_viewer=0x7f0b001f;
    public static int activity_main=0x7f0b0020;
    public static int activity_quiz=0x7f0b0021;
    public static int activity_splash=0x7f0b0022;
    public static int activity_webview=0x7f0b0023;
    public static int activity_webview_base=0x7f0b0024;
    public static int dialog_custom=0x7f0b0035;
    public static int error_warning=0x7f0b0036;
    public static int item_country_flag=0x7f0b0039;
    public static int layout_no_internet=0x7f0b003a;
    public static int view_quiz_processing=0x7f0b0078;
    public static int view_quiz_processing_classic=0x7f0b0079;
    public static int view_quiz_question_classic=0x7f0b007a;
    public static int view_quiz_question_neo=0x7f0b007b;
    public static int view_quiz_result=0x7f0b007c;
    public static int view_quiz_result_classic=0x7f0b007d;
    public static int vpn_warning=0x7f0b007e;

    private layout() {}
  }
  public static final class mipmap {
    public static int ic_launcher=0x7f0d0000;
    public static int ic_launcher_foreground=0x7f0d0001;
    public static int ic_launcher_round=0x7f0d0002;

    private mipmap() {}
  }
  public static final class raw {
    public static int cruise=0x7f0f0000;
    public static int plane=0x7f0f0001;
    public static int quiz_click=0x7f0f0002;
    public static int quiz_result=0x7f0f0003;
    public static int quiz_transition=0x7f0f0004;

    private raw() {}
  }
  public static final class string {
    public static int about=0x7f10001b;
    public static int about_text=0x7f10001c;
    public static int app_name=0x7f10001e;
    public static int back=0x7f100020;
    public static int bonus=0x7f100021;
    public static int bonus_text=0x7f100022;
    public static int btn_about=0x7f100029;
    public static int btn_bonus_program=0x7f10002a;
    public static int btn_calendar_tours=0x7f10002b;
    public static int btn_cruises=0x7f10002c;
    public static int btn_hot_tours=0x7f10002d;
    public static int btn_profile=0x7f10002e;
    public static int btn_search_tours=0x7f10002f;
    public static int calendar=0x7f100030;
    public static int close=0x7f10003c;
    public static int contact_email=0x7f10003f;
    public static int contact_phone=0x7f100040;
    public static int country_armenia=0x7f100041;
    public static int country_china=0x7f100042;
    public static int country_cyprus=0x7f100043;
    public static int country_egypt=0x7f100044;
    public static int country_france=0x7f100045;
    public static int country_georgia=0x7f100046;
    public static int country_greece=0x7f100047;
    public static int country_maldives=0x7f100048;
    public static int country_sri_lanka=0x7f100049;
    public static int country_thailand=0x7f10004a;
    public static int country_turkey=0x7f10004b;
    public static int country_uae=0x7f10004c;
    public static int country_vietnam=0x7f10004d;
    public static int cruises=0x7f10004e;
    public static int error=0x7f100053;
    public static int error_no_internet=0x7f100056;
    public static int error_retry_desc=0x7f100057;
    public static int exit_confirm=0x7f100058;
    public static int exit_message=0x7f100059;
    public static int exit_title=0x7f10005a;
    public static int hot_tours=0x7f10005f;
    public static int no=0x7f100101;
    public static int popular_destinations=0x7f10010a;
    public static int privacy_policy=0x7f10010b;
    public static int privacy_policy_url=0x7f10010c;
    public static int profile=0x7f10010d;
    public static int retry=0x7f100115;
    public static int search_tours=0x7f100125;
    public static int selected_country=0x7f10012a;
    public static int share=0x7f10012b;
    public static int share_app_text=0x7f10012c;
    public static int yes=0x7f100136;

    private string() {}
  }
  public static final class style {
    public static int CustomAlertDialog=0x7f110122;
    public static int MenuCardStyle=0x7f11013a;
    public static int MenuIconStyle=0x7f11013b;
    public static int MenuTextStyle=0x7f11013c;
    public static int OrangeButtonStyle=0x7f11013d;
    public static int Theme_RenleTor=0x7f11027b;
    public static int Theme_Splash=0x7f11027c;
    public static int TransparentDialog=0x7f1102ef;

    private style() {}
  }
  public static final class xml {
    public static int backup_rules=0x7f130000;
    public static int data_extraction_rules=0x7f130001;
    public static int file_paths=0x7f130002;
    public static int network_security_config=0x7f130003;

    private xml() {}
  }
}
