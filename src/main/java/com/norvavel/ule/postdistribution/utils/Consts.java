/*
 * Holds the app's shared compile-time constants: order and exception status codes, intent and
 * bundle keys, preference keys, handler codes, request codes and screen ids, grouped into nested
 * classes. Nothing here keeps state or runs logic. Every field is static final with a constant
 * initializer, so its value is inlined into the code that uses it, and changing one means
 * recompiling those callers. The nested classes are inner classes used only as namespaces, as in
 * Consts.Intents.USER_MOBILE; this works because inner classes may declare constant fields.
 */
package com.norvavel.ule.postdistribution.utils;

public class Consts {
    /**
     * Kept as text with leading zeros. Compare it as a string, because parsed as an int it becomes
     * 21 and no longer equals the exact text "0021".
     */
    public static final String USER_TOKEN_FAILURE = "0021";


    /**
     * 0 means no exception, and 100 to 104 form a contiguous block, so a range test of 100 to 104
     * covers every listed exception kind.
     */
    public static final int UNUSUAL_STATUS_NORMAL=0;
    public static final int UNUSUAL_STATUS_GOODSBROKEN=100;//货品破损
    public static final int UNUSUAL_STATUS_QTYFALSE =101;//数量不对
    public static final int UNUSUAL_STATUS_CARBROKEN =102;//车损
    public static final int UNUSUAL_STATUS_REJECT =103;//客户拒绝
    public static final int UNUSUAL_STATUS_OTHER =104;//其他


    /**
     * Order statuses step by hundreds from 100 to 900, with NOPICKUP set apart at 999; ColorUtils
     * picks a colour for several of them.
     */
    public static final int ORDER_STATUS_NOPICKUP = 999;
    public static final int ORDER_STATUS_PICKUPED = 200;
    public static final int ORDER_STATUS_DELIVERYING = 300;
    public static final int ORDER_STATUS_DELIVERYING_S = 400;
    public static final int ORDER_STATUS_DELIEVERED = 600;
    /**
     * ACCOUNTED is 800 and UNACCOUNT is 700, so the accounted state sorts after the unaccounted
     * one when statuses are ordered by number.
     */
    public static final int ORDER_STATUS_ACCOUNTED = 800;
    public static final int ORDER_STATUS_UNACCOUNT = 700;
    /**
     * Has the same value, 200, as ORDER_STATUS_PICKUPED, so a status of 200 equals both names. A
     * switch can use only one of them as a case label.
     */
    public static final int ORDER_STATUS_UNPICKUP = 200;
    public static final int ORDER_STATUS_LINE = 500;
    /**
     * 100 is also UNUSUAL_STATUS_GOODSBROKEN, so exception codes and order statuses must be kept
     * in separate fields, because equal numbers mean different things in each.
     */
    public static final int ORDER_STATUS_UNDELIVERY = 100;
    public static final int ORDER_STATUS_CANCEL = 900;

    /**
     * All five values are strings. PAY_SUCCESS matches only the text "4", not the number, and the
     * other four are upper-case payment tags.
     */
    public class ACTIONLOG {
        public static final String PAY_SUCCESS = "4";
        public static final String INVITE_PAY = "INVITEPAY";
        public static final String POST_CARD = "POSTCARD";
        public static final String ULE_CARD = "ULECARD";
        public static final String UNION_PAY = "UNIONPAY";
    }

