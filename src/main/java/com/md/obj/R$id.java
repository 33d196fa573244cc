/*
 * Holds a flat table of named int constants, one per identifier name, with no methods and no state
 * beyond these values. Other code reads the fields by class name to get the number for a name.
 * Each field is a static final int set to a literal, so Java treats it as a constant variable and
 * copies the value into every class that refers to it when that class is compiled. The values run
 * without gaps and rise in the same ascending order as the names, so each name maps to its own
 * number and no two names share one.
 */
package com.md.obj;

/**
 * The class is final and has only static fields, so it cannot be subclassed and an instance would
 * carry no data. Because these are constant variables, they can serve directly as switch case
 * labels. The catch is that editing a value here does not reach already compiled callers until
 * they are rebuilt; until then they keep using the old number.
 */
public final class R$id {
    /**
     * Values start at 2131296256 and rise by one per name. Names are ranked by plain
     * character-code order, which is case-sensitive, so every name starting with an uppercase
     * letter comes before any lowercase one. For example, Translate at 2131296270 precedes action
     * at 2131296271.
     */
    public static final int ALT = 2131296256;
    /**
     * The four BaseQuickAdapter_ names are ranked by the text after the shared prefix. That gives
     * 2131296257 through 2131296260 in the order databinding, dragging, swiping, viewholder.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296257;
    public static final int BaseQuickAdapter_dragging_support = 2131296258;
    public static final int BaseQuickAdapter_swiping_support = 2131296259;
    public static final int BaseQuickAdapter_viewholder_support = 2131296260;
    public static final int CTRL = 2131296261;
    /**
     * FUNCTION ranks ahead of FixedBehind because uppercase U has a lower character code than
     * lowercase i. This is why the all-capital names here interleave with the mixed-case ones
     * instead of forming their own group.
     */
    public static final int FUNCTION = 2131296262;
    public static final int FixedBehind = 2131296263;
    public static final int FixedFront = 2131296264;
    public static final int META = 2131296265;
    public static final int MatchLayout = 2131296266;
    public static final int SHIFT = 2131296267;
    public static final int SYM = 2131296268;
    public static final int Scale = 2131296269;
    public static final int Translate = 2131296270;
    /**
     * action0 is listed above action, yet it holds the next-higher value: 2131296272 against
     * 2131296271. A name that is a prefix of another ranks first, so action takes the lower
     * number. This pair is where reading order and numeric order differ, so code that assumes each
     * line is one more than the line above would be wrong here.
     */
    public static final int action0 = 2131296272;
    public static final int action = 2131296271;
    public static final int action_bar = 2131296273;
    public static final int action_bar_activity_content = 2131296274;
    public static final int action_bar_container = 2131296275;
    public static final int action_bar_root = 2131296276;
    public static final int action_bar_spinner = 2131296277;
    public static final int action_bar_subtitle = 2131296278;
    public static final int action_bar_title = 2131296279;
    public static final int action_container = 2131296280;
    public static final int action_context_bar = 2131296281;
    public static final int action_divider = 2131296282;
    public static final int action_image = 2131296283;
    public static final int action_menu_divider = 2131296284;
    public static final int action_menu_presenter = 2131296285;
    public static final int action_mode_bar = 2131296286;
    public static final int action_mode_bar_stub = 2131296287;
    public static final int action_mode_close_button = 2131296288;
    public static final int action_text = 2131296289;
    public static final int actions = 2131296290;
    public static final int activity_chooser_view_content = 2131296291;
    public static final int activity_main = 2131296292;
    public static final int adImg = 2131296293;
    public static final int adLayout = 2131296294;
    public static final int adParentLayout = 2131296295;
    /**
     * Underscore has a higher character code than any uppercase letter but a lower one than any
     * lowercase letter. So ad_full_id at 2131296296 comes after adImg, adLayout and
     * adParentLayout, and before ad_small_id at 2131296297.
     */
    public static final int ad_full_id = 2131296296;
    public static final int ad_small_id = 2131296297;
    public static final int ad_time = 2131296298;
    public static final int add = 2131296299;
    public static final int address_finish = 2131296300;
    public static final int address_layout = 2131296301;
    public static final int afterTx = 2131296302;
    public static final int ageTx = 2131296303;
    public static final int albumBtn = 2131296304;
    public static final int alertTitle = 2131296305;
    public static final int all = 2131296306;
    public static final int allTimeTx = 2131296307;
    public static final int allTx = 2131296308;
    public static final int always = 2131296309;
    public static final int anchorInfoLayout = 2131296310;
    public static final int animation_num = 2131296311;
    public static final int app_video_brightness = 2131296312;
    public static final int app_video_brightness_box = 2131296313;
    public static final int app_video_brightness_icon = 2131296314;
    public static final int appbar = 2131296315;
    public static final int arrowTx = 2131296316;
    public static final int async = 2131296317;
    public static final int audio_btn = 2131296318;
    public static final int auto = 2131296319;
    public static final int back = 2131296320;
    public static final int backBtn = 2131296321;
    public static final int backLayout = 2131296322;
    public static final int back_tiny = 2131296323;
    public static final int banner = 2131296324;
    public static final int bannerDefaultImage = 2131296325;
    public static final int bannerTitle = 2131296326;
    public static final int bannerView = 2131296327;
    public static final int bannerViewPager = 2131296328;
    public static final int barImg = 2131296329;
    public static final int barLayout = 2131296330;
    public static final int barrier = 2131296331;
    public static final int beautifulTx = 2131296332;
    public static final int beforeTx = 2131296333;
    public static final int beginning = 2131296334;
    public static final int bgImage = 2131296335;
    public static final int bgImg = 2131296336;
    public static final int blocking = 2131296337;
    public static final int bottom = 2131296338;
    public static final int bottomLayout = 2131296339;
    public static final int bottom_progressbar = 2131296340;
    public static final int btn = 2131296341;
    public static final int btnBackBtn = 2131296342;
    public static final int btnCancel = 2131296343;
    public static final int btnForward = 2131296344;
    public static final int btnLayout = 2131296345;
    public static final int btnSubmit = 2131296346;
    public static final int buttonPanel = 2131296347;
    public static final int buyBtn = 2131296348;
    public static final int buyVideoBtn = 2131296349;
    public static final int buyView = 2131296350;
    public static final int cancelBtn = 2131296351;
    public static final int cancelTxView = 2131296352;
    public static final int cancel_action = 2131296353;
    public static final int categoryNameTx = 2131296354;
    public static final int cecalBtn = 2131296355;
    public static final int center = 2131296356;
    public static final int centerText = 2131296357;
    public static final int center_crop = 2131296358;
    public static final int center_horizontal = 2131296359;
    public static final int center_inside = 2131296360;
    public static final int center_vertical = 2131296361;
    public static final int chains = 2131296362;
    public static final int changeBtn = 2131296363;
    public static final int change_layout = 2131296364;
    public static final int change_progress = 2131296365;
    public static final int change_time = 2131296366;
    public static final int chart_face_gv = 2131296367;
    public static final int checkbox = 2131296368;
    public static final int chronometer = 2131296369;
    public static final int circleIndicator = 2131296370;
    public static final int cityChangeBtn = 2131296371;
    public static final int cityNameTx = 2131296372;
    public static final int cityTx = 2131296373;
    public static final int classifyTitleTx = 2131296374;
    public static final int clipImageLayout = 2131296375;
    public static final int clip_horizontal = 2131296376;
    public static final int clip_vertical = 2131296377;
    public static final int closeAd = 2131296378;
    public static final int closeBtn = 2131296379;
    public static final int collapseActionView = 2131296380;
    public static final int collapsingToolbar = 2131296381;
    public static final int collectBtn = 2131296382;
    public static final int collectedTx = 2131296383;
    public static final int confirmBtn = 2131296384;
    public static final int container = 2131296385;
    public static final int content = 2131296386;
    public static final int contentLayout = 2131296387;
    public static final int contentPanel = 2131296388;
    public static final int contentTx = 2131296389;
    public static final int content_container = 2131296390;
    public static final int coordinator = 2131296391;
    public static final int coordinatorLayout = 2131296392;
    public static final int count = 2131296393;
    public static final int countTx = 2131296394;
    public static final int countryBtn = 2131296395;
    public static final int cover = 2131296396;
    /**
     * current and current_scene are separate values, 2131296397 and 2131296398. current_scene is
     * also distinct from transition_current_scene at 2131296839, so the three cannot be used in
     * place of one another.
     */
    public static final int current = 2131296397;
    public static final int current_scene = 2131296398;
    public static final int custom = 2131296399;
    public static final int customPanel = 2131296400;
    public static final int danmuBtn = 2131296401;
    public static final int dateTx = 2131296402;
    public static final int day = 2131296403;
    public static final int decor_content_parent = 2131296404;
    public static final int default_activity_button = 2131296405;
    public static final int deleteBtn = 2131296406;
    public static final int desTx = 2131296407;
    public static final int descTx = 2131296408;
    public static final int design_bottom_sheet = 2131296409;
    public static final int design_menu_item_action_area = 2131296410;
    public static final int design_menu_item_action_area_stub = 2131296411;
    public static final int design_menu_item_text = 2131296412;
    public static final int design_navigation_view = 2131296413;
    public static final int detailBtn = 2131296414;
    public static final int dimensions = 2131296415;
    public static final int direct = 2131296416;
    public static final int disableHome = 2131296417;
    public static final int down = 2131296418;
    public static final int duration_image_tip = 2131296419;
    public static final int duration_progressbar = 2131296420;
    public static final int edit_query = 2131296421;
    public static final int emojiImg = 2131296422;
    public static final int emptyLayout = 2131296423;
    public static final int emptyTipTx = 2131296424;
    public static final int emptyView = 2131296425;
    /**
     * empty_view at 2131296426 and emptyView at 2131296425 differ only by an underscore and letter
     * case, yet they are different numbers. Referring to the wrong spelling compiles without error
     * but yields the other identifier.
     */
    public static final int empty_view = 2131296426;
    public static final int end = 2131296427;
    public static final int end_padder = 2131296428;
    public static final int enterAlways = 2131296429;
    public static final int enterAlwaysCollapsed = 2131296430;
    public static final int exitUntilCollapsed = 2131296431;
    /**
     * The exo_ names fill the contiguous range 2131296432 to 2131296452 only because they share a
     * prefix. Adding a name that ranks inside the block would move every later value, including
     * all those after the block.
     */
    public static final int exo_artwork = 2131296432;
    public static final int exo_buffering = 2131296433;
    public static final int exo_content_frame = 2131296434;
    public static final int exo_controller = 2131296435;
    public static final int exo_controller_placeholder = 2131296436;
    public static final int exo_duration = 2131296437;
    public static final int exo_error_message = 2131296438;
    public static final int exo_ffwd = 2131296439;
    public static final int exo_next = 2131296440;
    public static final int exo_overlay = 2131296441;
    public static final int exo_pause = 2131296442;
    public static final int exo_play = 2131296443;
    public static final int exo_position = 2131296444;
    public static final int exo_prev = 2131296445;
    public static final int exo_progress = 2131296446;
    public static final int exo_repeat_toggle = 2131296447;
    public static final int exo_rew = 2131296448;
    public static final int exo_shuffle = 2131296449;
    public static final int exo_shutter = 2131296450;
    public static final int exo_subtitles = 2131296451;
    public static final int exo_track_selection_view = 2131296452;
    public static final int expand_activities_button = 2131296453;
    public static final int expanded_menu = 2131296454;
    public static final int face_dot = 2131296455;
    public static final int face_dots_container = 2131296456;
    public static final int face_img = 2131296457;
    public static final int face_name = 2131296458;
    public static final int face_price = 2131296459;
    public static final int fade_in = 2131296460;
    public static final int fade_in_out = 2131296461;
    public static final int fade_out = 2131296462;
    public static final int fill = 2131296463;
    public static final int fill_horizontal = 2131296464;
    public static final int fill_vertical = 2131296465;
    public static final int filled = 2131296466;
    public static final int finish_btn = 2131296467;
    public static final int firstCity = 2131296468;
    public static final int fit = 2131296469;
    public static final int fit_center = 2131296470;
    public static final int fit_end = 2131296471;
    public static final int fit_start = 2131296472;
    public static final int fit_xy = 2131296473;
    public static final int fixed = 2131296474;
    public static final int fixed_height = 2131296475;
    public static final int fixed_width = 2131296476;
    public static final int flagImg = 2131296477;
    public static final int floatView = 2131296478;
    public static final int forever = 2131296479;
    public static final int frameLayout = 2131296480;
    public static final int freeTx = 2131296481;
    public static final int full_id = 2131296482;
    public static final int fullscreen = 2131296483;
    public static final int ghost_view = 2131296484;
    public static final int giftIv = 2131296485;
    public static final int giftLayout = 2131296486;
    public static final int giftToolBox = 2131296487;
    public static final int glide_custom_view_target_tag = 2131296488;
    public static final int goldTx = 2131296489;
    public static final int gone = 2131296490;
    /**
     * gridView and gridview differ only in the case of one letter, yet they are separate
     * constants, 2131296491 and 2131296492. The uppercase V ranks first, so gridView gets the
     * lower number.
     */
    public static final int gridView = 2131296491;
    public static final int gridview = 2131296492;
    public static final int group_divider = 2131296493;
    public static final int group_layouttransition_backup = 2131296494;
    public static final int groups = 2131296495;
    public static final int headIv = 2131296496;
    public static final int headerImg = 2131296497;
    public static final int headerList = 2131296498;
    public static final int historyLayout = 2131296499;
    public static final int home = 2131296500;
    public static final int homeAsUp = 2131296501;
    public static final int home_cartoon_btn = 2131296502;
    public static final int home_novel_btn = 2131296503;
    public static final int home_photo_btn = 2131296504;
    public static final int home_subscribe_btn = 2131296505;
    public static final int hotBtn = 2131296506;
    public static final int hotLayout = 2131296507;
    public static final int hotTx = 2131296508;
    public static final int hotView = 2131296509;
    public static final int hour = 2131296510;
    public static final int icon = 2131296511;
    public static final int iconImg = 2131296512;
    public static final int icon_group = 2131296513;
    public static final int idTx = 2131296514;
    public static final int id_city = 2131296515;
    public static final int id_province = 2131296516;
    public static final int ifRoom = 2131296517;
    public static final int image = 2131296518;
    public static final int image_selected_bg = 2131296519;
    public static final int img = 2131296520;
    /**
     * img, img1, img2 and img3 take four consecutive values starting at 2131296520. The digit
     * suffix affects only where the name ranks, not the value beyond that position.
     */
    public static final int img1 = 2131296521;
    public static final int img2 = 2131296522;
    public static final int img3 = 2131296523;
    public static final int imgeview = 2131296524;
    public static final int indicatorInside = 2131296525;
    public static final int indicator_container = 2131296526;
    public static final int info = 2131296527;
    public static final int infoRl = 2131296528;
    public static final int infoTv = 2131296529;
    public static final int info_layout = 2131296530;
    public static final int inputEx = 2131296531;
    public static final int inputView = 2131296532;
    public static final int invisible = 2131296533;
    public static final int italic = 2131296534;
    public static final int itemBtn = 2131296535;
    public static final int itemImg = 2131296536;
    public static final int itemLayout = 2131296537;
    public static final int itemRightTx = 2131296538;
    public static final int itemTitleTx = 2131296539;
    public static final int item_grid_image = 2131296540;
    public static final int item_parent = 2131296541;
    public static final int item_touch_helper_previous_elevation = 2131296542;
    public static final int jump_ad = 2131296543;
    public static final int labelTx = 2131296544;
    public static final int labeled = 2131296545;
    public static final int largeLabel = 2131296546;
    public static final int layout = 2131296547;
    public static final int layout_bottom = 2131296548;
    public static final int layout_top = 2131296549;
    public static final int left = 2131296550;
    public static final int light = 2131296551;
    public static final int likeBtn = 2131296552;
    public static final int line = 2131296553;
    public static final int line1 = 2131296554;
    public static final int line3 = 2131296555;
    public static final int lineView = 2131296556;
    public static final int listMode = 2131296557;
    /**
     * listView, listView1 to listView3, list_item and listview are six distinct values, from
     * 2131296558 to 2131296563. The digits and the underscore rank between uppercase V and
     * lowercase v, which places them between listView and listview.
     */
    public static final int listView = 2131296558;
    public static final int listView1 = 2131296559;
    public static final int listView2 = 2131296560;
    public static final int listView3 = 2131296561;
    public static final int list_item = 2131296562;
    public static final int listview = 2131296563;
    public static final int liveTx = 2131296564;
    public static final int liveView = 2131296565;
    public static final int ll_gift_parent = 2131296566;
    public static final int ll_gift_root = 2131296567;
    public static final int ll_landscape = 2131296568;
    public static final int ll_portrait = 2131296569;
    public static final int lo = 2131296570;
    public static final int loadView = 2131296571;
    public static final int load_more_load_end_view = 2131296572;
    public static final int load_more_load_fail_view = 2131296573;
    public static final int load_more_loading_view = 2131296574;
    public static final int loading = 2131296575;
    public static final int loading_progress = 2131296576;
    public static final int loading_text = 2131296577;
    public static final int lock_screen = 2131296578;
    public static final int lok = 2131296579;
    public static final int lol = 2131296580;
    public static final int longVideoTx = 2131296581;
    public static final int look = 2131296582;
    public static final int lottieView = 2131296583;
    public static final int lottie_layer_name = 2131296584;
    public static final int masked = 2131296585;
    public static final int matrix = 2131296586;
    public static final int meTx = 2131296587;
    public static final int meView = 2131296588;
    public static final int media_actions = 2131296589;
    public static final int menuTitleTx = 2131296590;
    public static final int menuTx = 2131296591;
    public static final int message = 2131296592;
    public static final int messageBtn = 2131296593;
    public static final int messageTx = 2131296594;
    public static final int middle = 2131296595;
    public static final int min = 2131296596;
    public static final int mini = 2131296597;
    public static final int mode_in = 2131296598;
    public static final int mode_out = 2131296599;
    public static final int modelView = 2131296600;
    public static final int moneyLayout = 2131296601;
    public static final int moneyTx = 2131296602;
    public static final int month = 2131296603;
    public static final int moreBtn = 2131296604;
    public static final int moreLayout = 2131296605;
    public static final int moreTx = 2131296606;
    public static final int mtrl_child_content_container = 2131296607;
    public static final int mtrl_internal_children_alpha_tag = 2131296608;
    public static final int multiply = 2131296609;
    public static final int myToolbar = 2131296610;
    public static final int nameTx = 2131296611;
    public static final int navigation_header_container = 2131296612;
    public static final int never = 2131296613;
    public static final int newExchangeBtn = 2131296614;
    public static final int newMessageTx = 2131296615;
    public static final int newPriceTx = 2131296616;
    public static final int nickNameTv = 2131296617;
    public static final int nineView = 2131296618;
    public static final int none = 2131296619;
    public static final int normal = 2131296620;
    public static final int noticeTx = 2131296621;
    public static final int notification_background = 2131296622;
    public static final int notification_main_column = 2131296623;
    public static final int notification_main_column_container = 2131296624;
    public static final int novelContentTx = 2131296625;
    public static final int novelTitleTx = 2131296626;
    public static final int numIndicator = 2131296627;
    public static final int numIndicatorInside = 2131296628;
    public static final int numTx = 2131296629;
    public static final int numberLl = 2131296630;
    public static final int okBtn = 2131296631;
    public static final int oldPriceTx = 2131296632;
    public static final int olo = 2131296633;
    public static final int one = 2131296634;
    public static final int openVipBtn = 2131296635;
    public static final int operationLayout = 2131296636;
    /**
     * options1, options2 and options3 are consecutive, 2131296637 to 2131296639, and are followed
     * by optionspicker at 2131296640. The digits rank below any letter, so the numbered names come
     * first.
     */
    public static final int options1 = 2131296637;
    public static final int options2 = 2131296638;
    public static final int options3 = 2131296639;
    public static final int optionspicker = 2131296640;
    public static final int outline = 2131296641;
    public static final int outmost_container = 2131296642;
    public static final int overlay_layout_params_backup = 2131296643;
    public static final int overlay_view = 2131296644;
    public static final int packed = 2131296645;
    public static final int parallax = 2131296646;
    public static final int parent = 2131296647;
    public static final int parentLayout = 2131296648;
    /**
     * parentMatrix at 2131296649 and parent_matrix at 2131296651 are separate constants, with
     * parentPanel between them. A lookup by one spelling never matches the other.
     */
    public static final int parentMatrix = 2131296649;
    public static final int parentPanel = 2131296650;
    public static final int parent_matrix = 2131296651;
    public static final int percent = 2131296652;
    public static final int photoView = 2131296653;
    public static final int photo_bt_del = 2131296654;
    public static final int photo_bt_exit = 2131296655;
    public static final int photo_relativeLayout = 2131296656;
    public static final int picHeader = 2131296657;
    public static final int picImg = 2131296658;
    public static final int picLayout = 2131296659;
    public static final int pin = 2131296660;
    public static final int playLayout = 2131296661;
    public static final int playNumTx = 2131296662;
    public static final int player_iv_cover = 2131296663;
    public static final int pressBtn = 2131296664;
    public static final int preview_layout = 2131296665;
    public static final int priceList = 2131296666;
    public static final int priceTx = 2131296667;
    public static final int progress = 2131296668;
    public static final int progress_bar = 2131296669;
    public static final int progress_circular = 2131296670;
    public static final int progress_horizontal = 2131296671;
    public static final int qrImg = 2131296672;
    public static final int radio = 2131296673;
    public static final int readBtn = 2131296674;
    public static final int readNumTx = 2131296675;
    public static final int rechargeBtn = 2131296676;
    /**
     * rechargeBtn1 at 2131296677 is its own constant, one above rechargeBtn at 2131296676. The
     * suffix makes it a different identifier, not an alias.
     */
    public static final int rechargeBtn1 = 2131296677;
    public static final int rechargeTipTx = 2131296678;
    public static final int recommendBtn = 2131296679;
    public static final int recommendList = 2131296680;
    public static final int recommendListView = 2131296681;
    public static final int recyclerView = 2131296682;
    public static final int refreshBtn = 2131296683;
    public static final int refreshLayout = 2131296684;
    public static final int refreshTitleTx = 2131296685;
    public static final int refreshView = 2131296686;
    public static final int refuseBtn = 2131296687;
    public static final int reportBtn = 2131296688;
    public static final int restart = 2131296689;
    public static final int reverse = 2131296690;
    public static final int right = 2131296691;
    public static final int rightImg = 2131296692;
    public static final int right_icon = 2131296693;
    public static final int right_side = 2131296694;
    public static final int right_text1 = 2131296695;
    public static final int rootBack = 2131296696;
    public static final int runningTransitions = 2131296697;
    public static final int rv_gift = 2131296698;
    public static final int rv_topbar = 2131296699;
    public static final int saveBtn = 2131296700;
    public static final int save_image_matrix = 2131296701;
    public static final int save_non_transition_alpha = 2131296702;
    public static final int save_scale_type = 2131296703;
    /**
     * scene_layoutid_cache at 2131296704 and transition_scene_layoutid_cache at 2131296842 share a
     * tail but are unrelated numbers. Their positions follow only from where each full name ranks.
     */
    public static final int scene_layoutid_cache = 2131296704;
    public static final int screen = 2131296705;
    public static final int scroll = 2131296706;
    public static final int scrollIndicatorDown = 2131296707;
    public static final int scrollIndicatorUp = 2131296708;
    public static final int scrollView = 2131296709;
    /**
     * scroll_view at 2131296710 and scrollView at 2131296709 are distinct. Uppercase V ranks below
     * underscore, so scrollView gets the lower value.
     */
    public static final int scroll_view = 2131296710;
    public static final int scrollable = 2131296711;
    public static final int searchBtn = 2131296712;
    public static final int searchHistoryView = 2131296713;
    public static final int searchHotView = 2131296714;
    public static final int searchTx = 2131296715;
    public static final int search_badge = 2131296716;
    public static final int search_bar = 2131296717;
    public static final int search_button = 2131296718;
    public static final int search_close_btn = 2131296719;
    public static final int search_edit_frame = 2131296720;
    public static final int search_go_btn = 2131296721;
    public static final int search_mag_icon = 2131296722;
    public static final int search_plate = 2131296723;
    public static final int search_src_text = 2131296724;
    public static final int search_voice_btn = 2131296725;
    public static final int second = 2131296726;
    public static final int seekBar = 2131296727;
    public static final int select = 2131296728;
    public static final int select_dialog_listview = 2131296729;
    public static final int selected = 2131296730;
    public static final int selected_tag = 2131296731;
    public static final int sendBtn = 2131296732;
    public static final int sendEmoji = 2131296733;
    public static final int sendFailBtn = 2131296734;
    public static final int sequential = 2131296735;
    public static final int shareBtn = 2131296736;
    public static final int shareTx = 2131296737;
    public static final int shortVideoTx = 2131296738;
    public static final int shortVideoView = 2131296739;
    public static final int shortcut = 2131296740;
    public static final int showCustom = 2131296741;
    public static final int showHome = 2131296742;
    public static final int showTitle = 2131296743;
    public static final int skip_btn = 2131296744;
    public static final int smallLabel = 2131296745;
    public static final int small_close = 2131296746;
    public static final int small_id = 2131296747;
    public static final int snackbar_action = 2131296748;
    public static final int snackbar_text = 2131296749;
    public static final int snap = 2131296750;
    public static final int snapMargins = 2131296751;
    public static final int soleBtn = 2131296752;
    public static final int soleListView = 2131296753;
    public static final int sortBtn = 2131296754;
    public static final int spacer = 2131296755;
    public static final int spherical_view = 2131296756;
    public static final int splash = 2131296757;
    public static final int split_action_bar = 2131296758;
    public static final int spread = 2131296759;
    public static final int spread_inside = 2131296760;
    public static final int src_atop = 2131296761;
    public static final int src_in = 2131296762;
    public static final int src_over = 2131296763;
    /**
     * The srl_classics_ names occupy 2131296764 to 2131296768, and srl_tag follows at 2131296769.
     * The shared prefix keeps them adjacent, but the numbering itself encodes no grouping beyond
     * sort order.
     */
    public static final int srl_classics_arrow = 2131296764;
    public static final int srl_classics_center = 2131296765;
    public static final int srl_classics_progress = 2131296766;
    public static final int srl_classics_title = 2131296767;
    public static final int srl_classics_update = 2131296768;
    public static final int srl_tag = 2131296769;
    public static final int standard = 2131296770;
    public static final int start = 2131296771;
    public static final int startBtn = 2131296772;
    public static final int statusTx = 2131296773;
    public static final int status_bar_latest_event_content = 2131296774;
    public static final int stretch = 2131296775;
    public static final int submenuarrow = 2131296776;
    public static final int submitBtn = 2131296777;
    public static final int submit_area = 2131296778;
    public static final int surface_container = 2131296779;
    public static final int surface_view = 2131296780;
    public static final int swipe_content = 2131296781;
    public static final int swipe_left = 2131296782;
    public static final int swipe_right = 2131296783;
    public static final int tabLayout = 2131296784;
    public static final int tabMode = 2131296785;
    public static final int tag_first = 2131296786;
    public static final int tag_second = 2131296787;
    public static final int tag_transition_group = 2131296788;
    public static final int tag_unhandled_key_event_manager = 2131296789;
    public static final int tag_unhandled_key_listeners = 2131296790;
    public static final int testWatchEndLayout = 2131296791;
    public static final int testWatchEndTips = 2131296792;
    public static final int test_watch_tips = 2131296793;
    /**
     * text and text2 are 2131296794 and 2131296795. A name that is a prefix of another always
     * ranks first, so text precedes every longer text-prefixed name down to textinput_helper_text.
     */
    public static final int text = 2131296794;
    public static final int text2 = 2131296795;
    public static final int textSpacerNoButtons = 2131296796;
    public static final int textSpacerNoTitle = 2131296797;
    public static final int textStart = 2131296798;
    public static final int text_input_password_toggle = 2131296799;
    public static final int textinput_counter = 2131296800;
    public static final int textinput_error = 2131296801;
    public static final int textinput_helper_text = 2131296802;
    public static final int texture_view = 2131296803;
    public static final int thumb = 2131296804;
    public static final int thumbImage = 2131296805;
    public static final int thumbnail = 2131296806;
    public static final int time = 2131296807;
    public static final int timeTx = 2131296808;
    public static final int timepicker = 2131296809;
    public static final int tipTitleTx = 2131296810;
    public static final int tipTx = 2131296811;
    public static final int title = 2131296812;
    public static final int titleDividerNoCustom = 2131296813;
    public static final int titleTx = 2131296814;
    public static final int titleView = 2131296815;
    public static final int title_bar = 2131296816;
    public static final int title_container = 2131296817;
    public static final int title_template = 2131296818;
    public static final int together = 2131296819;
    public static final int toolBarView = 2131296820;
    /**
     * The toolbox_ names sit contiguously from 2131296821 to 2131296828 because of their common
     * prefix. Within the block, iv ranks before layout, layout before pagers, and pagers before
     * tv.
     */
    public static final int toolbox_iv_face = 2131296821;
    public static final int toolbox_layout_face = 2131296822;
    public static final int toolbox_pagers_face = 2131296823;
    public static final int toolbox_tv_gift_num = 2131296824;
    public static final int toolbox_tv_gift_num_dsc = 2131296825;
    public static final int toolbox_tv_num = 2131296826;
    public static final int toolbox_tv_num_dsc = 2131296827;
    public static final int toolbox_tv_recharge = 2131296828;
    public static final int top = 2131296829;
    public static final int topPanel = 2131296830;
    public static final int total = 2131296831;
    public static final int totalNumTx = 2131296832;
    public static final int total_time = 2131296833;
    public static final int touch_outside = 2131296834;
    public static final int transitionAlpha = 2131296835;
    public static final int transitionName = 2131296836;
    /**
     * transitionPosition at 2131296837 and transition_position at 2131296841 are separate values.
     * The same holds for transitionTransform at 2131296838 and transition_transform at 2131296843,
     * so camel-case and underscore forms are never interchangeable.
     */
    public static final int transitionPosition = 2131296837;
    public static final int transitionTransform = 2131296838;
    public static final int transition_current_scene = 2131296839;
    public static final int transition_layout_save = 2131296840;
    public static final int transition_position = 2131296841;
    public static final int transition_scene_layoutid_cache = 2131296842;
    public static final int transition_transform = 2131296843;
    public static final int tvTitle = 2131296844;
    public static final int tv_current = 2131296845;
    public static final int tv_duration = 2131296846;
    public static final int tv_load_dialog = 2131296847;
    public static final int tv_load_more_message = 2131296848;
    public static final int tv_prompt = 2131296849;
    public static final int typeModelTx = 2131296850;
    public static final int uniform = 2131296851;
    public static final int unlabeled = 2131296852;
    public static final int up = 2131296853;
    public static final int urlTx = 2131296854;
    public static final int useLogo = 2131296855;
    public static final int vertical_view_pager = 2131296856;
    public static final int videoList = 2131296857;
    public static final int videoRechargeBtn = 2131296858;
    public static final int videoTx = 2131296859;
    public static final int videoView = 2131296860;
    /**
     * videoView at 2131296860 and video_view at 2131296861 are adjacent but distinct. Uppercase V
     * ranks below underscore, so the camel-case form comes first.
     */
    public static final int video_view = 2131296861;
    public static final int viewNumTx = 2131296862;
    /**
     * viewPager, view_pager and viewpager are three separate constants at 2131296863, 2131296865
     * and 2131296866. view_offset_helper falls between the first two because the letter o ranks
     * below p after the shared underscore.
     */
    public static final int viewPager = 2131296863;
    public static final int view_offset_helper = 2131296864;
    public static final int view_pager = 2131296865;
    public static final int viewpager = 2131296866;
    public static final int vipNumTx = 2131296867;
    public static final int visible = 2131296868;
    public static final int volume_progressbar = 2131296869;
    public static final int watch_num = 2131296870;
    public static final int webView = 2131296871;
    public static final int when_playing = 2131296872;
    public static final int widget_container = 2131296873;
    public static final int withText = 2131296874;
    public static final int wrap = 2131296875;
    public static final int wrap_content = 2131296876;
    public static final int xIv = 2131296877;
    public static final int year = 2131296878;
    public static final int yueTx = 2131296879;
    /**
     * zoom closes the run at 2131296880, so the range 2131296256 to 2131296880 holds 625 constants
     * with no gaps. Inserting a new name in its ranked position would shift every later value up
     * by one. Compiled code still holding the old numbers would then refer to the wrong name.
     */
    public static final int zoom = 2131296880;
}