    /**
     * Parameter and key strings. Lookups by key are case-sensitive, so the reader must use the
     * same constant as the writer.
     */
    public class Actions {
        public static final String MIN_VERSION = "minVersion";
        public static final String MAX_VERSION = "maxVersion";
        /**
         * "storeId" is also the text of PRDLIST_TYPE_STORE_ID and QrCode.QRCODE_STORE_ID, so in
         * one Bundle or map those three names address the same entry.
         */
        public static final String PARAM_STORE_ID = "storeId";
        public static final String PARAM_ADDRESS = "address";
        public static final String PARAM_PRODUCT_KEY = "moduleKey";
        public static final String PARAM_URL = "url";
        public static final String PARAM_MSG = "msg";
        public static final String PARAM_ESCORDER_ID = "escOderId";
        public static final String PARAM_ORDER_PARAM = "orderParam";
        public static final String PARAM_MULTE_LIST_ID = "multeListId";
        public static final String PARAM_MULTE_LIST_COUNT = "multeListCount";
        public static final String PARAM_TITLE_STRING = "title";
        public static final String PARAM_CONTENT_STRING = "shareContent";
        public static final String PARAM_LOGTITLE_STRING = "logTitle";
        public static final String PARAM_INDEX_KEY = "indexKey";
        public static final String PARAM_INDEX_NAME = "indexName";
        public static final String PARAM_INDEX_PAGER = "indexPager";
        public static final String PARAM_PAGER = "pager";
        public static final String PARAM_ORDER_CONFIRM_INFO = "orderConfirmInfo";
        public static final String MID_PARAM_ORDER_CONFIRM_INFO = "midOrderConfirmInfo";
        /**
         * "listId" is camel-case, the same as QrCode.QRCODE_LIST_ID but not
         * Intents.INTENT_LIST_ID, whose text is "list_id"; a value put under one spelling is not
         * found under the other.
         */
        public static final String PARAM_LIST_ID = "listId";
        public static final String PARAM_LIST_DATA_TYPE = "listDataType";
        public static final String PARAM_BARCODE = "barCode";
        public static final String PARAM_CLM_ID = "clmId";
        public static final String PARAM_PRDINFO = "param_prdinfo";
        /**
         * Holds a key=value pair rather than a bare name like the other entries here.
         */
        public static final String QR_CODE_URL_TO_NATIVE="uleapp=true";


        /**
         *  Dialog's package name
         */
        public static final String DIALOG_CLASS_NAME = "com.norvavel.ule.ui.dialog";

        /**
         * Indicate if itemid can be replaced
         */
        public static final String IS_CAN_REPLACE = "1";

        /**
         * Index classify type
         */
        public static final String INDEX_CLASSIFY = "classify";
        /**
         * PRDLIST_TYPE is a key, while category, brand and store below are plain value strings.
         * The six constants after them give an id key and a name key for each of those three
         * types.
         */
        public static final String PRDLIST_TYPE = "prdlistType";
        public static final String PRDLIST_TYPE_CATEGORYID = "category";
        public static final String PRDLIST_TYPE_BRAND = "brand";
        public static final String PRDLIST_TYPE_STORE = "store";

        public static final String PRDLIST_TYPE_CATEGORY_ID = "categoryId";
        public static final String PRDLIST_TYPE_CATEGORY_NAME = "categoryName";
        public static final String PRDLIST_TYPE_BRAND_ID = "brandId";
        public static final String PRDLIST_TYPE_BRAND_NAME = "brandName";
        public static final String PRDLIST_TYPE_STORE_ID = "storeId";
        public static final String PRDLIST_TYPE_STORE_NAME = "storeName";

    }

    public class Downloads {

        /**
         * 下载管理
         */
        public static final int DOWNLOAD_CONNECT_TIME_OUT = 30000;
        public static final int DOWNLOAD_READ_TIME_OUT = 30000;

        /**
         * Four distinct codes, 1 to 4, with FINISH and FAILURE as the two end values. Both
         * timeouts above share the value 30000, so changing one leaves the other as it was.
         */
        public static final int STATE_START = 1;
        public static final int STATE_PROGRESS = 2;
        public static final int STATE_FINISH = 3;
        public static final int STATE_FAILURE = 4;

    }

    public class Notifications {

        public static final int CHAT_MSG_NOTIFICATION = 1;
    }

    /**
     * All five codes here are distinct, so one Handler can switch on them. NOTIFY_NEW_MESSAGE is
     * the small value 3, and Sms.MSG_RECEIVED_CODE is 1, so codes from different groups sent to
     * the same Handler must be checked for clashes.
     */
    public class Handlers {
        /**
         * Service中接到新消息handler
         */
        public static final int NEW_MSG_RECEIVED = 196609;
        /**
         * 进入聊天界面后重新从网络获取消息记录
         */
        public static final int FETCH_CHAT_RECORD_FROM_NET = 327681;
        /**
         * 通知有新消息
         */
        public static final int NOTIFY_NEW_MESSAGE = 3;

        public static final int KEYWORD_ANIMA_MSG = 262145;
        /**
         * LOGIN and SEND are the consecutive values 65537 and 65538, so they must be told apart by
         * exact equality.
         */
        public static final int SERVICE_START_TYPE_LOGIN = 65537;
        public static final int SERVICE_START_TYPE_SEND = 65538;
    }

    /**
     * Extra and bundle key names. Several texts repeat ones in Preference ("user_mobile",
     * "user_name", "user_pwd"), which does not matter as long as intent extras and preferences
     * stay separate stores.
     */
    public class Intents {

        public static final String USER_MOBILE = "user_mobile";
        public static final String AVATAR_URL = "Avatar_URL";
        public static final String SIGN_TO_SCAN = "sign_to_scan";
        public static final String IMAGE_STRING = "image_string";
        public static final String REQUEST_CODE_KEY = "request_code_key";
        public static final String FILTER_CITY_STRING = "filter_city";
        public static final String FILTER_BRAND_STRING = "filter_brand";
        public static final String FILTER_PROMOTION_STRING = "filter_promotion";
        public static final String GOOD_URL = "good_url";
        public static final String GOOD_URL_NAME = "good_url_name";
        public static final String FILTER_STORE_CATEINFO_STRING = "filter_store_cateinfo_string";
        public static final String MSG_TO = "msg_to";
        public static final String MSG_BODY = "msg_body";
        public static final String ACTIVATE_USERID = "activate_user_id";


        //findUserPwd
        public static final String USER_PWD_KEY = "user_pwd";
        //findUserPwd
        public static final String USER_NAME_KEY = "user_name";
        //findUserPwd
        public static final String USER_PWD="user_intent_pwd";
        //取货(QRCodeWaybillFragment)订单号 数据
        public static final String QRCODEWAYBILL_DATA = "qrcodewaybill_data";
        //取货(QRCodeWaybillFragment)订单号 数据
        public static final String QRCODEWAYBILL_DATA_INTENT = "qrcodewaybill_data_intent";

        //LockSettingFragment/SignResutFragment
        public static final String QRCODE_TIME = "qrcode_time";
        //LockSettingFragment/SignResutFragment
        public static final String QRCODE_NEED_UPDATE = "qrcode_need_update";

        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_COMFIRMGOODS_DATA_STATUS="comfirmgoods_data_status";
        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_COMFIRMGOODS_INTENT="comfirmgoods_intent";
        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_COMFIRMGOODS_DATA="comfirmgoods_data";

        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_ONESTATIONORDERSKUINFC_DATA="onestationorderskuinfc_data";
        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_ONESTATIONORDERSKUINFC_INTENT="onestationorderskuinfc_intent";


        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_GOODSPARTSIGN_DATA="ACTIVATEUSER_GOODSPARTSIGN_DATA";
        //签收拒收原因
        public static final String ACTIVATEUSER_GOODSPARTSIGN_REASON="activateuser_goodspartsign_reason";


        //签收(GoodsPartInfoFragment)驳回路单上单个配送站的交易单列表 数据
        public static final String ACTIVATEUSER_ONESTATIONORDERSKUINFC_DATA_FROM_BARCODE="onestationorderskuinfc_data_from_barcode";
        public static final String ACTIVATEUSER_ONEROUTEORDERSTATIONINFO_INTENT="onerouteorderstationinfo_intent";
        //签收(GoodsPartSignFragment)订单号 数据
        public static final String ACTIVATEUSER_ONEROUTEORDERSTATIONINFO_DATA="onerouteorderstationinfo_data";

        //地图引航(WaybillRouteMapFragment)配送点名字(路单名称)
        public static final String ROUTE_ORDER_NAME="route_order_name";

        //未送中点选配送异常-其他(WayBillAbnormalFragment2/WaybillRouteMapFragment)
        public static final String ACTIVATEUSER_WAYBILLABNORMA_DATA="waybillabnorma_data";
        //未送中点选配送异常-其他(WayBillAbnormalFragment2/WaybillRouteMapFragment)
        public static final String ACTIVATEUSER_WAYBILLABNORMA_INTENT="waybillabnorma_intent";
        //未送中点选配送异常-其他(WayBillAbnormalFragment2/WaybillRouteMapFragment)
        public static final String ACTIVATEUSER_WAYBILLABNORMA_METHOD="waybillabnorma_method";

        // SaveCoordinatesFragment into WaybillRouteMapFragment
        public static final String SAVECOORDINATES_SDOID="savecoordinates_sdoId";
        // SaveCoordinatesFragment into WaybillRouteMapFragment
        public static final String SAVECOORDINATES_RDOID="savecoordinates_rdoId";
        // SaveCoordinatesFragment into WaybillRouteMapFragment
        public static final String SAVECOORDINATES_TYPE="savecoordinates_type";
        /**
         * The key text is "phoneNumber", camel-case unlike the snake-case keys around it, so
         * lookups must use this constant rather than a lower-case spelling.
         */
        public static final String ACTIVATEUSER_PHONENUMBER_DATA="phoneNumber";
        public static final String ACTIVATEUSER_PHONENUMBER_INTENT="activateuser_phonenumber_intent";

        //Notification to PUSH FRAGMENT
        public static final String PUSH_FRAGMENT="fragemtType";

        //organize Code
        public static final String ORG_CODE = "org_code";

        //Are u from push
        public static final String INTENT_IS_FROM_PUSH = "is_push";

        // 左右拦截的fragment的sign状态
        public static final String SIGNSTATUS="signstatus";

        public static final String UNION_PAY_TN_NUMBER_KEY="tn_number";

        /**
         * JUMP_ACTION and JUMP_BUNDLE are two separate keys, so an action and its Bundle travel as
         * two extras, and the reader has to fetch both.
         */
        public static final String INTENT_JUMP_ACTION="jump_action";
        public static final String INTENT_JUMP_BUNDLE="jump_bundle";
        public static final String INTENT_LAUNCH_ACTION="launch_action";

        public static final String INTENT_USER_ID="user_id";
        /**
         * "list_id" is snake-case, unlike Actions.PARAM_LIST_ID "listId", so a value put under one
         * is not found under the other.
         */
        public static final String INTENT_LIST_ID ="list_id";

        /* * * * * * * * * * * * * * * * * * * * * *
         *
         * 下载升级相关
         *
         * * * * * * * * * * * * * * * * * * * * * * */
        // 是否需要展示更新消息自定义对话框
        public static final String INTENT_UPDATE_NEED="need_update";
        // 是否需要强制升级的标志
        public static final String INTENT_UPDATE_FORCE_FLAG="force_flag";
        // 更新地址
        public static final String INTENT_UPDATE_URL="update_url";
        // 文件的描述
        public static final String INTENT_UPDATE_DESCRIBE="update_des";
        // 文件的安装方式
        public static final String INTENT_INSTALL_DESCRIBE="install_describe";
        // 是否展示下载失败
        public static final String INTENT_UPDATE_SHOW_FAILURE="show_failure";
        // 安装文件的地址
        public static final String INTENT_INSTALL_PATH="install_path";
        // 打开文件
        public static final String INTENT_OPEN_FILE_KEY="open_file";
        /**
         * 0x20 is 32 and 0x21 is 33, clear of the picture request codes 0x15 to 0x18 below (21 to
         * 24), so a single result callback can tell them apart.
         */
        public static final int INTENT_OPEN_FILE_VALUE=0x20;
        public static final int INTENT_OPEN_FILE=0x21;
        // Fragment Code
        public static final String FRAGMENT_CODE = "fragment_code";
        public static final String FRAGMENT_FROM_PUSH = "fragment_from_push";
        /**
         * Four request codes, 21, 22, 23 and 24, in hex; they are distinct so a result handler can
         * tell which request came back.
         */
        public static final int PIC_REQUEST_CODE = 0x15;
        public static final int PIC_PERSONCENTERACTIVITY = 0x16;
        public static final int PIC_TAKE_ALBUM = 0x17;
        public static final int PIC_TAKE_CAMERA = 0x18;
        /**
         * "ActivityType" starts with a capital, unlike most keys here, so the text must match
         * exactly on both sides.
         */
        public static final String PIC_ACTIVITYTYPE = "ActivityType";

        //小区配送列表数据
        public static final String BUNDLE_KEY_VILLAGE_PS_LIST_DATA = "villiage_ps_list_data";
        //小区配送详细数据
        public static final String BUNDLE_KEY_VILLIAGE_PS_DETAIL_DATA = "villiage_ps_detail_data";
        //小区配供异常单 总数
        public static final String BUNDLE_KEY_VILLIAGE_PS_DETAIL_DECLINENUM = "bundle_key_villiage_ps_detail_declinenum";
        //小区配送 路单SKU的总数
        public static final String BUNDLE_KEY_VILLIAGE_PS_DETAIL_SKUNUM = "bundle_key_villiage_ps_detail_skunum";

        public static final String BUNDLE_KEY_VILLAGE_PS_LIST = "villiage_ps_list";

        // 启动启动服务的类型
        public static final String SERVICE_START_TYPE="start_type";
        public static final String LOCATION_ACTION_TYPE = "location_action_type";

        // 关键字搜索
        public static final String SEARCH_KEY="searchKey";
        // 搜索传CLM ID
        public static final String SEARCH_CLMID="searchClmid";
        // 搜索分类id
        public static final String SEARCH_CATEGORY_ID="search_category_id";
        // 搜索分类名称
        public static final String SEARCH_CATEGORY_NAME="search_category_name";

    }

    /**
     * Shared-preference key names. Two constants with the same text would read and write one
     * stored value. CLOSE_PUSH's text is "open_push", and its value is stored under that text
     * whatever the constant is called. UpdateUtil keeps its first-run flag under "first_key", a
     * separate entry from FIRST_START, so the two cannot stand in for each other.
     */
    public class Preference {
        /**
         * First start, status is true.
         */
        public static final String FIRST_START = "first_start";
        /**
         * Record the old version this time
         */
        public static final String OLD_VERSION = "old_version";
        public static final String SEC_KILL_CLOCK_TEXT = "alarmtext";

        /**
         * UNIQUE ACCESS TOKEN
         */
        public static final String USER_TOKEN = "user_token";
        /**
         * UNIQUE SESSION ID
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 推送总开关
         */
        public static final String CLOSE_PUSH = "open_push";
        /**
         * 记住密码开关
         */
        public static final String REMEMBER_PWD = "remember_pwd";
        /**
         * 用户密码
         */
        public static final String USER_PWD = "user_pwd";
        /**
         * 用户信息
         */
        public static final String USER_INFO = "user_info";
        /**
         * 用户验证手机
         */
        public static final String USER_MOBILE = "user_mobile";
        /**
         * 用户名
         */
        public static final String USER_NAME = "user_name";
        /**
         * 用户自动登录
         */
        public static final String AUTO_LOGIN = "auto_login";
        /**
         * 数据缓存时间
         */
        public static final String DATA_CACHE_SP = "data_cache_sp";
        /**
         * 用户缓存的未支付订单数量
         */
        public static final String DATA_CACHE_ORDER_NUMBER = "cache_order_number";
        /**
         * 用户缓存的未使用的优惠券数量
         */
        public static final String DATA_CACHE_COUPON_NUMBER_UNUSE = "cache_coupon_number_unuse";
        /**
         * 开启声音的通知
         */
        public static final String OPEN_NOTIFICATION = "open_notification";
        /**
         * 设置push消息返回的服务信息
         */
        public static final String OPEN_SERVICE = "open_service";
        /**
         * 开启实时同步消息
         */
        public static final String OPEN_SYC_CHAT = "open_syc_chat";
        /**
         * 最后提交客服消息的时间
         */
        public static final String LAST_SUBMIT_KF_MSG_TIME = "last_submit_kf_msg_time";
        /**
         * "History_Time" has capitals while the other keys are lower case. Keys are
         * case-sensitive, so "history_time" would be a different entry.
         */
        public static final String HISTORY_TIME = "History_Time";// historysearch
        /**
         * Define the main listId'key
         */
        public static final String LISTID_HISTORY = "list_id_history";
        public static final String KEYWORD_TIME = "keyword_time";// historysearch
        public static final String KEYWORD_CONTENT = "keyword_content";
        /**
         * 手机号是否绑定
         */
        public static final String MOBILE_IS_BIND = "mobile_is_bind";
        /**
         * 修改个人信息
         */
        public static final String PERSONAL_DATA = "personal_data_key";
        /**
         * Uuid key
         */
        public static final String UUID="uuid";
        /**
         * 判断取货存储的时间
         */
        public static final String CART_INFO="cart_info";
        /**
         * 是否首次向客户分享生成签收码
         */
        public static final String UNSIGN_INFO="unsign_info";
        public static final String CATEGORY_CLICK_TIME = "category_click_time";
        public static final String FAMOUS_TIME = "famous_time";
        /**
         * A separate entry from OLD_VERSION ("current_version" against "old_version"), so both
         * values can be stored at once.
         */
        public static final String CURRENT_VERSION="current_version";
        public static final String INDEX_GUIDE_SLIDED="index_guide";
        public static final String SHORT_CUT="short_cut";
    }

    /**
     * 1 is also Notifications.CHAT_MSG_NOTIFICATION, but the two live in different number spaces,
     * so the equal value causes no clash.
     */
    public class Sms {
        /**
         * The whats of handeler' message
         */
        public static final int MSG_RECEIVED_CODE = 1;
    }

    /**
     * Integer screen ids. All 24 values are distinct, so each can serve as a switch label. The
     * shifted forms work out to 68<<2 = 272, 81<<2 = 324, 85<<2 = 340, 86<<2 = 344 and 128<<2 =
     * 512, and each sits next to the plain numbers of its group: 272 before 273 to 279, 340 before
     * 341 to 343, and 512 before 513 to 517.
     */
    public class FragmentType{

        //主页界面
        public static final int HomeFragment =    409;


        //激活界面
        public static final int ActivateUserFragment =    68<<2;
        //修改密码界面
        public static final int UpdatePassWordFragment =    273;
        //登录界面
        public static final int LoginFragment =    323;
        //激活成功界面
        public static final int ActivateUserSuccessFragment =    274;
        //个人设置
        public static final int UserSettingFragment =    275;
        //货物详情
        public static final int GoodsInformationFragment =   276;
        //路单配送列表
        public static final int WaybillLineListFragment =   277;
        //未送中点选配送异常
        public static final int WayBillAbnormalFragment =   278;
        //PDA运单记录界面
        public static final int WaybillRecordFragment =   279;



        //签收界面货品详情
        public static final int ComfirmGoodsFragment =    81<<2;
        //取货界面
        public static final int QRCodeWaybillFragment =    85<<2;
        //部分签收界面
        public static final int GoodsPartSignFragment =    341;
        //拒收原因选择界面
        public static final int ConfirmSignGoodsFragment =    343;
        //签收成功界面
        public static final int SignResutFragment =    342;
        //配送异常界面
        public static final int WaybillRouteMapFragment =    86<<2;


        //运单详情界面
        public static final int WayBillDetailFragment =    128<<2;
        //忘记密码
        public static final int FindtUserPassWordFragment =    513;
        //密码锁
        public static final int LockSettingFragment =    514;
        //手势密码创建
        public static final int GesturePasswordCreateFragment =    517;
        //解锁汇美密码frag
        public static final int UnLockGesturePasswordFragment =    515;
        //版规则界面
        public static final int RuleFragment =    516;
        //创建手势密码frag
        public static final int GesturePasswordSettingFragment =    1177;
        //密码引导界面
        public static final int GestureGuideFragment =    665;



    }
    /**
     * QRCODE_ACT_KEY names the act parameter, and qrlisting, vote and qrstore are values for it,
     * not keys. listId and storeId have the same text as Actions.PARAM_LIST_ID and
     * Actions.PARAM_STORE_ID.
     */
    public class QrCode{
        public static final String QRCODE_LIST_ID = "listId";
        public static final String QRCODE_STORE_ID = "storeId";
        public static final String QRCODE_ACT_KEY = "act";
        // 二维码活动调转链接名称
        public static final String QRCODE_ACT_LIST_ID = "qrlisting";
        public static final String QRCODE_ACT_VOTE = "vote";
        public static final String QRCODE_ACT_STORE_ID = "qrstore";
        /**
         * wishId, itemId and wisherId are camel-case names like listId and storeId above, so
         * lookups must match that casing.
         */
        public static final String QRCODE_WISHID = "wishId";
        public static final String QRCODE_ITEMID = "itemId";
        public static final String QRCODE_WISHERID = "wisherId";
        //分享下载链接
        public static final String QRCODE_DOWNLOAD_URL = "http://mw.store.example/mobile/download.do";
    }
}
