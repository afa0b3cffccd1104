/*
 * Holds, in one class, string values for the rest of the program: host-relative request paths that
 * begin with a slash, a few bare method names, dotted operation names, and short digit or letter
 * codes. The class has no methods and no instance state, and every field is public and static, so
 * all readers share one copy of each value. Fields declared final are compile-time constants whose
 * text is copied into each class that reads them, while the non-final ones can be reassigned at
 * run time and readers then see the new value. Many paths appear under two or more names with
 * identical text, and those fields stay independent of one another.
 */
package com.norvavel.ule.api.base;

/**
 * Declares no constructor, so Java supplies a public no-argument one; an instance would carry
 * nothing, since every member is static and is read through the class name.
 */
public class ConstData {

	/**
	 * Non-final, so any code may replace the value at run time. The path both starts and ends with
	 * a slash, so joining it to a segment that also starts with one gives a doubled slash: "/ads/"
	 * plus "/x" yields "/ads//x".
	 */
	public static String Tom_AD_API = "/ads/";
	/**
	 * A lone slash, the shortest value in the class; used as a suffix it adds only a separator, so
	 * a base of "/ads" would become "/ads/".
	 */
	public static String Tom_AD_API_TRACK = "/";

	/**
	 * Unlike most paths here, this one ends in .jsp and has a version segment, v04, fixed inside
	 * the literal rather than held in a field of its own, so moving to another version means
	 * editing this text.
	 */
	public static String Tom_GAME_PUSH_API = "/cogame/v04/op.jsp";

	/**
	 * 应用商店地址
	 */
	public static String Tom_GAME_API = "/appstore";
	/**
	 * 游戏资源接口后台地址
	 */
	public static final String Tom_GAME_API_INTERFACE_RESOURCE = "/manage/ziyuan";
	
	/**
	 * Declared final and set from a literal, so it is a compile-time constant: its text is copied
	 * into each class that reads it, and a change here only reaches those classes once they are
	 * recompiled too.
	 */
	public static final String API_GET_H5Url = "/api/mobile/getH5Url.do";

	/**
	 * Same text as CREATERECALENDAR further down. The two fields are separate, so changing one
	 * leaves the other on the old path.
	 */
	public static final String API_GET_HOLIDAY_DATE = "/api/mobile/getHoliday.do";
	public static final String API_GET_STORE_Url = "/appitem/store/getStoreUrl.do";

	/**
	 * This and the next three paths are non-final, like every field here declared without final. A
	 * reader elsewhere gets whatever value was last stored, which need not be the literal shown.
	 */
	public static String API_URL_WX_JUDGEUSERBYOPENID = "/api/user/judgeUserByOpenId.do";

	public static String API_URL_WX_GETWECHATRESULT = "/api/payment/getWeChatResult.do";

	public static String API_URL_WX_LOGINBANDULEBYWEIXIN = "/api/user/loginBandUleByWeixin.do";

	public static String API_URL_WX_WECHATPAY = "/api/payment/payByWeChat.do";

	/**
	 * Forms a pair with API_URL_ZYT_CREATE_ORDER two lines below: both end in 4FromType and differ
	 * only in their directory, user versus order.
	 */
	public static String API_URL_ZYT_REGISTER = "/api/user/register4FromType.do";

	public static String API_URL_ZYT_CREATE_ORDER = "/api/order/createOrder4FromType.do";

	/**
	 * The create-order path of this pair is declared before the register path, the reverse of the
	 * pair above. Field order in this class has no effect, because each static initializer assigns
	 * only a literal and no field reads another.
	 */
	public static String API_URL_HUAQING_CREATE_ORDER = "/api/order/createOrder4HUAQIN.do";

	public static String API_URL_HUAQING_REGISTER = "/api/user/register4HuaQin.do";

	/**
	 * Differs from API_URL_getSpecialZone further down only by the 4HQ before .do; the two field
	 * names do not show that, so compare the literals when choosing between them.
	 */
	public static String API_URL_ZONE_SPECIAL = "/api/mobile/indexZoneSpecialGet4HQ.do";

	// 优惠支付
	public static String API_URL_UserBalanceInfo = "/api/payment/getAccount.do";
	/**
	 * Sits under /cpvip, one of several top-level directories used here alongside /api, /shops,
	 * /travel, /appsell and others. The directory is part of each literal and is not added from
	 * anywhere in this class.
	 */
	public static final String API_URL_ULE_PAY_login = "/cpvip/user/login.do";

	// 老版通讯
	public static String APPSTORE_API = "/open_api/1/getApi.do";
	/**
	 * 获取游戏产品信息
	 */
	public static String APPSTORE_METHOD_PRODUCTION = "getProduction";
	/**
	 * 获取游戏产品列表
	 */
	public static String APPSTORE_METHOD_LIST = "listProduction";
	/**
	 * 获取游戏地址
	 */
	public static String APPSTORE_METHOD_DIRECTORY = "getDirectory";
	/**
	 * 下载游戏
	 */
	public static String APPSTORE_METHOD_DOWN = "downProduction";

	/**
	 * Non-final, so its value can be replaced at run time.
	 */
	public static String API_URL_StartTime = "/api/mobile/startTime.do";
	/**
	 * Identical text to API_URL_loginByMobile and LOGIN_BY_MOBILE further down. Three separate
	 * fields hold the same path, and any change has to be made in each one that should follow it.
	 */
	public static String API_URL_LOGINBYMOBILE = "/api/user/loginByMobile.do";
	/**
	 * 获取晒单
	 */
	public static String API_URL_COMMENTGET = "/api/mobile/indexCommentGet.do";
	/**
	 * 检测手机号码是否授权
	 */
	public static String API_URL_CHKUSRLOGINBYMOBILE = "/api/user/chkUsrLoginByMobile.do";
	
	/**
	 * Same path as GETRECHARGEINFOBYMOBILE near the end of the class; this copy is non-final and
	 * can be reassigned, while that one cannot.
	 */
	public static String API_URL_getRechargeInfoByMobile = "/api/payment/getRechargeInfoByMobile.do";
	
	
	/**
	 * 用户签名接口
	 */
	public static String API_URL_SignAture = "/api/user/signature.do";

	/**
	 * 获取用户信息
	 */
	public static String API_URL_FINDUSERINFORMATION = "/api/user/findUserInformation.do";

	/**
	 * 账户绑定管理
	 */
	public static String API_URL_BINDMYACCOUNTMANAGE = "/api/user/bindMyAccountManage.do";

	/**
	 * 查找账户绑定管理
	 */
	public static String API_URL_FINDMYACCOUNTMANAGE = "/api/user/findMyAccountManage.do";

	/**
	 * 检测订单现支付金额上限接口
	 */
	public static String API_URL_IS_MERAUDIT = "/api/order/isMerAudit.do";

	/**
	 * QQ登录接口
	 */
	public static String API_URL_GETQQINFO = "/api/user/getQQInfo.do";

	/**
	 * The field name and the last path segment differ, getRandomCoupon versus randomCoupon, so
	 * searching for the segment will not lead to this name.
	 */
	public static String API_URL_getRandomCoupon = "/api/mobile/randomCoupon.do";

	/**
	 * The directory is spelled catergory here and in several other paths. The server matches the
	 * literal as written, and any other spelling is a different path.
	 */
	public static String API_URL_getStoreCount = "/api/catergory/getStoreCount.do";
	/**
	 * 首页品牌店搜索关键词搜索
	 */
	public static String API_URL_getIndexKey = "/api/mobile/indexCommendKey.do";
	/**
	 * 搜索商品
	 */
	public static String API_URL_searchItemsByBrand = "/api/item/searchItemsByBrand.do";
	/**
	 * 首页专区单品
	 */
	public static String API_URL_getSpecialZone = "/api/mobile/indexZoneSpecialGet.do";
	/**
	 * 首页独立用户收藏查询
	 */
	public static String API_URL_favoriteQuery = "/api/mobile/favoriteQuery.do";
	/**
	 * 首页独立用户点赞
	 */
	public static String API_URL_favoriteAdd = "/api/mobile/favoriteAdd.do";
	/**
	 * 首页独立用户取消点赞
	 */
	public static String API_URL_favoriteDel = "/api/mobile/favoriteDel.do";
	/**
	 * 首页独立用户判断是否点赞
	 */
	public static String API_URL_favoriteIsCollection = "/api/mobile/favoriteIsCollection.do";

	/**
	 * 新品接口
	 */
	public static String API_URL_getNewSpecialZone = "/api/mobile/indexSpecialSelling4YZYJ.do";
	/**
	 * 评论接口
	 */
	public static String API_URL_commentList = "/api/mobile/commentList.do";
	
	
	public static String API_URL_storagePriceRegLimit = "/api/user/findMultiItemStoragePriceRegLimit.do";
	/**
	 * The name says checkCouponValid but the segment is checkLimitCoupon. Check the literal, not
	 * the name, when matching this field to a server action.
	 */
	public static String API_URL_checkCouponValid = "/api/payment/checkLimitCoupon.do";

	/*
	 * 积分抽奖商品接口
	 */
	public static String API_URL_APPSEARCHITEMS = "/api/item/appSearchItems.do";
	/**
	 * Differs from API_URL_APPSEARCHITEMS above only by the ByCls suffix. API_URL_searchItemsByCls
	 * further down is a third, separate path without the app prefix.
	 */
	public static String API_URL_APPSEARCHITEMSBYCLS = "/api/item/appSearchItemsByCls.do";
	/**
	 * Lives under /appsell rather than /api, as do API_URL_GET_ORDERPAY and
	 * API_URL_GETACTIVITYFLAGBYESCORDERID below.
	 */
	public static String API_URL_ADDBATCHITEMCART = "/appsell/cart/addBatchItemCart.do";
	/**
	 * The field name mentions WITHOUT_SMALL, but the path segment is cancelBuyerOrderList; nothing
	 * in the literal reflects the rest of the name.
	 */
	public static String API_URL_CANCEL_ORDER_WITHOUT_SMALL = "/api/order/cancelBuyerOrderList.do";
	public static String API_URL_RESUME_ORDER = "/api/order/resumeOrder.do";
	public static String API_URL_GETSALEORDERINFO = "/api/order/getSaleOrderInfo.do";
	public static String API_URL_RECEIVEPRIZECOUPON = "/api/order/receivePrizeCoupon.do";
	/**
	 * Same text as GET_PRD_BY_LISTID near the end of the class; this copy is non-final, that one
	 * is final.
	 */
	public static String API_URL_searchItemsByListId = "/api/item/searchItemsByListId.do";
	// 投票接口
	public static final String API_URL_vote = "/api/mobile/castVote.do";
	// APP下单随机码
	public static final String API_URL_GETAPPRANDOMCODE = "/secKill/getAppRandomCode";
	//积分抽奖，检测是否存在群体性营销活动
	public static final String API_URL_CHECKISEXISTACTIVITY = "/api/user/checkIsExistActivity.do";
	
	/**
	 * Declared final, so readers in other classes hold a copied value and only pick up a change
	 * when they are recompiled.
	 */
	public static final String API_URL_HELLO = "/api/user/hello.do";
	
	/**
	 * Has no .do suffix, unlike the paths around it. The class never appends a suffix, so each
	 * literal is exactly the path as stored.
	 */
	public static final String API_URL_GETNEWSEARCHUSECOUPONSLIST="/appuser/coupon/queryCouponList";
	/**
	 * Differs from API_URL_checkCoupon further down only by the Http before .do; the two are
	 * distinct paths.
	 */
	public static final String API_URL_checkCouponHttp = "/api/payment/checkMobileCouponHttp.do";
	/**
	 * A non-final plain path beside the final Enc variant on the next line. They are separate
	 * server actions, and reassigning this field does not affect the other.
	 */
	public static String API_URL_UPDATEPASSWORD = "/api/user/updatePassword.do"; // 修改用户登录密码
	public static final String API_URL_UPDATEPASSWORDENC = "/api/user/updatePasswordEnc.do"; //更改密码
	/**
	 * Same text as API_URL_upLinkLog further down, which is non-final; the two can drift apart if
	 * either is changed.
	 */
	public static final String MOBILE_LOG = "/api/mobile/log.do";
	
	/**
	 * Shares the /appcommon/v1/pushmsg directory with the next line and with
	 * API_URL_GETUSERPUSHMSG further down. The v1 version segment is written into each literal
	 * separately.
	 */
	public static final String API_URL_HASNEWPUSHMSG="/appcommon/v1/pushmsg/hasNewPushMsg.do";
	public static final String API_URL_GETBROADCASTPUSHMSG="/appcommon/v1/pushmsg/getBroadcastPushMsg.do";
	public static final String API_URL_GET_SPECS_BY_LISTID="/appsell/item/getSpecsByListId";// 规格搜索
	
	/**
	 * Like the line above, has no file suffix after the action name.
	 */
	public static final String API_URL_GET_COMBO_LISTINGS="/appsell/item/getComboListings";
	
	/**
	 * Its counterpart without Enc, API_URL_uleCardBindPay, is declared much further down and
	 * differs only by the trailing Enc in the last segment.
	 */
	public static final String API_URL_ULECARDBINDPAYENC = "/api/payment/plUleCardPayEnc.do"; // 乐花捆绑支付
	public static final String API_URL_ULEBINDCARD2PAYENC = "/api/payment/plBindUleCardPayEnc.do"; // 乐花捆绑后直接支付
	/**
	 * Same text as API_URL_getUnionPayTn a few dozen lines down; one field is final and the other
	 * is not.
	 */
	public static final String GETUNIONPAYTN = "/api/payment/unionPayNew.do";// 获取银联流水号
	/**
	 * Same text as API_URL_sendUnionPayXml four lines below, which is non-final.
	 */
	public static final String SENDUNIONPAYXML = "/api/payment/getResultByUnionPay.do";// 验证
	/**
	 * Differs from API_MID_AUTUMN_CREATEORDER_NEW further down only by the -v2 inside the
	 * hyphenated segment; both sit under /payment2.
	 */
	public static final String API_URL_SECKILL_CREATEORDER = "/payment2/post-mall-seckill-v2-order-create.do";
	/**
	 * Uses a DG_ prefix like the group further down, yet its path is under /api/mobile and not
	 * under the /checkout or /ChannelItemWeb directories those others use.
	 */
	public static final String DG_URL_weDefend= "/api/mobile/weDefend.do";
	
	/**
	 * Non-final twin of SENDUNIONPAYXML above; both hold the same literal.
	 */
	public static String API_URL_sendUnionPayXml = "/api/payment/getResultByUnionPay.do"; // 验证
	/**
	 * Twin of API_URL_postPayNew further down, differing only by Enc before .do; picking the wrong
	 * one of the pair selects the other server action.
	 */
	public static final String API_URL_POSTPAYNEWENC = "/api/payment/payByBankCardNewEnc.do";
	/**
	 * Twin of API_URL_postBindPayNew further down, again differing only by the Enc before .do.
	 */
	public static final String API_URL_POSTBINDPAYNEWENC = "/api/payment/payByBindBankCardNewEnc.do";
	/**
	 * Enc variant of API_URL_getCards further down.
	 */
	public static final String API_URL_GETCARDSENC = "/api/payment/getCardsEnc.do";
	 
	/**
	 * Enc variant of the bindAndPayByBankCard path, which is held under four separate names:
	 * BINDANDPAY, API_URL_bindAndPayByBankCard, API_URL_BindAndPay and BIND_AND_PAY_POSTBANK_CARD.
	 */
	public static final String API_URL_BINDANDPAYENC = "/api/payment/bindAndPayByBankCardEnc.do";
	
	public static final String API_URL_GETBANKCARDSENC = "/api/payment/getBankCardsEnc.do";// 已绑定银行卡
	
	/**
	 * Enc variant of API_URL_getCardInfo further down.
	 */
	public static final String API_URL_GETCARDINFOENC = "/api/payment/getCardInfoEnc.do";// 乐花卡订单信息,Enc
    /**
     * Same text as API_URL_AccountBalancePay further down; this one is final and that one is not.
     */
    public static final String API_URL_PLACCOUNTBALANCEPAY = "/api/payment/plAccountBalancePay.do"; /*'账户余额支付'*/  
	/**
	 * Enc variant of the getAccount path, which is held under both API_URL_UserBalanceInfo and
	 * API_URL_getAccount.
	 */
	public static final String API_URL_USERBALANCEINFOENC = "/api/payment/getAccountEnc.do";
	
	/**
	 * 查询可销乐福币
	 */
	public static final String API_URL_AvailableDeductibleInfo = "/api/payment/getAvailableDeductibleInfo.do";
	
    /**
     * Enc variant of API_URL_bindUleCard further down; the last segment adds Enc and nothing else.
     */
    public static final String API_URL_BINDULECARDENC = "/api/payment/bindUleCardEnc.do";
    /**
     * Differs from API_URL_bindUleCard only by the case of one letter in the name, yet points to a
     * different path, plBindUleCard instead of bindUleCard; take care that the right field is
     * picked.
     */
    public static final String API_URL_BindUleCard = "/api/payment/plBindUleCard.do";
    
	public static String API_URL_QUERY_INVOICE_EWM = "/api/order/queryInvoiceEWM.do"; //自提电子券二维码
	
    /**
     * Same text as API_URL_hasRegistered further down.
     */
    public static final String API_URL_hasRegistByMobile = "/api/user/hasRegistByMobile.do";
    /**
     * The name mentions COUNT_BYMOBILENO, but the segment is getCouponNum; the name alone will not
     * match a search for the path.
     */
    public static final String API_URL_GETCOUPON_COUNT_BYMOBILENO = "/api/user/getCouponNum.do";

    /**
     * API_URL_CheckCoupon further down differs from this name only in letter case but holds
     * checkAvailableCoupon, a different path.
     */
    public static final String API_URL_checkCoupon = "/api/payment/checkMobileCoupon.do";

    /**
     * Non-final twin of GETUNIONPAYTN; the next line, by contrast, ends in unionPay.do without New
     * and is a separate path.
     */
    public static String API_URL_getUnionPayTn = "/api/payment/unionPayNew.do";// 获取银联流水号
    /**
     * Same text as GETUNIONPAYXML near the end of the class.
     */
    public static String API_URL_getUnionPayXml = "/api/payment/unionPay.do";
    
    public static final String API_USER_RECEIVECOUPONS4VERSIONCHANGE = "/api/user/receiveCoupons4VersionChange.do";   //领取优惠劵 
    public static final String API_USER_GETCOUPON = "/api/order/getCoupon.do"; // 订单提交检验优惠券
    /**
     * A companion to API_USER_RECEIVECOUPONS4VERSIONCHANGE two lines above, in the same /api/user
     * directory.
     */
    public static final String API_URL_RECEIVE_COUPONS_BYMOBILENO = "/api/user/receiveCouponsByMobileNo.do";
	/**
	 * Not to be confused with API_CDN_GETMOBILERECOMMOND further down, which has a different
	 * spelling and sits under /mobilead/recommond.
	 */
	public static final String API_URL_getMobileRecommend = "/api/mobile/getMobileRecommend.do";
	/**
	 * Enc variant of the login path that API_URL_login, KFun_login and LOGIN_BY_MAIL all hold.
	 */
	public static String API_URL_loginNew = "/api/user/loginEnc.do"; // 登录
	/**
	 * Enc variant of the registerByMobile path held by API_URL_REGISTER and REGISTER_BY_MOBILE.
	 */
	public static String API_URL_REGISTERNew = "/api/user/registerByMobileEnc.do";
	
	public static final String API_URL_GETRECHARGECOUPONINFO = "/api/user/getRechargeCouponInfo.do";
	public static String API_URL_REGISTERCOMMON = "/api/user/registerCommon.do";  //注册第三方id 
	public static final String API_URL_GETREGISTERCODEENC = "/api/user/getCodeForRegisterEnc.do";//获取验证码

	/**
	 * Compare API_URL_GETNEWSEARCHUSECOUPONSLIST above: both names mention search-use coupon
	 * lists, but that one is under /appuser/coupon with no suffix and this one is under /api/user.
	 */
	public static final String API_URL_GETSEARCHUSECOUPONSLIST = "/api/user/getSearchUseCouponsList.do";
	
	
	/** 评论 */
	public static final String API_URL_commentAdd = "/api/mobile/commentAdd.do";
	/** 红包雨 */
	public static final String API_URL_drawRedPacketRain = "/api/user/drawRedPacketRain.do";
	
	public static String API_URL_ScanningReceiveCoupon = "/api/user/scanningReceiveCoupon.do";//	扫码关注发优惠券
	/**
	 * Has the same segment name as API_URL_APPSEARCHITEMSBYCLS but without the app prefix, and it
	 * is non-final.
	 */
	public static String API_URL_searchItemsByCls = "/api/item/searchItemsByCls.do";
	
	public static final String API_URL_uleFamous = "/api/mobile/indexUleSpecialSelling.do"; //星级好货接口
	/**
	 * Same text as SUBMIT_SUGGEST further down; the two fields are independent.
	 */
	public static final String API_URL_suggestSend = "/api/user/suggest.do"; // 菜单反馈意见接口
	
	/**
	 * The last segment, cookiehelper, is all lower case, unlike the camel-case segments around it;
	 * the literal must be kept as written.
	 */
	public static final String API_URL_getCookie = "/api/user/cookiehelper.do";
	
    public static final String API_URL_SCANCODE_COMMON = "/api/user/scanCodeCommon.do"; //检查会员是否注册
    
    
   /***********************************kickmobile***************************************/

	public static final String KFun_getUserInfo = "/api/user/getUserDetail.do";//用户详情信息
	/**
	 * Lives under /api/user; GET_UUID and API_URL_getUuid near the end hold
	 * /api/version/getUuid.do, a different path with the same action name.
	 */
	public static final String KFun_getUUID = "/api/user/getUuid.do";//获取UUID
	public static final String KFun_modifyUser = "/api/user/modifyUser.do";//修改用户信息
	public static final String KFun_UploadPicture = "/api/user/uploadPic.do";//上传图片
	public static final String KFun_getFriendsList = "/api/user/getFriendsList.do";//获取好友列表
	public static final String KFun_getFriendDetailList = "/api/user/getFriendDetailList.do";//根据好友id列表,查询好友详细信息(含好友游戏积分排名)
	public static final String KFun_saveFriend = "/api/user/saveFriend.do";//添加好友
	/**
	 * The field name says delete, but the segment is delFriend.
	 */
	public static final String KFun_deleteFriend = "/api/user/delFriend.do";//删除好友
	public static final String KFun_getContactList = "/api/user/getContactList.do";//获取手机通讯录
	public static final String KFun_getIndexComment = "/api/user/indexCommentGet.do";//获取首页晒单数据(分消费]评价,游戏积分,抢券晒单)
	public static final String KFun_getExchangeRule = "/api/user/getExchangeRule.do";//积分兑换优惠券规则
	public static final String KFun_saveGameScore = "/api/user/saveGameScore.do";//保存游戏积分
	public static final String KFun_getMsgInfo= "/api/user/getMsgInfo.do";//获取站内信
	public static final String KFun_saveMsgInfo = "/api/user/saveMsgInfo.do";//保存用户点击广播信息
	/**
	 * The field name KFun_moidfyMsg is spelled as shown and must be referenced that way, while its
	 * path segment is modifyMsgInfo.
	 */
	public static final String KFun_moidfyMsg = "/api/user/modifyMsgInfo.do";//修改用户各状态下消息提示信息
	public static final String KFun_scanCode = "/api/coupon/scanCode.do";//扫码
    public static final String KFun_getStamp = "/api/stamp/getStamp.do";//查询印章
    public static final String KFun_saveStamp = "/api/stamp/saveStamp.do";//保存印章
    /**
     * Same text as API_URL_login and LOGIN_BY_MAIL further down; three fields hold this path.
     */
    public static final String KFun_login = "/api/user/login.do";//登录
    public static final String KFun_shareStamp = "/api/stamp/shareStamp.do";//分享印章
    
	/**
	 * 会员登录
	 */
	public static final String UMALL_LOGIN = "/shops/user/umallLogin.do";
	/**
	 * 获取短信
	 */
	public static final String UMALL_RANDOM_CODE = "/shops/user/umallRandomCode.do";
	
	
	/**
	 * 预支付
	 */
	public static final String QUICK_PRE_PAY = "/api/payment/quickPrePay.do";
	/**
	 * Same text as API_URL_quickConfirmPay further down, while TRAVEL_QUICK_CONFIRM_PAY holds the
	 * /travel/payment variant of the same action name.
	 */
	public static final String QUICK_CONFIRM_PAY = "/api/payment/quickConfirmPay.do";
	/**
	 * Differs from API_URL_uleCardBindPay further down, which holds plUleCardPay; the pl prefix
	 * makes them separate paths.
	 */
	public static String API_URL_uleCardPay = "/api/payment/uleCardPay.do";

	/**
	 * 会员卡查询
	 */
	public static String GET_CODE_INFO = "/vpsCustomerAPI/login/interface/queryCustomerByCardNo";
	/**
	 * 会员卡 短信
	 */
	public static String GET_MEMBER_RANDOM_CODE = "/vpsCustomerAPI/login/interface/getLoginRandomCode";
	/**
	 * Named in lower case, unlike its neighbours, and non-final; it lives under /api/user, while
	 * the member-card paths around it are under /vpsCustomerAPI.
	 */
	public static String api_url_ScanningReceiveChance = "/api/user/scanningReceiveChance.do";
	/**
	 * 会员卡 login
	 */
	public static String SELECT_STATION = "/vpsCustomerAPI/login/interface/selectCustomer";
	/**
	 * 会员卡 my coupon
	 */
	public static String MEMBER_QUERY_COUPON = "/vpsCustomerAPI/customer/interface/queryCoupon";
	/**
	 * 会员卡 person info
	 */
	public static String MEMBER_GET_PERSON_INFO = "/vpsCustomerAPI/customer/interface/syncCustomerInfo";
	/**
	 * 会员卡 login out
	 */
	public static String MEMBER_LOGOUT = "/vpsCustomerAPI/customer/interface/logout";
	/**
	 * 会员卡 上传头像
	 */
	public static String MEMBER_UPLOAD_PICTURE = "/vpsCustomerAPI/customer/interface/updatePhoto";
	
	/**
	 * Compare QUERY_ORDER_DETAIL near the end: same /travel/airticket directory, but
	 * getAllOrderDetail versus getOrderDetail.
	 */
	public static final String GET_OUT_ORDER_DETAIL = "/travel/airticket/getAllOrderDetail.do"; 
	
	/**
	 * Same text as API_URL_setPayPwd further down; TRAVEL_SET_PAY_PWD and API_URL_SETPAYPWDENC
	 * hold the /travel and Enc variants.
	 */
	public static final String SETPAYPWD = "/api/payment/storePayPwd.do";
	
	public static final String API_URL_getRPActivityInfos = "/api/user/getRPActivityInfos.do";
	public static final String KFun_shareSpecialCoupon = "/api/coupon/shareSpecialCoupon.do";//分享优惠券给好友
	public static final String KFun_getSpecialCoupon ="/api/coupon/getSpecialCoupon.do";//通过别人分享优惠券的ID获取详细的信息
	public static final String KFun_saveSpecialCoupon = "/api/coupon/saveSpecialCoupon.do";//保存优惠券的信息
	public static final String KFun_getCoupon = "/api/coupon/getCoupon.do";//获取优惠券的信息
	/**
	 * The field name reads valide, but the path segment is validateCoupon.
	 */
	public static final String KFun_valideCoupon = "/api/coupon/validateCoupon.do";//使用前验证优惠券
	public static final String KFun_useCoupon = "/api/coupon/useCoupon.do";//使用优惠券
	public static final String KFun_saveStampByCount = "/api/stamp/saveStampByCount.do";//按印章数量保存印章
	public static final String KFun_exchangeCoupon ="/api/coupon/exchangeCoupon.do";//兑换优惠券
	
	/**
	 * 玩游戏增加提示语
	 */
	public static final String GAME_ERR_99999 = "99999";

    /**
     * The only value here that carries its own scheme and host. Every other path is host-relative,
     * so placing a host in front of this one would give a string containing two schemes.
     */
    public static String API_URL_agreement = "https://m.shop.example/agreement.jsp";
    
    /**
     * Another path under the catergory directory, spelled as the server expects.
     */
    public static String API_URL_getBrands = "/api/catergory/getBrands.do";
	//以下是乐花卡
    //绑定邮政卡
  	public static final String TRAVEL_BIND_POST_CODE = "/travel/payment/getCodeForBindBankCard.do";
  	/**
  	 * The /travel/payment counterpart of paying with a bound bank card; it has no New suffix,
  	 * unlike API_URL_postBindPayNew.
  	 */
  	public static final String TRAVEL_BIND_POST_PAY = "/travel/payment/payByBindBankCard.do";
  	//判断是否设置支付密码
  	public static final String TRAVEL_PAY_PWD_EXIST = "/travel/payment/hasPayPwd.do";
  	//获取邮政卡列表 （月支）
  	public static final String TRAVEL_GET_POST_CARD = "/travel/payment/getBankCards.do";
  //发送短信
  	public static final String TRAVEL_PAY_POST_CODE = "/travel/payment/getCodeForPayByBankCard.do";	
  	//设置支付密码
  	public static final String TRAVEL_SET_PAY_PWD = "/travel/payment/storePayPwd.do";
  	
  	public static final String KFun_saveContact = "/api/user/saveContact.do";//保存联系人和通讯录
  	
  	

  	/**
  	 * 验证是否需要先输入验证卡号
  	 */
  	public static final String Verify_Card_No = "/travel/order/verifyCardNo.do";

  	//发送验证码
  	public static final String SEND_CODE_SMS = "/uleWalletWeb/sendCodeSMS/sendCodeSMS";
  	//签约提交
  	public static final String SIGN_SUBMIT = "/uleWalletWeb/sendCodeSMS/signSubmit";
    /**
     * Like SEND_CODE_SMS and SIGN_SUBMIT above it, has no file suffix after the action name.
     */
    public static final String URL_searchCouponsFlag = "/uleWalletWeb/searchCoupons/searchCouponsFlag";
    /**
     * Declared final under /api/user, beside the suffix-less paths of the line above.
     */
    public static final String GET_VI_OR_CAR_COUPON = "/api/user/getViOrCarCoupon.do";
    
    /*
     * 立即申请开卡
     */
    public static final String PAYMENT_APPLY= "/uleWalletWeb/paymentApply/paymentApply";
    public static final String GET_QUERY_COUPON_STORE = "/api/user/getQueryCouponStore.do";
    /**
     * The name mentions LISTINGID only, while the segment is getListingIdOrItemidCouponList.
     */
    public static final String GET_QUERY_LISTINGID_COUPON_LIST = "/api/user/getListingIdOrItemidCouponList.do";
    /**
     * Non-final, so its value can be reassigned at run time.
     */
    public static String API_URL_searchMultipleItem = "/api/item/searchMultipleItem.do";
    
    /**
     * Under /appsell/pay; the order-payment paths under /api/payment are separate.
     */
    public static final String API_URL_GET_ORDERPAY = "/appsell/pay/orderPay.do";
    
    public static final String API_URL_GETACTIVITYFLAGBYESCORDERID = "/appsell/order/getActivityFlagByEscOrderId.do";
    
    
/****************** 团购 ******************/
    public static final String API_URL_FINDITEMBYLISTINGID = "/api/share/findItemByListingId.do";
    /**
     * Shares the /api/share directory with the lines above and below it.
     */
    public static final String API_URL_FINDITEMSHARE = "/api/share/findItemShare.do";
    public static final String API_URL_SHAREITEM = "/api/share/shareItem.do";

    /**
     * Third path in the /appcommon/v1/pushmsg directory, with API_URL_HASNEWPUSHMSG and
     * API_URL_GETBROADCASTPUSHMSG.
     */
    public static final String API_URL_GETUSERPUSHMSG = "/appcommon/v1/pushmsg/getUserPushMsg.do";
	
    /**
     * Every PKG_API_URL path ends in .htm instead of .do and sits under /wmsApi.
     */
    public static final String PKG_API_URL_LOGIN = "/wmsApi/auth/login.htm"; //登陆
    public static final String PKG_API_URL_REPOSITORY_LIST = "/wmsApi/checkinv/detail/info.htm"; //库存列表详情
    public static final String PKG_API_URL_CONFIRM = "/wmsApi/checkinv/detail/confirm.htm"; //确认盘点
    public static final String PKG_API_URL_POINT = "/wmsApi/checkinv/detail/list.htm"; //盘点
    public static final String PKG_API_URL_STOCKOUT = "/wmsApi/chart/stockout.htm"; //出入库情况
    public static final String PKG_API_URL_checkinv = "/wmsApi/checkinv/list.htm"; //盘点列表
    /**
     * Differs from PKG_API_URL_STOCKOUT only by Source in the last segment; note the mixed case,
     * stockOutSource versus stockout.
     */
    public static final String PKG_API_URL_STOCKOUT_SOURCE = "/wmsApi/chart/stockOutSource.htm"; //出入库来源情况

    /******************新版**************************/
    public static final String MY_COUPON = "/uleWalletWeb/coupon/couponInfo/queryCouponDetail";
    
    /**导购买手**/
    
    public static final String DG_URL_NEW_FindingListing = "/yzgApiWAR/item/findingListing.do";
    /**
     * Same action name, recommendDaily.do, as PROMOTION_GET_RECOMMEND further down, but under
     * /ChannelItemWeb/app instead of /checkout/app.
     */
    public static final String DG_URL_NEW_AdviseCollections = "/ChannelItemWeb/app/recommendDaily.do";
    /**
     * Under /checkout/share/api, the directory most DG_URL and VPS_URL paths below also use.
     */
    public static final String DG_URL_NEW_AdviseCollections_Other = "/checkout/share/api/dgRecommend.do";
    /**
     * The only DG_URL path that carries a query string, with restype and isAll preset. Any further
     * parameter must be joined with an ampersand, since a second question mark would make the
     * query malformed: adding page=1 gives ...&isAll=0&page=1.
     */
    public static final String DG_URL_AdviseCollections = "/ChannelItemWeb/api/dgSearchTag.do?restype=2001&isAll=0";
    /**
     * Another /checkout/share/api path.
     */
    public static final String DG_URL_ShareStore = "/checkout/share/api/shareStoreInfo.do";

    /**
     * The New in the field name is not reflected in the path, whose segment is plain dgFavorite.
     */
    public static final String VPS_URL_dgFrame_New = "/checkout/share/api/dgFavorite.do";
    public static final String VPS_URL_updateDgFrame_New = "/checkout/share/api/updateFramePrice.do";
    public static final String VPS_URL_deleteDgFrame = "/checkout/share/api/deleteDgFrame.do";
    public static final String VPS_URL_shareCreate = "/checkout/share/api/create.do";
    /**
     * The only VPS_URL path under /yzgApiWAR; the others in this group are under
     * /checkout/share/api.
     */
    public static final String VPS_URL_queryShareRecord = "/yzgApiWAR/ylxd/item/queryShareRecord.do";

    /**
     * The add action for the group whose update and delete paths are VPS_URL_updateDgFrame_New and
     * VPS_URL_deleteDgFrame above, all in the same directory.
     */
    public static final String DG_URL_AddAdviseCollections = "/checkout/share/api/addDgFrame.do";
    public static final String DG_URL_AdviseCollections_GetPreviewUrl="/checkout/share/api/getPreviewUrl.do";
    /**
     * 查询导购夹我的购物清单数量 
     */
    public static final String DG_URL_countMyPurchase="/checkout/share/api/countMyPurchase.do";
    /**
     * 删除导购夹商品 
     */
    public static final String DG_URL_delDgSharePurchase="/checkout/share/api/delDgSharePurchase.do";
    /**
     * 导购夹列表 
     */
    public static final String DG_URL_findMyPurchase="/checkout/share/api/findMyPurchase.do";
    /**
     * 更新导购夹订单状态
     */
    public static final String DG_URL_updatePaymentStatus="/checkout/share/api/updatePaymentStatus.do";
    /**
     * 分享成功后确认回调接口
     */
    public static final String DG_URL_ConfirmShareSuccess="/checkout/share/api/shareSuccess.do";
    /**
     * 我的分享记录
     */
    public static final String DG_URL_MyShareRecords="/checkout/share/api/findMyShare.do";
    
    /**
     * Same segment name as PROMOTION_GET_VALIDATE_CODE below, getSmsRandomCode.do, but under
     * /vpsPromotionSaleApi/sms; the two are separate paths.
     */
    public static final String PROMOTION_SEND_CODE = "/vpsPromotionSaleApi/sms/getSmsRandomCode.do";
    /**
     * Lives under /yzgApiWAR/yzs like most PROMOTION and YZS fields below.
     */
    public static final String VPS_GET_pushmsgList = "/yzgApiWAR/yzs/msg/pushmsg.do";
    /**
     * Uses /vpsPromotionSaleApi, while the next line, which looks similar, uses /yzgApiWAR/yzs.
     */
    public static final String PROMOTION_GET_OFFICE_BY_MOBILE = "/vpsPromotionSaleApi/chinapost/getChinapostMembByMobile.do";
    public static final String PROMOTION_GET_USERINFO = "/yzgApiWAR/yzs/user/getChinapostMembByUID.do";
    /**
     * One of four login-style paths in this group, alongside PROMOTION_ACTIVATE_LOGIN,
     * PROMOTION_QUICK_LOGIN and PROMOTION_NEW_LOGIN, spread over two directory roots.
     */
    public static final String PROMOTION_SALE_LOGIN = "/vpsPromotionSaleApi/promotionSale/loginByMobile.do";
    public static final String PROMOTION_ACTIVATE_LOGIN = "/vpsPromotionSaleApi/promotionSale/activateLogin.do";
    public static final String PROMOTION_QUICK_LOGIN = "/yzgApiWAR/yzs/user/quickLogin.do";
    public static final String PROMOTION_GET_VALIDATE_CODE = "/yzgApiWAR/yzs/user/getSmsRandomCode.do";
    /**
     * The field name is spelled RIGISTER and must be referenced that way; the path segment is
     * register.do.
     */
    public static final String PROMOTION_RIGISTER = "/yzgApiWAR/yzs/user/register.do";
    public static final String PROMOTION_MY_CARTNUMANDPRICE = "/yzgApiWAR/yzs/cart/getCartNumAndPrice.do";
    public static final String PROMOTION_NEW_LOGIN = "/yzgApiWAR/yzs/user/login.do";
    public static final String PROMOTION_SALE_SIGN = "/yzgApiWAR/yzs/chinapost/signIn.do";
    /**
     * Batch form of PROMOTION_SALE_SIGN on the line above; the same chinapost directory, with
     * batchSignIn in place of signIn.
     */
    public static final String PROMOTION_SALE_batchSignIn = "/yzgApiWAR/yzs/chinapost/batchSignIn.do";
    public static final String PROMOTION_SALE_querySignByTime = "/yzgApiWAR/yzs/chinapost/querySignByTime.do";
    public static final String PROMOTION_SALE_querySignInByOrgCode = "/yzgApiWAR/yzs/chinapost/querySignInByOrgCode.do";
    /**
     * The long name bears no textual relation to the segment getVPSDetailByVID; locate this field
     * by its literal.
     */
    public static final String PROMOTION_SALE_queryRfUleskBusinissDetailSummary = "/yzgApiWAR/yzs/chinapost/getVPSDetailByVID.do";
    public static final String PROMOTION_SALE_insertChinapostFeedBack = "/yzgApiWAR/yzs/user/chinapostFeedback.do";
    public static final String PROMOTION_SALE_querySignByVisitSaleCode = "/yzgApiWAR/yzs/chinapost/querySignByVisitSaleCode.do";
    /**
     * Compare YZS_AMOUNT_LIST further down: same segment, findVpsManager.do, but under commission
     * instead of chinapost.
     */
    public static final String PROMOTION_GETBOSSKNOWBYCODE = "/yzgApiWAR/yzs/chinapost/findVpsManager.do";  //按机构或直属店编码分组查询对应vps列表
    public static final String PROMOTION_MAIN_TASK = "/yzgApiWAR/yzs/user/findHomePageData.do";
    /**
     * Under /checkout/app, whereas DG_URL_NEW_AdviseCollections uses /ChannelItemWeb/app for the
     * same segment.
     */
    public static final String PROMOTION_GET_RECOMMEND = "/checkout/app/recommendDaily.do";
    public static final String PROMOTION_GET_GOODS_ITEM = "/yzgApiWAR/yzs/item/findItemByParam.do";
    public static final String PROMOTION_GET_GOOD_DETAIL = "/yzgApiWAR/yzs/item/findItemDetail.do";
    public static final String PROMOTION_STOREDETAIL = "/yzgApiWAR/yzs/chinapost/getVPSInfoExtByOrgcode.do";
    public static final String PROMOTION_STOREUPDATEDETAIL = "/yzgApiWAR/yzs/chinapost/updateVPSExtByOrgcode.do";
    public static final String PROMOTION_CREATECART = "/yzgApiWAR/yzs/cart/createCart.do";
    public static final String PROMOTION_CART_GETLIST = "/yzgApiWAR/yzs/cart/getCartList.do";
    public static final String PROMOTION_GET_CATEGORY = "/yzgApiWAR/yzs/item/findCategory.do";
    public static final String PROMOTION_UPDATECART = "/yzgApiWAR/yzs/cart/updateCart.do";
    public static final String PROMOTION_GET_DELIVERY = "/yzgApiWAR/yzs/order/findVillagePostStationByMemberId.do";
    public static final String PROMOTION_CART_LIST_DELETE = "/yzgApiWAR/yzs/cart/deleteCart.do";
    public static final String PROMOTION_CART_LIST_ADD_TO_FAVOURITE = "/yzgApiWAR/yzs/item/addMemberFavorItem.do";
    public static final String PROMOTION_COMMIT_ORDER = "/yzgApiWAR/yzs/order/checkoutOrder.do";
    /**
     * The name suggests a confirm step, but the segment is createBulkOrder.
     */
    public static final String PROMOTION_CONFIRM_ORDER_ARGIN = "/yzgApiWAR/yzs/order/createBulkOrder.do";
    public static final String PROMOTION_GET_HISTORY_GOODS = "/yzgApiWAR/yzs/item/findHistoryItem.do";
	public static final String PROMOTION_ORDER_DETAIL = "/yzgApiWAR/yzs/order/getOrderDetail.do";
	public static final String PROMOTION_UPLOAD_IMAGE = "/yzgApiWAR/yzs/user/uploadImageAndSpareMobile.do";
	public static final String PROMOTION_UPDATE_MOBILE = "/yzgApiWAR/yzs/user/updateChinapostMemberMobile.do";
	public static final String PROMOTION_GET_ORDER_LIST = "/yzgApiWAR/yzs/order/list.do";
	/**
	 * The field name is spelled CANCLE; the segment is cancelOrder.
	 */
	public static final String PROMOTION_CANCLE_ORDER = "/yzgApiWAR/yzs/order/cancelOrder.do";
	/**
	 * The name says RESERVER, while the segment is getPreCommitOrder.
	 */
	public static final String PROMOTION_RESERVER_ORDER = "/yzgApiWAR/yzs/order/getPreCommitOrder.do";
	/**
	 * Under /yzgApiWAR/chinaPostOrgUnit, outside the yzs directory the rest of this group uses,
	 * and its segment ends in UnLogin.
	 */
	public static final String PROMOTION_GET_AREA = "/yzgApiWAR/chinaPostOrgUnit/findChinaPostOrgUnitUnLogin.do";
	public static final String PROMOTION_DETAIL_UPLOAD_IMAGE = "/yzgApiWAR/yzs/chinapost/userVPSImageUrl.do";
	/**
	 * Its path sits in the shopPhoto directory shared with the next two lines, while its name
	 * starts with PROMOTION_SALE rather than LOANAPPLY.
	 */
	public static final String PROMOTION_SALE_LoanAppyDownloadImg = "/yzgApiWAR/yzs/shopPhoto/queryUserShopPhoto.do";
	public static final String LOANAPPLY_UPLOAD_IMAGE = "/yzgApiWAR/yzs/shopPhoto/userShopPhoto.do";
	public static final String LOANAPPLY_UPDATEORDELETEIMG = "/yzgApiWAR/yzs/shopPhoto/updateUserShopPhoto.do";
	public static final String PROMOTION_GET_COLLECT = "/yzgApiWAR/yzs/item/findMemberFavorItem.do";
	public static final String PROMOTION_DELETE_COLLECT = "/yzgApiWAR/yzs/item/delMemberFavorItem.do";
	/**
	 * The segment is just store.do, with no hint of the collect meaning in the name.
	 */
	public static final String PROMOTION_SALE_COLLECT = "/yzgApiWAR/yzs/chinapost/store.do";
	public static final String PROMOTION_SEARCH_ITEM = "/yzgApiWAR/yzs/chinapost/searchVisitShopItemes.do";
	public static final String PROMOTION_BOSSKNOWINFO = "/yzgApiWAR/yzs/chinapost/getVPSSalesDetail.do";
	public static final String PROMOTION_BOSSKNOWUPDATEDETAIL = "/yzgApiWAR/yzs/chinapost/updateVPSByOrgcode.do";
	public static final String PROMOTION_BOSSKNOWPARTY = "/yzgApiWAR/yzs/chinapost/getVPSBasisByOrgcode.do";
	public static final String PROMOTION_UPDATE_MEMBER_SPARE_MOBILE = "/yzgApiWAR/yzs/user/updateChinapostMemberSpareMobile.do";
	public static final String PROMOTION_BOSSKNOWALL = "/yzgApiWAR/yzs/chinapost/getVPSByOrgcode.do";
	/**
	 * Same segment as PROMOTION_GETBOSSKNOWBYCODE but under commission rather than chinapost.
	 */
	public static final String YZS_AMOUNT_LIST = "/yzgApiWAR/yzs/commission/findVpsManager.do";
	/**
	 * The field name is spelled COMMISSIOTN and must be referenced that way.
	 */
	public static final String YZS_COMMISSIOTN_TOTAL = "/yzgApiWAR/yzs/commission/queryAccountTransSum.do";
	public static final String YZS_COMMISSION_HISTORY = "/yzgApiWAR/yzs/commission/queryAccountTransDetail.do";
	public static final String PROMOTION_VPSSELECT = "/yzgApiWAR/yzs/chinapost/contrastVPSSelect.do";
	/**
	 * The name mentions a month search, but the segment is getCommission.
	 */
	public static final String YZS_SEARCH_MONTH = "/yzgApiWAR/yzs/commission/getCommission.do";
	public static final String PROMOTION_WHOLESALE_GETVPSBYLATANDLNG = "/yzgApiWAR/yzs/chinapost/getVpsByLatAndLng.do";

	/**
	 * The initializer wraps onto the next line, but it is still a single literal with no added
	 * whitespace; the same holds for the following wrapped fields.
	 */
	public static final String YZS_RECOMMEND_PRODUCT =
			"/yzgApiWAR/yzs/order/getRecommendProductByUsrOnlyid.do";
	public static final String YZS_USER_ORDER_LIST =
			"/yzgApiWAR/yzs/order/findUsrOrderList.do";
	public static final String YZS_ORDER_LIST =
			"/yzgApiWAR/yzs/order/findOrderListByUsrOnlyId.do";
	/**
	 * Under /lendvps rather than /yzgApiWAR, though it carries a YZS_ name.
	 */
	public static final String YZS_NAME_AUTH =
			"/lendvps/yzs/accountRealNameCheckQuery.do";
	public static final String YZS_UPLOAD_IMAGE =
			"/yzgApiWAR/yzs/vpsImg/uploadVpsImg.do";

	/**
	 * Differs from YZS_COMMISSIOTN_TOTAL only by Vps inside the segment name.
	 */
	public static final String YZS_ACCOUNT_TRANSSUM =
			"/yzgApiWAR/yzs/commission/queryVpsAccountTransSum.do";

	
	/**
	 * Same text as API_URL_COMMENTGET declared early in the class.
	 */
	public static final String COMMENTGET = "/api/mobile/indexCommentGet.do";
	/**
	 * Compare ADD_CART near the end, which holds /shops/cart/addCart.do; the directory differs,
	 * and so does the path.
	 */
	public static String API_URL_addCart = "/api/cart/addCart.do";
	/**
	 * Compare PLVIEW_CART near the end, under /shops/cart with the same segment name.
	 */
	public static String API_URL_plViewCart = "/api/cart/plviewCart.do";
	public static String API_URL_GETITEMFREIGHT = "/api/cart/getItemFreight.do";
	/**
	 * Same text as PLPRE_COMMITORDER near the end.
	 */
	public static String API_URL_orderConfirmInfo = "/api/order/plPreCommitOrder.do";

	/**
	 * This line and the next differ only by Pre before .do.
	 */
	public static String API_URL_PAY_BY_ALI = "/api/payment/payByAli.do";
	public static String API_URL_PAY_BY_ALIPRE = "/api/payment/payByAliPre.do";
	/**
	 * The name says YZF, but the segment is payByWingPre; API_URL_YZF_GETRESULT further down is in
	 * the same naming family.
	 */
	public static final String API_URL_PAY_BY_YZF = "/api/payment/payByWingPre.do";
	public static String API_URL_uleCardBindPay= "/api/payment/plUleCardPay.do";
	/**
	 * Differs from API_URL_GETCITYBUSINESS three lines down by the 4GrpHR ending.
	 */
	public static final String API_GET_CITIBUSIESS_SDK= "/travel/lifecost/getCityBusiness4GrpHR.do";

	public static final String API_URL_GETCARTITEMSNUM="/api/cart/getCartItemsNum.do";
	public static String API_URL_GETCITYBUSINESS = "/travel/lifecost/getCityBusiness.do";
	public static String API_URL_FLIGHTSTOPSQUREY = "/travel/airticket/getFlightsStopsQuery.do";
	
	//主动搜索热词
	public static String API_URL_searchHotItemsByListId = "/api/item/searchHotItemsByListId.do";

	public static final String API_URL_PrePointRanking = "/travel/lifecost/getPrePointRanking.do";
	/**
	 * Under /api/user, while the other ranking paths beside it are under /travel/lifecost.
	 */
	public static final String  API_URL_TotalPoints="/api/user/getTotalPoints.do";
	public static final String API_URL_PointRankingByUserId = "/travel/lifecost/getPointRankingByUserId.do";
	public static final String API_URL_PointRanking = "/travel/lifecost/getPointRanking.do";
	
	
	public static String API_URL_checkDiscount = "/api/order/checkDiscount.do";
	public static String API_URL_MODIFYCARTNEW = "/api/cart/modifyCartNew.do";
	/**
	 * Carries its own query string, type=1, and no .do suffix, so extra parameters must follow
	 * with an ampersand: adding x=2 gives /clock/datetime?type=1&x=2.
	 */
	public static final String API_SECKILL_CURRENTTIME = "/clock/datetime?type=1";
	/**
	 * 中秋节抢购商品列表接口
	 */
	public static final String API_MID_AUTUMN_EVENT = "/secKill/queryActivity.do";
	/**
	 * 中秋节抢购获取商品详情
	 */
	public static final String API_MID_AUTUMN_GET_GOOD_DETAIL = "/api/item/searchItemsDescByListId.do";
	/**
	 * 中秋节抢购下单接口
	 */
	public static final String API_MID_AUTUMN_createOrder = "/payment2/post-mall-order-create.do";
	/**
	 * 中秋节抢购下单接口
	 */
	public static final String API_MID_AUTUMN_CREATEORDER_NEW = "/payment2/post-mall-seckill-order-create.do";
	/**
	 * 中秋节抢购获取Token
	 */
	public static final String API_MID_AUTUMN_genToken = "/secKill/genToken";
	/**
	 * 中秋节抢购获取随机码
	 */
	public static final String API_MID_AUTUMN_getRandomCode = "/secKill/getRandomCode";
	/**
	 * 中秋节抢购获取服务器当前时间
	 */
	public static final String API_MID_AUTUMN_getCurrentTime = "/secKill/getCurrentTime";
	/**
	 * 中秋节抢购查询所有支付方式
	 */
	public static final String API_MID_AUTUMN_promoPayTypeMoblie = "/api/payment/findStringByMerchantId.do";
	/**
	 * Declared final under /api/user.
	 */
	public static final String API_URL_GETBOMBDRAW = "/api/user/getBombDraw.do";
	/**
	 * Same text as API_URL_PLACCOUNTBALANCEPAY; this copy is non-final.
	 */
	public static String API_URL_AccountBalancePay = "/api/payment/plAccountBalancePay.do";
	
	/**
	 * All five YYL paths are non-final and share /api/yyl.
	 */
	public static String YYL_API_URI_CREATE_USER="/api/yyl/createYYLUser.do";
	public static String YYL_API_URI_STORE_INVITE="/api/yyl/storeInvite.do";//邀请接口
	public static String YYL_API_URI_GET_INFO="/api/yyl/getYYLInfo.do";//查询页面展示信息接口
	public static String YYL_API_URI_GET_SMS_INFO="/api/yyl/getSmsInfo.do";
	public static String YYL_API_URI_DRAW_LOTTERY="/api/yyl/drawLottery.do";//抽奖接口
	
	public static final String GET_MERCHANT_LIST = "/shops/mobile/getMerchantList.do";
	/**
	 * Compare GET_BRANDCATEGORY near the end, which holds getBrandCategory.do without List.
	 */
	public static final String GET_BRANDCATEGORYLIST = "/shops/mobile/getBrandCategoryList.do";
    /**
     * Same text as API_URL_hasPayPwd; TRAVEL_PAY_PWD_EXIST is the /travel variant.
     */
    public static final String HASPAYPWD = "/api/payment/hasPayPwd.do";
    /**
     * Same text as API_URL_bindAndPayByBankCard, API_URL_BindAndPay and
     * BIND_AND_PAY_POSTBANK_CARD.
     */
    public static final String BINDANDPAY = "/api/payment/bindAndPayByBankCard.do";  //捆绑银行卡和支付

    public static final String KFUN_share = "/api/user/share.do";

    /**
     * Under /api/s, a directory no other path in the class uses.
     */
    public static final String PROMOTION_GET_COOKIE = "/api/s/cookieEnc.do";

    public static final String KFun_SaveAndBind= "/api/merchant/saveBranchRegistration.do";
    /**
     * The name says GetOrderInfo, but the segment is getUsageInfo.
     */
    public static final String KFun_GetOrderInfo= "/api/merchant/getUsageInfo.do";
    
	public static String API_URL_getKeywords = "/api/mobile/indexKeywordInfo.do";
	
	/**
	 * Another catergory-spelled path; API_URL_getAllCatergories on the next line keeps the same
	 * spelling.
	 */
	public static String API_URL_getCatergory = "/api/catergory/getCatergory.do";
	public static String API_URL_getAllCatergories="/api/catergory/getAllCatergories.do";
    public static String API_URL_GETSTORECATEGORYLIST="/api/catergory/getStoreCategoryList.do";
    /**
     * Same text as SELLER_GET_CONDITION_RANKING further down.
     */
    public static String API_URL_searchItems="/api/item/searchItems.do";
    public static String API_URL_searchItemsByStore="/api/item/searchItemsByStore.do";

	/**
	 * Same text as API_URL_suggestSend above.
	 */
	public static final String SUBMIT_SUGGEST = "/api/user/suggest.do";
	   /**
	    * The life-cost order path under /travel/lifecost.
	    */
	   public static final String CREATE_LIFE_ORDER = "/travel/lifecost/createOrder.do";
	   public static String API_URL_quickRegister = "/api/user/quickRegister.do";
	   
	   public static String API_URL_payByBankCard = "/api/payment/payByBankCard.do";//支付
	   /**
	    * One of four fields that hold /api/payment/bindAndPayByBankCard.do.
	    */
	   public static String API_URL_bindAndPayByBankCard = "/api/payment/bindAndPayByBankCard.do";
	   
	   public static final String QUERY_ORDERS = "/travel/airticket/queryOrder.do";
	   
	  //服务性机票乐套保协议类型接口
	  public static final String TRAVEL_AIRTICKET_GET_MAILINGLIST = "/travel/airticket/getMailingList.do";

	   
	   /**
	    * Non-final, under /shops/user.
	    */
	   public static String GETADDRESS_BYSELF = "/shops/user/getAddress.do"; //自定义地址
	   /**
	    * Same text as API_URL_getProvince further down, which is non-final; TRAVEL_GET_PROVINCE is
	    * under /travel/person.
	    */
	   public static final String GET_PROVINCE = "/api/user/getProvince.do";//省份
	   /**
	    * Same text as API_URL_createPLOrder further down.
	    */
	   public static final String PL_CREATE_ORDER = "/api/order/plCreateOrder.do";
	  
	   public static final String GET_CITY_INDEX = "/api/mobile/indexCityGet.do";
	   
	   public static final String SERVER_ULE_LIFE_waybill="/api/order/getDeleveryOrderList.do";
	   
	   public static final String SERVER_ULE_LIFE_waybill_AllSigned="/api/order/scanCodeSign.do";

	   /**
	    * Non-final, like the other vehicleInsurance paths declared with String and no final.
	    */
	   public static String POST_INSURANCE_INFO="/travel/vehicleInsurance/policyHolderSubmit.do";

	   public static String GET_CAR_PAY_URL="/travel/vehicleInsurance/getPayUrl.do";

	     public static String API_URL_checkRosterBind = "/api/user/checkRosterBind.do"; //检查是否已经上传通讯录

	  /** 商家查询卡券信息 */
    public static String API_URL_ulecardSearchTrade = "/api/agent/ulecardSearchTrade.do";
    /**
     * The /travel/payment counterpart of the unionPayNew path held by GETUNIONPAYTN and
     * API_URL_getUnionPayTn.
     */
    public static final String TRAVEL_UNION_PRE_PAY = "/travel/payment/unionPayNew.do";
    public static final String TRAVEL_UNION_CONFIRM_PAY = "/travel/payment/getResultByUnionPay.do";
    
    /**
     * Differs only by letter case in its name from API_URL_checkCoupon, yet its segment is
     * checkAvailableCoupon.
     */
    public static final String API_URL_CheckCoupon = "/api/payment/checkAvailableCoupon.do";
    public static final String API_URL_CouponOrDeductibleInfo = "/api/payment/getCouponOrDeductibleInfo.do";
    public static String API_URL_uploadRoster="/api/user/uploadRoster.do";
    /***************商家**********************/
	public static final String SELLER_GET_CHAT_RECORDS = "/api/business/getChatRecords.do";
	/**
	 * Same text as API_URL_searchItems; a seller-named field pointing to the /api/item search
	 * path.
	 */
	public static final String SELLER_GET_CONDITION_RANKING = "/api/item/searchItems.do";
	public static final String SELLER_GET_EXCHANGE_ORDER_COUNT = "/api/business/getExchangeOrderCount.do";
	public static final String SELLER_GET_EXCHANGE_ORDER_LIST = "/api/business/getExchangeOrderList.do";
	public static final String SELLER_GET_HAS_PAYED_MONEY = "/api/business/getHasPayedMoney.do";
	public static final String SELLER_GET_HISTORY_CONTACT = "/api/business/getHistoryLinkMan.do";
	/**
	 * Same text as API_URL_getLogisticsByPkg further down.
	 */
	public static final String SELLER_GET_LOGISTICS_BY_PKG = "/api/order/getLogisticsByPkg.do";//物流单查询
	public static final String SELLER_GET_MSG_COUNT = "/api/business/getMsgCount.do";
	public static final String SELLER_GET_OFFLINELISTING = "/api/business/offlineListing.do";
	public static final String SELLER_GET_ONLINELISTING = "/api/business/onlineListing.do";
	/**
	 * Same text as API_URL_getOrderDetail further down.
	 */
	public static final String SELLER_GET_ORDER_DETAIL = "/api/order/getOrderDetail.do";
	/**
	 * Same text as API_URL_getOrderInfo further down.
	 */
	public static final String SELLER_GET_ORDER_INFO="/api/order/getOrderInfo.do";//商家获取物流单号
	public static final String SELLER_GET_ORDER_LIST = "/api/business/getOrderList.do";
	public static final String SELLER_GET_PICK_FINISH_ORDER_COUNT = "/api/business/getPickFinishOrderCount.do";
	public static final String SELLER_GET_PV_UV_STATISTIC = "/api/business/getPvUvStatistic.do";
	public static final String SELLER_GET_REFUND_ORDER = "/api/business/getRefundOrder.do";
	public static final String SELLER_GET_SALES_RANKING = "/api/business/getSalesRanking.do";
	public static final String SELLER_GET_SHIPPED_ORDER_COUNT = "/api/business/getShippedOrderCount.do";
	public static final String SELLER_GET_SYNCHRONIZEBIZDATA = "/api/business/synchronizeBizData.do";
	public static final String SELLER_GET_TODAY_ORDER_COUNT = "/api/business/getTodayOrderCount.do";
	public static final String SELLER_GET_TODAY_PV_UV = "/api/business/getTodayPvUv.do";
	public static final String SELLER_GET_TO_PAY_ORDER_COUNT = "/api/business/getToPayOrderCount.do";
	public static final String SELLER_GET_TO_PICK_ORDER_COUNT = "/api/business/getToPickOrderCount.do";
	public static final String SELLER_GET_TRADE_RECORD = "/api/business/getTradeRecord.do";
	public static final String SELLER_GET_TRADE_STATISTIC = "/api/business/getTradeStatistic.do";
	/**
	 * 商家登陆接口
	 */
	public static final String SELLER_LOGIN = "/api/business/merchantLogin.do";
	/**
	 * 商家登陆接口_加密
	 */
	public static final String SELLER_LOGINENC = "/api/business/merchantLoginEnc.do";
	/**
	 * Under /api/user, although it carries a SELLER_ name.
	 */
	public static final String SELLER_SUGGEST_FOR_MERCHANT = "/api/user/suggest4Merchant.do";



	/**
	 * Non-final, as are the two scan-login paths that follow.
	 */
	public static String API_SCAN_LOGIN = "/api/mobile/scanLogin.do";

	/**
	 * 登陆认证
	 */
	public static String API_SCAN_LOGIN_AUTH = "/api/mobile/scanLoginAuth.do";

	/**
	 * 取消登陆
	 */
	public static String API_SCAN_LOGIN_CANCEL = "/api/mobile/scanLoginCancel.do";

	/**
	 * 通讯录商家查询
	 */
	public static String API_URL_searchStoreScore = "/api/item/searchStoreScore.do";


	/**
	 * Compare TRAVEL_GET_PHONE_AREA near the end, which holds the /travel/mobile variant.
	 */
	public static final String GET_PHONE_AREA = "/api/mobile/getAreaByPhone.do";


	/**
	 * Four nines; GAME_ERR_99999 holds five, so a string compared with equals against one of them
	 * never matches the other.
	 */
	public static final String  ERR_9999 = "9999";


	/**
	 * Same value as SUC_0000 near the end. These are strings, so comparisons should use equals: a
	 * code parsed from text is a separate String object, and == would be false even when the
	 * characters match.
	 */
	public static final String  SUCCESS = "0000";
	/**登录失败(0023用户令牌无效)**/
	public static final String FAILUSERTOKEN = "0023";

	public static final String ERR_0103 = "0103";  //用户名或密码错误
	public static final String ERR_SIGN_TIMEOUT = "0537"; //签名超时

	/**
	 * From here to the end of the class, fields follow the character-code order of their names,
	 * with uppercase before lowercase: API_URL_YZF_GETRESULT precedes API_URL_accountPay. Keeping
	 * new fields in that order keeps them easy to find.
	 */
	public static String ADD_CART = "/shops/cart/addCart.do";
	public static final String ADD_CLIENT = "/travel/person/addBoarding.do";
	public static final String ADD_CONTACT = "/travel/person/addLinkman.do";
	public static final String API_CDN_DWRECOMMOND = "/mobilead/recommond/dwRecommond.do";
	public static final String API_CDN_FEATUREDGET = "/mobilead/recommond/featuredGet.do";
	public static final String API_CDN_FEATUREDGETS = "/mobilead/recommond/featuredGets.do";
	public static final String API_CDN_GETMOBILERECOMMOND = "/mobilead/recommond/getMobileRecommond.do";
	public static final String API_CDN_INDEXFEATUREDGET = "/mobilead/recommond/indexFeaturedGet.do";
	public static final String API_CDN_INDEXLISTINGCOMMENTGET = "/mobilead/recommond/indexListingCommentGet.do";
	public static final String API_CDN_LISTINGRECOMMENTGET = "/mobilead/recommond/listingRecommentGet.do";
	public static String API_GET_MERCHANTCHATACCOUNT = "/api/user/getMerchantChatAccount.do";
	public static String API_URL_BindAndPay = "/api/payment/bindAndPayByBankCard.do";
	public static String API_URL_CANCEL_ORDER_SUBMIT_CANCEL_ORDER = "/api/order/submitCancelOrderApplication.do";
	public static final String API_URL_CANCEL_RECHARGE = "/api/order/cancelRechargeOrder.do";
	public static String API_URL_COMMONDRAWCHANCE = "/api/payment/getCommonDrawChance.do";
	public static String API_URL_DELETE_ORDER = "/api/order/deleteOrder.do";
	public static final String API_URL_EMSCollectAddress = "/api/user/getAddresses4EMSCollect.do";
	public static final String API_URL_GETADDRESSBYIP = "/api/mobile/getAddressByIp.do";
	public static String API_URL_GETCODEFORFINDPWDENC = "/api/user/getCodeForFindPwdEnc.do";
	public static String API_URL_GETINDEXHOT = "/travel/mobile/indexHot.do";
	public static String API_URL_GETPHONERECHARGECOUPONINFO = "/api/payment/getPhoneRechargeCouponInfo.do";
	public static String API_URL_GETPOSTOFFICENUM = "/api/mobile/indexPostOfficeGet.do";
	public static String API_URL_GETUNPAYORDERNUM = "/api/order/getUnPayOrderNum.do";
	public static String API_URL_LOGINBYMOBILENew = "/api/user/loginByMobileEnc.do";
	/**
	 * Compare API_URL_orderCombine further down, which holds plCreateCombinOrder, missing the e;
	 * the two are distinct paths.
	 */
	public static final String API_URL_PLCHECKCOMBINEORDER = "/api/order/plCheckCombineOrder.do";
	/**
	 * Same text as API_URL_orderCombine_new further down.
	 */
	public static final String API_URL_PLCREATECOMBINEORDER = "/api/order/plCreateCombineOrder.do";
	public static final String API_URL_PLGETPERSONALCENTERINFO = "/api/payment/plGetPersonalCenterInfo.do";
	/**
	 * Unlike most paths here, this one has no suffix and uses the /mc directory.
	 */
	public static final String API_URL_PRE_LOTTERY_DRAW = "/mc/RedEnvelopes/m/api/dispatchCoupon/preLotteryDraw";
	public static final String API_URL_QUERY_ACTIVITY_INFOS = "/mc/RedEnvelopes/m/api/dispatchCoupon/queryActivityInfos";
	/**
	 * Same text as REGISTER_BY_MOBILE further down.
	 */
	public static String API_URL_REGISTER = "/api/user/registerByMobile.do";
	public static final String API_URL_REMOVE_POSTCARD = "/api/payment/removeBindBankCard.do";
	public static String API_URL_SEARCHACTBYLISTID = "/api/item/searchActByListId.do";
	public static String API_URL_SEARCHITEMBYFAVARITE = "/api/item/searchGuessLikeItemsByListingID.do";
	public static String API_URL_SEARCHITEMSBYCATERGORY = "/api/catergory/searchItemsByCatergory.do";
	public static String API_URL_SEARCHMYINVITATIONBOOKS = "/api/item/searchMyInvitationBooks.do";
	/**
	 * Same text as GET_REGISTER_CODE; the name says SENDMMS, but the segment is
	 * getCodeForRegister.
	 */
	public static String API_URL_SENDMMS = "/api/user/getCodeForRegister.do";
	public static final String API_URL_SETPAYPWDENC = "/api/payment/storePayPwdEnc.do";
	public static String API_URL_UleBindCard2Pay = "/api/payment/plBindUleCardPay.do";
	public static String API_URL_YUSHIBATCHNOQUERY = "/api/order/yushiBatchNoQuery.do";
	public static final String API_URL_YZF_GETRESULT = "/api/payment/getResultByWingPay.do";
	public static String API_URL_accountPay = "/api/payment/accountPay.do";
	public static final String API_URL_addAddress = "/api/user/addAddress.do";
	public static final String API_URL_addressDef = "/api/user/addressDef.do";
	public static final String API_URL_addressDetail = "/api/user/addressDetail.do";
	public static String API_URL_androidLaunch = "/api/mobile/androidLaunch.do";
	public static String API_URL_bindUleCard = "/api/payment/bindUleCard.do";
	public static String API_URL_cardBalancePay = "/api/payment/cardBalancePay.do";
	public static String API_URL_changePayPwd = "/api/payment/changePayPwd.do";
	/**
	 * Same text as CHANGE_LOGIN_PWD.
	 */
	public static String API_URL_changePwdForLogin = "/api/user/changePwd.do";
	public static final String API_URL_checkBindCard = "/api/payment/plIsBindPSBC.do";
	public static final String API_URL_checkCode = "/api/payment/plVerifyRandomCodeCommon.do";
	public static String API_URL_checkGaokaoPromotionSale = "/api/order/checkGaokaoPromotionSale.do";
	/**
	 * Same text as CHECK_IN_MESSAGE.
	 */
	public static String API_URL_checkInMessage = "/api/user/checkInMessage.do";
	public static String API_URL_checkInMessageDetail = "/api/user/checkInMessageDetail.do";
	public static final String API_URL_checkMyPoint = "/api/user/checkMyPoint.do";
	public static String API_URL_codPay = "/api/payment/cachOnDelivery.do";
	public static String API_URL_commentAddForOrder = "/api/mobile/commentAddForOrder.do";
	public static final String API_URL_commentQuery = "/api/mobile/commentQuery.do";
	public static String API_URL_createInsteadOrder = "/api/order/createInsteadOrder.do";
	public static String API_URL_createOrder = "/api/order/createOrder.do";
	/**
	 * Same text as PL_CREATE_ORDER above.
	 */
	public static String API_URL_createPLOrder = "/api/order/plCreateOrder.do";
	/**
	 * Same text as CREATERECHARGEORDER; the next line adds DES to the segment and is a separate
	 * path.
	 */
	public static String API_URL_createRechargeOrder = "/api/order/createRechargeOrder.do";
	public static String API_URL_createRechargeOrderDES = "/api/order/createRechargeOrderDES.do";
	public static String API_URL_createSlcOrder = "/api/slc/createSlcOrder.do";
	public static final String API_URL_delAddress = "/api/user/delAddress.do";
	public static String API_URL_delCart = "/api/cart/delCart.do";
	/**
	 * Same text as API_URL_UserBalanceInfo near the top.
	 */
	public static String API_URL_getAccount = "/api/payment/getAccount.do";
	public static String API_URL_getArea = "/api/user/getArea.do";
	/**
	 * Same text as GETBACKCARDS and GET_BINDED_POSTBANK_CARDS; three fields hold this path.
	 */
	public static String API_URL_getBankCards = "/api/payment/getBankCards.do";
	public static String API_URL_getBlogDetail = "/api/uleid/getBlogDetail.do";
	public static String API_URL_getBlogs = "/api/uleid/getBlogs.do";
	public static String API_URL_getCardInfo = "/api/payment/getCardInfo.do";
	public static String API_URL_getCards = "/api/payment/getCards.do";
	public static String API_URL_getCategoryById = "/api/catergory/getCatergoryById.do";
	public static String API_URL_getChatRecords = "/api/business/getChatRecords.do";
	/**
	 * Same text as CHECK_VERSION.
	 */
	public static String API_URL_getClientVersion = "/api/version/getClientVersion.do";
	/**
	 * Same text as GETCODEBINDBANKCARD and GET_POSTBANK_BIND_CODE.
	 */
	public static String API_URL_getCodeBindBankCard = "/api/payment/getCodeForBindBankCard.do";
	public static final String API_URL_getCodeCommon = "/api/payment/plGetCodeCommon.do";
	public static String API_URL_getCodeForBind = "/api/user/getCodeForBind.do";
	public static String API_URL_getCodeForFindLoginPwd = "/api/user/getCodeForFindPwd.do";
	public static String API_URL_getCodeForSetPwd = "/api/payment/getCodeForFindPayPwd.do";
	public static String API_URL_getCodePayByBankCard = "/api/payment/getCodeForPayByBankCard.do";
	public static final String API_URL_getCodePostBindPayNew = "/api/payment/getCodeForBindBankCardNew.do";
	/**
	 * Same text as GET_POSTBANK_PAY_CODE.
	 */
	public static final String API_URL_getCodePostPayNew = "/api/payment/getCodeForPayByBankCardNew.do";
	/**
	 * Same text as GET_COUPON_INFO.
	 */
	public static String API_URL_getCouponInfo = "/api/payment/getCouponInfo.do";
	public static String API_URL_getCouponInfoByOrder = "/api/payment/getCouponInfoByCondition.do";
	public static String API_URL_getFeedbackDetail = "/api/uleid/getProductComments.do";
	public static String API_URL_getFeedbacks = "/api/uleid/getFeedbacks.do";
	public static String API_URL_getIndexInfo = "/api/index/getIndexInfo.do";
	public static String API_URL_getIndexListings = "/api/index/getIndexListings.do";
	public static String API_URL_getIndexProms = "/api/index/getIndexProms.do";
	public static String API_URL_getInsteadPayOrders = "/api/order/getInsteadPayOrders.do";
	public static String API_URL_getLogisticsByDloAndPkgNo = "/api/order/getLogisticsByDloAndPkgNo.do";
	/**
	 * Same text as SELLER_GET_LOGISTICS_BY_PKG.
	 */
	public static String API_URL_getLogisticsByPkg = "/api/order/getLogisticsByPkg.do";
	public static String API_URL_getNews = "/api/uleid/getNews.do";
	public static String API_URL_getOrderDetail = "/api/order/getOrderDetail.do";
	public static String API_URL_getOrderInfo = "/api/order/getOrderInfo.do";
	public static String API_URL_getPayUrl = "/api/payment/getPayUrl.do";
	/**
	 * Same text as API_URL_GETPOSTOFFICENUM.
	 */
	public static String API_URL_getPostOffice = "/api/mobile/indexPostOfficeGet.do";
	public static String API_URL_getProvince = "/api/user/getProvince.do";
	public static String API_URL_getQuestionDetail = "/api/uleid/getQuestionDetail.do";
	public static String API_URL_getQuestions = "/api/uleid/getQuestions.do";
	public static String API_URL_getSearchSuggesion = "/api/item/searchSuggestion.do";
	public static String API_URL_getStores = "/api/catergory/getStores.do";
	public static String API_URL_getUleCardPayOrderAmount = "/api/payment/getUleCardPayOrderAmount.do";
	/**
	 * Same text as GET_UUID; KFun_getUUID uses /api/user instead of /api/version.
	 */
	public static String API_URL_getUuid = "/api/version/getUuid.do";
	public static String API_URL_getYusiCardBalance = "/api/payment/getYusiCardBalance.do";
	/**
	 * Same text as HASPAYPWD.
	 */
	public static String API_URL_hasPayPwd = "/api/payment/hasPayPwd.do";
	/**
	 * Same text as API_URL_hasRegistByMobile.
	 */
	public static String API_URL_hasRegistered = "/api/user/hasRegistByMobile.do";
	public static String API_URL_haveOrder = "/api/order/haveRechargeOrder.do";
	public static String API_URL_indexFamousActInfoGet = "/api/mobile/indexFamousActInfoGet.do";
	public static String API_URL_indexHotActInfoGet = "/api/mobile/indexHotActInfoGet.do";
	public static String API_URL_indexHotSaleInfoGet = "/api/mobile/indexHotSaleInfoGet.do";
	public static String API_URL_indexInfoGet = "/api/mobile/indexInfoGet.do";
	public static String API_URL_indexLowSaleClsGet = "/api/mobile/indexLowSaleClsGet.do";
	public static String API_URL_indexLowSaleInfoGet = "/api/mobile/indexLowSaleInfoGet.do";
	public static String API_URL_indexNewSaleInfoGet = "/api/mobile/indexNewSaleInfoGet.do";
	public static String API_URL_indexPromsMsgGet = "/api/mobile/indexPromsMsgGet.do";
	public static String API_URL_keywall = "/api/item/searchKeyWords.do";
	public static String API_URL_limitOrderForYusi = "/api/order/limitOrderForYusi.do";
	public static final String API_URL_listAddresses = "/api/user/listAddresses.do";
	public static String API_URL_listOrders = "/api/order/listOrders2.do";
	public static String API_URL_listRechargeOrders = "/api/order/listRechargeOrders.do";
	public static String API_URL_listingIndex = "/api/mobile/indexListingCommentGet.do";
	public static String API_URL_listingNewIndex = "/api/mobile/indexSpecialSellingList.do";
	public static String API_URL_login = "/api/user/login.do";
	/**
	 * Under /PPCAOpenApi/rest with no suffix, a REST-style path unlike the .do paths around it;
	 * the next line shares that directory root.
	 */
	public static String API_URL_loginAuthorization = "/PPCAOpenApi/rest/authorization/token";
	public static String API_URL_loginBandGetUserInfo = "/PPCAOpenApi/rest/user/simple/info";
	public static String API_URL_loginBandUleCommon = "/api/user/loginBandUleCommon.do";
	/**
	 * Same text as API_URL_LOGINBYMOBILE and LOGIN_BY_MOBILE.
	 */
	public static String API_URL_loginByMobile = "/api/user/loginByMobile.do";
	/**
	 * The name mentions a login URL, but the segment is getUserPic.
	 */
	public static final String API_URL_login_Url = "/api/user/getUserPic.do";
	public static final String API_URL_modifyAddress = "/api/user/modifyAddress.do";
	public static String API_URL_modifyCart = "/api/cart/modifyCart.do";
	public static final String API_URL_modifyUsr = "/api/user/modifyUsr.do";
	public static final String API_URL_modifyUsrAvatar = "/api/user/modifyUsrAvatar.do";
	public static final String API_URL_newIndex = "/api/mobile/indexFeaturedGet.do";
	public static final String API_URL_newIndex919 = "/api/mobile/indexFeaturedGet919.do";
	/**
	 * Holds plCreateCombinOrder, without the e that API_URL_orderCombine_new and
	 * API_URL_PLCREATECOMBINEORDER have.
	 */
	public static final String API_URL_orderCombine = "/api/order/plCreateCombinOrder.do";
	public static final String API_URL_orderCombineDetail = "/api/order/plQueryCombinOrder.do";
	public static final String API_URL_orderCombine_new = "/api/order/plCreateCombineOrder.do";
	public static String API_URL_orderConfirm = "/api/order/confirmOrder.do";
	public static String API_URL_orderDetail = "/api/order/orderDetail.do";
	public static String API_URL_orderNumbersInfo = "/api/order/indexOrderCount.do";
	public static final String API_URL_postBindPayNew = "/api/payment/payByBindBankCardNew.do";
	public static String API_URL_postCardPay = "/api/payment/postCardPay.do";
	/**
	 * Same text as PAY_BY_POSTBANK_CARD; API_URL_POSTPAYNEWENC is the Enc variant.
	 */
	public static final String API_URL_postPayNew = "/api/payment/payByBankCardNew.do";
	public static String API_URL_postageFee = "/api/cart/getFreight.do";
	public static String API_URL_preOrder = "/api/order/preOrder.do";
	/**
	 * Same text as QUICK_CONFIRM_PAY.
	 */
	public static String API_URL_quickConfirmPay = "/api/payment/quickConfirmPay.do";
	/**
	 * Same text as QUICK_PRE_PAY.
	 */
	public static String API_URL_quickPrePay = "/api/payment/quickPrePay.do";
	public static String API_URL_rosterBindMobile = "/api/user/rosterBindMobile.do";
	public static String API_URL_searchItemDetail = "/api/item/searchItemDetail.do";
	public static String API_URL_searchItemsByNationalNum = "/api/item/searchItemsByNationalNum.do";
	public static String API_URL_searchSlcItem = "/api/slc/searchSlcItem.do";
	public static String API_URL_selectCoupon = "/api/payment/checkStoreCoupon.do";
	public static String API_URL_sendSmsInfo = "/api/user/sendInviteCode.do";
	public static final String API_URL_setAddress = "/api/user/setAddress.do";
	/**
	 * Same text as SETPAYPWD.
	 */
	public static String API_URL_setPayPwd = "/api/payment/storePayPwd.do";
	/**
	 * Same text as STORE_DEVICE_INFO; SHOP_STORE_DEVICE and TRAVEL_SOTRE_DEVICE hold the /shops
	 * and /travel variants.
	 */
	public static String API_URL_storeDeviceInfo = "/api/version/storeIosDeviceInfo.do";
	public static String API_URL_storeFavoriteAdd = "/api/mobile/storeFavoriteAdd.do";
	public static String API_URL_storeFavoriteDel = "/api/mobile/storeFavoriteDel.do";
	public static String API_URL_storeFavoriteIsCollection = "/api/mobile/storeFavoriteIsCollection.do";
	public static String API_URL_storeFavoritePopularity = "/api/mobile/storeFavoritePopularity.do";
	public static String API_URL_storeFavoriteQuery = "/api/mobile/storeFavoriteQuery.do";
	/**
	 * Under /jpush/msgpush, a directory no other path here uses.
	 */
	public static final String API_URL_storeJPushDeviceInfo = "/jpush/msgpush/storeJPushDeviceInfo.do";
	public static String API_URL_suggestModuleMap = "/api/user/moduleMap.do";
	public static String API_URL_twoDimensionCode = "/api/mobile/twoDimensionCode.do";
	/**
	 * Same text as MOBILE_LOG.
	 */
	public static String API_URL_upLinkLog = "/api/mobile/log.do";
	/**
	 * Same text as UPDATE_IN_BOXMSG.
	 */
	public static String API_URL_updateInBoxMsg = "/api/user/updateInBoxMsg.do";
	public static String API_URL_validateSlcCard = "/api/slc/validateSlcCard.do";
	public static String API_URL_viewCart = "/api/cart/viewCart.do";
	public static String API_URL_yushiPaySDK = "/api/payment/yushiPaySDK.do";
	public static String API_URL_yusiAuthCallback = "/api/mobile/yusiAuthCallback.do";
	/**
	 * One of four fields that hold the bindAndPayByBankCard path.
	 */
	public static final String BIND_AND_PAY_POSTBANK_CARD = "/api/payment/bindAndPayByBankCard.do";
	/**
	 * The three boarding types follow name order, not value order: ADULT is 01, BABY is 03 and
	 * CHILD is 02. A switch or lookup must go by these values, not by their place in the file.
	 */
	public static final String BOARDING_TYPE_ADULT = "01";
	public static final String BOARDING_TYPE_BABY = "03";
	public static final String BOARDING_TYPE_CHILD = "02";
	public static final String CACEL_ORDER = "/travel/airticket/cacelFlightOrder.do";
	public static final String CANCEL_AND_REFUND_DLOS = "/shops/order/cancelAndRefundDlos.do";
	public static final String CANCEL_HOTEL_ORDERS = "/travel/order/cancelHotelOrder.do";
	/**
	 * Same text as API_URL_changePwdForLogin; TRAVEL_CHANGE_PWD is the /travel variant.
	 */
	public static final String CHANGE_LOGIN_PWD = "/api/user/changePwd.do";
	public static final String CHECK_IN_MESSAGE = "/api/user/checkInMessage.do";
	public static final String CHECK_VERSION = "/api/version/getClientVersion.do";
	public static final String CLERK_LOGIN = "/shops/mobile/clerkLogin.do";
	public static final String CMS_NEWS_GET_ARTICLE = "/interface/GetArticleBySortid.jsp";
	public static String COMMENT_GET = "/shops/index/indexCommentGet.do";
	/**
	 * Compare QUERY_GET_ALL_METRO, which holds the same segment name ending in .action instead of
	 * .do; the suffix makes them different paths.
	 */
	public static final String CREATEMETROQUERY = "/api/mobile/getAllMetro.do";
	/**
	 * Same text as API_GET_HOLIDAY_DATE near the top.
	 */
	public static final String CREATERECALENDAR = "/api/mobile/getHoliday.do";
	public static final String CREATERECHARGEORDER = "/api/order/createRechargeOrder.do";
	public static final String CREATE_ORDER = "/shops/order/createOrder.do";
	public static final String CREAT_HOTEL_ORDER = "/travel/order/createHotelOrder.do";
	public static String CREAT_SCENERY_ORDER = "/travel/attractions/createOrdersAction.do";
	public static final String DELETE_CLIENT = "/travel/person/delBoarding.do";
	public static final String DELETE_CONTACT = "/travel/person/delLinkman.do";
	public static final String DELETE_HOTEL_COLLECTION = "/travel/hotel/deleteFavorites.do";
	public static String DEL_CART = "/shops/cart/delCart.do";
	public static String EDIT_VEHICLE_DETAIL_INFO = "/travel/vehicleInsurance/editVehicleInfoDetail.do";
	public static String EDIT_VEHICLE_INFO = "/travel/vehicleInsurance/editVehicleInfo.do";
	/**
	 * Same value as SUC_0001; a string equal to one of them is equal to the other, so the two
	 * names cannot be told apart by comparing values.
	 */
	public static final String ERR_0001 = "0001";
	public static final String ERR_0010 = "0010";
	public static final String ERR_0020 = "0020";
	/**
	 * Same value as USER_TOKEN_FAILURE_POSTDISTRIBUTION.
	 */
	public static final String ERR_0021 = "0021";
	public static final String ERR_0022 = "0022";
	/**
	 * Same value as FAILUSERTOKEN and USER_TOKEN_FAILURE; three names share "0023".
	 */
	public static final String ERR_0023 = "0023";
	/**
	 * Same value as USER_TOKEN_FAILURE_24.
	 */
	public static final String ERR_0024 = "0024";
	public static final String ERR_0102 = "0102";
	public static final String ERR_0104 = "0104";
	public static final String ERR_0105 = "0105";
	public static final String ERR_0106 = "0106";
	public static final String ERR_0107 = "0107";
	public static final String ERR_0108 = "0108";
	public static final String ERR_0109 = "0109";
	public static final String ERR_0110 = "0110";
	public static final String ERR_0111 = "0111";
	public static final String ERR_0112 = "0112";
	public static final String ERR_0113 = "0113";
	public static final String ERR_0114 = "0114";
	public static final String ERR_0115 = "0115";
	public static final String ERR_0116 = "0116";
	public static final String ERR_0201 = "0201";
	public static final String ERR_0202 = "0202";
	public static final String ERR_0203 = "0203";
	public static final String ERR_0204 = "0204";
	public static final String ERR_0205 = "0205";
	public static final String ERR_0206 = "0206";
	public static final String ERR_0207 = "0207";
	public static final String ERR_0301 = "0301";
	public static final String ERR_0302 = "0302";
	public static final String ERR_0303 = "0303";
	public static final String ERR_0304 = "0304";
	public static final String ERR_0305 = "0305";
	public static final String ERR_0311 = "0311";
	public static final String ERR_0312 = "0312";
	public static final String ERR_0313 = "0313";
	public static final String ERR_0314 = "0314";
	public static final String ERR_0315 = "0315";
	public static final String ERR_0316 = "0316";
	public static final String ERR_0317 = "0317";
	public static final String ERR_0321 = "0321";
	public static final String ERR_0401 = "0401";
	public static final String ERR_0402 = "0402";
	public static final String ERR_0403 = "0403";
	public static final String ERR_0406 = "0406";
	public static final String ERR_0407 = "0407";
	public static final String ERR_0408 = "0408";
	public static final String ERR_0409 = "0409";
	public static final String ERR_0410 = "0410";
	public static final String ERR_0411 = "0411";
	public static final String ERR_0412 = "0412";
	public static final String ERR_0413 = "0413";
	public static final String ERR_0414 = "0414";
	public static final String ERR_0415 = "0415";
	public static final String ERR_0416 = "0416";
	public static final String ERR_0417 = "0417";
	public static final String ERR_0418 = "0418";
	public static final String ERR_0419 = "0419";
	public static final String ERR_0420 = "0420";
	public static final String ERR_0421 = "0421";
	public static final String ERR_0501 = "0501";
	public static final String ERR_0502 = "0502";
	public static final String ERR_0503 = "0503";
	public static final String ERR_0504 = "0504";
	public static final String ERR_0505 = "0505";
	public static final String ERR_0506 = "0506";
	public static final String ERR_0507 = "0507";
	public static final String ERR_0601 = "0601";
	public static final String ERR_0602 = "0602";
	public static final String ERR_0603 = "0603";
	public static final String ERR_0604 = "0604";
	public static final String ERR_0605 = "0605";
	public static final String ERR_0606 = "0606";
	public static final String ERR_0607 = "0607";
	public static final String ERR_0608 = "0608";
	public static final String ERR_0609 = "0609";
	public static final String ERR_0610 = "0610";
	public static final String ERR_0611 = "0611";
	public static final String ERR_0612 = "0612";
	public static final String ERR_0613 = "0613";
	public static final String ERR_0620 = "0620";
	public static final String ERR_0621 = "0621";
	public static final String ERR_0622 = "0622";
	public static final String ERR_0623 = "0623";
	public static final String ERR_0630 = "0630";
	public static final String ERR_0631 = "0631";
	public static final String ERR_0632 = "0632";
	public static final String ERR_0633 = "0633";
	public static final String ERR_0634 = "0634";
	public static final String ERR_0635 = "0635";
	public static final String ERR_0654 = "0654";
	public static final String ERR_0803 = "0803";
	public static final String ERR_1901 = "1901";
	public static final String ERR_1902 = "1902";
	public static final String ERR_2001 = "2001";
	public static final String ERR_2013 = "2013";
	/**
	 * From here the codes are six characters long, not four. Comparison with equals is exact, so
	 * "213201" does not match a shorter or zero-stripped form of it.
	 */
	public static final String ERR_213201 = "213201";
	public static final String ERR_217060 = "217060";
	public static final String ERR_225702 = "225702";
	public static final String ERR_225703 = "225703";
	public static final String ERR_225709 = "225709";
	public static final String ERR_225710 = "225710";
	public static final String ERR_225711 = "225711";
	public static final String ERR_225712 = "225712";
	public static final String ERR_225713 = "225713";
	public static final String ERR_225714 = "225714";
	public static final String ERR_225715 = "225715";
	public static final String ERR_225726 = "225726";
	public static final String ERR_225727 = "225727";
	public static final String ERR_226018 = "226018";
	public static final String ERR_228010 = "228010";
	/**
	 * Four characters, and it sorts after the six-character 228010 only because names are ordered
	 * by characters, not by numeric value.
	 */
	public static final String ERR_2700 = "2700";
	public static final String ERR_9012 = "9012";
	public static final String FAVORATE_ADD = "/shops/item/itemFavorateAdd.do";
	/**
	 * Gender values are the strings "1" for MALE and "2" for FEMALE; they compare as text, so an
	 * int 1 or a " 1" with a leading space will not match.
	 */
	public static final String FEMALE = "2";
	public static final String FIND_LISTING_BY_ID = "/shops/item/findListingByListId.do";
	public static final String FIND_LIST_BY_TAG = "/shops/item/findListingListByTag.do";
	public static final String FIND_LOGIN_PWD_CODE = "/api/user/getCodeForFindPwd.do";
	public static String FIND_MOBILE_AREA = "/api/payment/findMobileArea.do";
	/**
	 * The three FLIGHTORDER codes have different lengths: 9900 has four characters, while 800009
	 * and 900009 have six.
	 */
	public static final String FLIGHTORDER_CANCEL = "9900";
	public static final String FLIGHTORDER_CHANGE = "800009";
	public static final String FLIGHTORDER_LIMIT = "900009";
	/**
	 * Same text as API_URL_getBankCards and GET_BINDED_POSTBANK_CARDS.
	 */
	public static final String GETBACKCARDS = "/api/payment/getBankCards.do";
	public static final String GETCODEBINDBANKCARD = "/api/payment/getCodeForBindBankCard.do";
	public static final String GETRECHARGEINFOBYMOBILE = "/api/payment/getRechargeInfoByMobile.do";
	/**
	 * Same text as API_URL_getUnionPayXml; it ends in unionPay.do, not unionPayNew.do.
	 */
	public static final String GETUNIONPAYXML = "/api/payment/unionPay.do";
	public static final String GET_ALL_CITY = "/travel/airticket/getCityList.do";
	public static final String GET_ALL_HOTEL_CITY = "/travel/hotel/queryArea.do";
	/**
	 * Same text as API_URL_getArea; TRAVEL_GET_AREA is the /travel/person variant.
	 */
	public static final String GET_AREA = "/api/user/getArea.do";
	public static final String GET_BINDED_POSTBANK_CARDS = "/api/payment/getBankCards.do";
	public static final String GET_BRANDCATEGORY = "/shops/mobile/getBrandCategory.do";
	public static String GET_BUSINESS_CHANGE = "/travel/lifecost/getBusinessIsChange.do";
	public static String GET_CAR_ORDER = "/travel/vehicleInsurance/getInsuranceOrderList.do";
	public static String GET_CAR_ORDER_DETAIL = "/travel/vehicleInsurance/getInsuranceOrderDetail.do";
	public static final String GET_CATEGORYPARTJSON = "/shops/mobile/getCategoryPartJson.do";
	public static final String GET_CATEGORY_STORE = "/shops/mobile/getCategoryStore.do";
	public static final String GET_CATERGORYBYID = "/shops/mobile/getCatergoryById.do";
	public static final String GET_CHECKSTOR_COUPON = "/shops/order/checkStoreCoupon.do";
	public static final String GET_CITY = "/api/user/getCity.do";
	public static final String GET_CODE_FOR_COMMON = "/shops/mobile/getCodeForCommon.do";
	public static final String GET_CODE_FOR_FIND_PWD = "/travel/user/getCodeForFindPwd.do";
	public static final String GET_CODE_FOR_STORE_LOGIN = "/shops/user/getCodeForStoreLogin.do";
	public static final String GET_CODE_TRAVEL_REGISTER = "/travel/user/getCodeForRegister.do";
	public static final String GET_COMMON_CODE = "/travel/user/getCodeForCommon.do";
	/**
	 * Same text as GET_USERINFO_COUPON; both point to /shops/order/getCouponInfo.do, while
	 * GET_COUPON_INFO is under /api/payment.
	 */
	public static final String GET_COUPON = "/shops/order/getCouponInfo.do";
	public static final String GET_COUPON_BY_STORE = "/shops/order/getCouponInfoByStoreId.do";
	public static String GET_COUPON_INFO = "/api/payment/getCouponInfo.do";
	public static final String GET_FAVORATE_LIST = "/shops/store/getFavorateList.do";
	public static final String GET_FLIGHT_RULE = "/travel/airticket/getFlightRule.do";
	public static String GET_FREIGHT = "/shops/order/getFreight.do";
	public static String GET_INSURANCE_AREA = "/travel/vehicleInsurance/getAreaInfoByCityCode.do";
	public static String GET_INSURANCE_CITY = "/travel/vehicleInsurance/getCityInfoByProvinceCode.do";
	public static String GET_INSURANCE_PLAN = "/travel/vehicleInsurance/getInsurancePlan.do";
	public static String GET_INSURANCE_PROVINCE = "/travel/vehicleInsurance/getAllProvinceInfo.do";
	public static final String GET_LIFE_AREA = "/api/lifecost/getPayLifeArea.do";
	public static final String GET_LIFE_AREA_NEW = "/travel/lifecost/getPayLifeAreaNew.do";
	public static final String GET_LIFE_COST = "/travel/lifecost/getLifeCost.do";
	public static final String GET_LIFE_ORDER = "/travel/lifecost/getPayLifeList.do";
	public static final String GET_LIFE_SERVICE = "/travel/lifecost/getPayLifeService.do";
	public static final String GET_LOGISTIC_INFO = "/shops/order/getLogisticInfo.do";
	public static final String GET_ORDER_LIST = "/shops/order/getOrderList.do";
	public static final String GET_OVER_DUE_BILL = "/travel/lifecost/getOverDueBill.do";
	public static final String GET_POSTBANK_BIND_CODE = "/api/payment/getCodeForBindBankCard.do";
	public static final String GET_POSTBANK_PAY_CODE = "/api/payment/getCodeForPayByBankCardNew.do";
	/**
	 * Same text as API_URL_searchItemsByListId.
	 */
	public static final String GET_PRD_BY_LISTID = "/api/item/searchItemsByListId.do";
	public static String GET_PREMIUMTRIAL = "/travel/vehicleInsurance/premiumTrial.do";
	/**
	 * Same text as API_URL_SENDMMS.
	 */
	public static final String GET_REGISTER_CODE = "/api/user/getCodeForRegister.do";
	public static String GET_SCENERY_CALENDAR = "/travel/attractions/priceCalendarAction.do";
	public static String GET_SCENERY_CITYLIST = "/travel/attractions/getSceneryCityList.do";
	public static String GET_SCENERY_DETAIL = "/travel/attractions/travelSceneryAction.do";
	public static String GET_SCENERY_LIST = "/travel/attractions/getViewPointListAction.do";
	public static String GET_SCENERY_ORDERLIST = "/travel/attractions/attractionsOrdersListAction.do";
	public static String GET_SCENERY_ORDER_CANCLE = "/travel/attractions/cancelOrdersAction.do";
	public static String GET_SCENERY_PAY_URL = "/travel/attractions/getSceneryPayUrlAction.do";
	public static String GET_SCENERY_THEME = "/travel/attractions/getSceneryThemeAction.do";
	public static final String GET_STOREFAVORATE = "/shops/store/getStoreFavorate.do";
	public static final String GET_STORE_SALER = "/shops/item/getStoreSaler.do";
	public static final String GET_USERINFO_COUPON = "/shops/order/getCouponInfo.do";
	/**
	 * Same text as API_URL_getUuid.
	 */
	public static final String GET_UUID = "/api/version/getUuid.do";
	public static String GET_YBH_TICKET_CANCEL_ORDER = "/travel/ybh/getYBHOrderRefAndCann.do";
	public static String GET_YBH_TICKET_CREATE_ORDER = "/travel/ybh/createYBHTicketOrder.do";
	public static String GET_YBH_TICKET_LIST = "/travel/ybh/getYBHTicketList.do";
	public static String GET_YBH_TICKET_NUM = "/travel/ybh/getYBHInventoryList.do";
	public static String GET_YBH_TICKET_ORDER_DETAIL = "/travel/ybh/getYbhOrderDetail.do";
	public static String GET_YBH_TICKET_ORDER_LIST = "/travel/ybh/getYBHTicketOrderList.do";
	public static String GET_YBH_TICKET_PRICE_CALENDAR = "/travel/ybh/getPriceCalendar.do";
	public static final String HISTORY_CONTACTOR = "/shops/user/getHistoryLinkMan.do";
	public static final String HOTEL_ADD_FAVORITE = "/travel/hotel/addFavorite.do";
	public static final String IF_CAN_CANCEL_PREPAY_HOTEL_ORDER = "/travel/order/ifCanCancelPrePayHotelOrder.do";
	public static String INDEXITEMCOMMENT_GET = "/shops/index/indexItemCommentGet.do";
	public static final String INDEX_LISTING_BY_TAG = "/shops/index/indexListingByTag.do";
	public static final String INDEX_STORE_INFO = "/shops/index/indexStoreInfo.do";
	public static final String ISPAY_PLANE_ORDER = "/travel/airticket/verfifyCannotPay.do";
	public static final String IS_COUPON_VALID = "/shops/order/validateCoupon.do";
	public static final String KFun_sendCodeForLogin = "/api/user/sendCodeForLogin.do";
	/**
	 * Same text as API_URL_login and KFun_login, although the name mentions mail.
	 */
	public static final String LOGIN_BY_MAIL = "/api/user/login.do";
	/**
	 * Same text as API_URL_loginByMobile and API_URL_LOGINBYMOBILE.
	 */
	public static final String LOGIN_BY_MOBILE = "/api/user/loginByMobile.do";
	public static final String LOGIN_BY_QQ = "/api/user/loginByQQ.do";
	public static final String LOGIN_BY_WEIBO = "/api/user/loginByWB.do";
	public static final String MALE = "1";
	public static final String MANUAL_ASK = "/travel/airticket/manualAsk.do";
	public static String MODIFY_CART = "/shops/cart/modifyCart.do";
	/**
	 * Single uppercase letters compared as text: "Y" and "N" match, while "y" or "yes" do not.
	 */
	public static final String NEED = "Y";
	public static final String NO_NEED = "N";
	public static final String OFFLINE_LISTING = "/shops/item/offlineListing.do";
	public static final String ONLINE_AND_STORE_LISTING = "/shops/item/onlineAndStoreListing.do";
	public static final String ORDER_COUNT_INFO = "/shops/order/getOrderCountInfo.do";
	/**
	 * Same text as API_URL_postPayNew.
	 */
	public static final String PAY_BY_POSTBANK_CARD = "/api/payment/payByBankCardNew.do";
	public static String PAY_INSURANCE_INFO = "/travel/vehicleInsurance/paymentApplication.do";
	public static final String PIC_UPLOAD = "/shops/mobile/picUpload.do";
	public static String PLPRE_COMMITORDER = "/api/order/plPreCommitOrder.do";
	public static String PLVIEW_CART = "/shops/cart/plviewCart.do";
	/**
	 * The POSTDISTRIBUTION values are dotted operation names, not slash paths; of the group, only
	 * POSTDISTRIBUTION_UPLOADPIC and POSTDISTRIBUTION_URL hold paths.
	 */
	public static final String POSTDISTRIBUTION_ALLROUTEORDERLIST = "delivery.deliveryorder.allrouteorderlist";
	public static final String POSTDISTRIBUTION_BINDEQUIPMENT = "delivery.deliverystaff.bindequipment";
	public static final String POSTDISTRIBUTION_CHANGESTATIONORDERRANK = "delivery.deliveryorder.changeStationOrderRank";
	public static final String POSTDISTRIBUTION_CONSTANTLIST = "delivery.deliveryorder.constantlist";
	public static final String POSTDISTRIBUTION_DELIVERYORDERSTAT = "delivery.deliveryorder.deliveryorderstat";
	/**
	 * The name says GETREASONLIST, while the dotted name ends in unusualStatus.
	 */
	public static final String POSTDISTRIBUTION_GETREASONLIST = "delivery.deliveryorder.unusualStatus";
	public static final String POSTDISTRIBUTION_LOGIN = "delivery.deliverystaff.login";
	public static final String POSTDISTRIBUTION_NOFINISHROUTEORDERLIST = "delivery.deliveryorder.nofinishrouteorderlist";
	public static final String POSTDISTRIBUTION_ONEROUTEORDERSKUINFC = "delivery.deliveryorder.onerouteorderskuinfc";
	public static final String POSTDISTRIBUTION_ONEROUTEORDERSTATIONINFO = "delivery.deliveryorder.onerouteorderstationinfo";
	public static final String POSTDISTRIBUTION_ONESTATIONORDERSKUINFC = "delivery.deliveryorder.onestationorderskuinfc";
	/**
	 * The name says QUERYROUTEORDERBYNUMBER, while the dotted name ends in
	 * getOrderStatusByDeliveryCode.
	 */
	public static final String POSTDISTRIBUTION_QUERYROUTEORDERBYNUMBER = "delivery.deliveryorder.getOrderStatusByDeliveryCode";
	public static final String POSTDISTRIBUTION_RESETPWD = "delivery.deliverystaff.resetpwd";
	public static final String POSTDISTRIBUTION_RESETSMSCODE = "delivery.deliverystaff.resetsmscode";
	public static final String POSTDISTRIBUTION_ROUTEORDERPICKUP = "delivery.deliveryorder.routeorderpickup";
	public static final String POSTDISTRIBUTION_ROUTEORDERUNUSUALAPPLY = "delivery.deliveryorder.routeorderunusualapply";
	public static final String POSTDISTRIBUTION_SENDSMSCODE = "delivery.deliverystaff.sendsmscode";
	public static final String POSTDISTRIBUTION_SETHEADPIC = "delivery.deliverystaff.setheadpic";
	/**
	 * The name says SETPWD, while the dotted name ends in updatepwd.
	 */
	public static final String POSTDISTRIBUTION_SETPWD = "delivery.deliverystaff.updatepwd";
	public static final String POSTDISTRIBUTION_SGETRECEIVETYPE = "delivery.deliverystaff.getreceivetype";
	public static final String POSTDISTRIBUTION_SIGNSTATUS = "delivery.deliveryorder.signStatus";
	public static final String POSTDISTRIBUTION_STATIONORDERSIGN = "delivery.deliveryorder.stationordersign";
	public static final String POSTDISTRIBUTION_STATIONORDERUNUSUALAPPLY = "delivery.deliveryorder.stationorderunusualapply";
	public static final String POSTDISTRIBUTION_UNUSUALTYPELIST = "delivery.deliveryorder.unusualtypelist";
	public static final String POSTDISTRIBUTION_UPDATERECEIVETYPE = "delivery.deliverystaff.updatereceivetype";
	/**
	 * A slash path under /api/user despite the POSTDISTRIBUTION prefix on its name.
	 */
	public static final String POSTDISTRIBUTION_UPLOADPIC = "/api/user/imageUpload.do";
	/**
	 * The only path among the dotted POSTDISTRIBUTION values besides UPLOADPIC; it has no file
	 * suffix.
	 */
	public static final String POSTDISTRIBUTION_URL = "/deliveryApp/router/rest";
	public static final String POSTDISTRIBUTION_VERIFYCODE = "delivery.deliverystaff.verifycode";
	/**
	 * This and the next five names are spelled POSTDISTRIBUTON, without the second I, so a search
	 * for the POSTDISTRIBUTION prefix does not find them.
	 */
	public static final String POSTDISTRIBUTON_GETCURRENTTIME = "delivery.systemConfig.getCurrentTime";
	public static final String POSTDISTRIBUTON_GETSTAFFBYDSID = "delivery.deliverystaff.getStaffBydsId";
	public static final String POSTDISTRIBUTON_GETUDEBYRDOID = "delivery.deliveryorder.getUdeByRdoId";
	public static final String POSTDISTRIBUTON_PARTSIGN = "delivery.deliveryorder.partSignStatus";
	public static final String POSTDISTRIBUTON_SAVECOORDINATES = "delivery.sdoCoordinates.saveCoordinates";
	public static final String POSTDISTRIBUTON_SAVECOORDINATESLIST = "delivery.sdoCoordinates.saveCoordinatesList";
	public static final String PROMOTION_GETWHOLESALEDATA = "/yzgApiWAR/yzs/order/findOWSSummary.do";
	public static final String PROMOTION_GETWHOLESALEDATADETAILS = "/yzgApiWAR/yzs/chinapost/findOWSDetail.do";
	public static final String PROMOTION_QUERYSHARECOUNTINFO = "/checkout/share/help/queryShareCountInfo.do";
	public static final String PROMOTION_QUERYSHAREINFO = "/checkout/share/help/queryShareInfo.do";
	public static final String QUERY_CLIENT = "/travel/person/getBoarding.do";
	public static final String QUERY_CONTACT = "/travel/person/getLinkman.do";
	public static final String QUERY_FLIGHTS = "/travel/airticket/queryFlights.do";
	public static final String QUERY_FLIGHT_ROUTE = "/travel/airticket/queryFlightsData.do";
	/**
	 * Ends in .action; CREATEMETROQUERY holds the .do form of the same segment.
	 */
	public static final String QUERY_GET_ALL_METRO = "/api/mobile/getAllMetro.action";
	public static final String QUERY_HOTEL_COLLECTION = "/travel/hotel/queryFavorites.do";
	public static final String QUERY_HOTEL_DETAIL = "/travel/hotel/queryHotelDetail.do";
	/**
	 * Ends in .action, unlike the other hotel paths here, which end in .do.
	 */
	public static final String QUERY_HOTEL_FILTER = "/travel/hotel/queryHotelList.action";
	public static final String QUERY_HOTEL_ORDERS = "/travel/order/getMotelOrderList.do";
	public static final String QUERY_HOTEL_ORDERS_DETAILS = "/travel/order/queryHotelOrderDetail.do";
	public static final String QUERY_HOTEL_ROUTE = "/travel/hotel/queryHotelOrder.do";
	public static final String QUERY_ORDER_DETAIL = "/travel/airticket/getOrderDetail.do";
	public static final String QUERY_OUT_ORDER = "/travel/airticket/queryAllOrder.do";
	public static final String QUERY_PAYMENT_APPLY_PAGE = "/uleWalletWeb/paymentApply/queryPaymentApplyPage";
	public static final String QUERY_SCREEN_ROUTE = "/travel/attractions/querySceneryOrder.do";
	public static String QUERY_VEHICLE_DETAIL_INFO = "/travel/vehicleInsurance/queryVehicleInfoDetail.do";
	public static String QUERY_VEHICLE_INFO = "/travel/vehicleInsurance/queryVehicleInfo.do";
	public static String QUOTE_SUBMIT = "/travel/vehicleInsurance/quoteSubmit.do";
	public static final String Query_Hotel_Order_List = "/travel/order/queryHotelOrderList.do";
	public static final String RECEIVE_MS_COUPON_ENC = "/api/user/receiveMSCouponEnc.do";
	/**
	 * Same text as API_URL_REGISTER.
	 */
	public static final String REGISTER_BY_MOBILE = "/api/user/registerByMobile.do";
	public static final String RETURN_PART_TICKET_REQUEST = "/travel/airticket/returnPartTicket.do";
	public static final String RETURN_TICKET_QUERY = "/travel/airticket/getReturnTicket.do";
	public static final String RETURN_TICKET_REQUEST = "/travel/airticket/returnTicket.do";
	public static final String SEARCHITEMS_BYBOX = "/shops/mobile/searchItemsByBox.do";
	public static final String SEARCH_LISTING = "/shops/item/searchListing.do";
	public static final String SEND_COUPON = "/shops/order/createCoupon.do";
	public static final String SHOP_STORE_DEVICE = "/shops/mobile/storeIosDeviceInfo.do";
	public static final String STOREFAVORATE_ADD = "/shops/store/storeFavorateAdd.do";
	public static final String STOREFAVORATE_DEL = "/shops/store/storeFavorateDel.do";
	/**
	 * Same text as API_URL_storeDeviceInfo.
	 */
	public static final String STORE_DEVICE_INFO = "/api/version/storeIosDeviceInfo.do";
	public static final String STORE_STARFF_LOGIN = "/shops/user/storeStarffLogIn.do";
	/**
	 * Same value as SUCCESS.
	 */
	public static final String SUC_0000 = "0000";
	public static final String SUC_0001 = "0001";
	/**
	 * A third SUC code beside 0000 and 0001, again a four-character string.
	 */
	public static final String SUC_2222 = "2222";
	public static String SURE_INSURANCE_INFO = "/travel/vehicleInsurance/createInsuranceOrder.do";
	/**
	 * Certificate types are declared in name order, not value order: IDCARD is 01, BIRTHDAY 02,
	 * ELSE 03 and HUZHAO 04.
	 */
	public static final String TRAVEL_CERT_TYPE_BIRTHDAY = "02";
	public static final String TRAVEL_CERT_TYPE_ELSE = "03";
	public static final String TRAVEL_CERT_TYPE_HUZHAO = "04";
	public static final String TRAVEL_CERT_TYPE_IDCARD = "01";
	public static final String TRAVEL_CHANGE_PWD = "/travel/user/changePwd.do";
	public static final String TRAVEL_CREATE_ORDER = "/travel/airticket/createOrder.do";
	public static final String TRAVEL_DYNAMIC_FLIGHTINFO = "/trip/flightDynamicSearch.do";
	public static final String TRAVEL_DYNAMIC_NOTICE = "/trip/dynamicFlightNotice.do";
	public static final String TRAVEL_GET_AREA = "/travel/person/getArea.do";
	public static final String TRAVEL_GET_CITY = "/travel/person/getCity.do";
	public static final String TRAVEL_GET_INDEX = "/travel/mobile/indexCommentGet.do";
	public static final String TRAVEL_GET_PHONE_AREA = "/travel/mobile/getAreaByPhone.do";
	public static final String TRAVEL_GET_PROVINCE = "/travel/person/getProvince.do";
	public static final String TRAVEL_GET_UUID = "/travel/version/getUuid.do";
	public static final String TRAVEL_INDEX_AIRTICKET_GET = "/travel/mobile/indexAirticketGet.do";
	public static final String TRAVEL_LOGIN_BY_MAIL = "/travel/user/login.do";
	public static final String TRAVEL_LOGIN_BY_MOBILE = "/travel/user/loginByMobile.do";
	public static final String TRAVEL_PAY_POST = "/travel/payment/payByBankCard.do";
	public static final String TRAVEL_QUICK_CONFIRM_PAY = "/travel/payment/quickConfirmPay.do";
	public static final String TRAVEL_QUICK_PRE_PAY = "/travel/payment/quickPrePay.do";
	public static final String TRAVEL_REGISTER_BY_MOBILE = "/travel/user/registerByMobile.do";
	public static final String TRAVEL_REGISTER_OR_LOGIN_BY_DEVICE = "/travel/user/registerByDeviceId.do";
	/**
	 * The name is spelled TRAVEL_SOTRE_DEVICE, while the path segment reads storeIosDeviceInfo.
	 */
	public static final String TRAVEL_SOTRE_DEVICE = "/travel/version/storeIosDeviceInfo.do";
	public static final String TRIP_LOAD_AIRPORT = "/trip/loadAirports.do";
	public static final String TRIP_LOAD_AIRPORT_AIRLINES = "/trip/loadAirportAirlines.do";
	public static final String TRIP_LOAD_AIRPORT_BUSS = "/trip/loadAirportBuss.do";
	public static final String TRIP_LOAD_AIRPORT_CALL = "/trip/loadAirportServiceCalls.do";
	public static final String TRIP_LOAD_AIRPORT_METROS = "/trip/loadAirportMetros.do";
	public static final String TRIP_LOAD_AIRPORT_SERVICE = "/trip/loadAirportServiceUpdateTime.do";
	public static final String TRIP_LOAD_AIRPORT_TAXI = "/trip/loadAirportTaxi.do";
	public static final String TRIP_LOAD_LUGGAGERULE = "/travel/airticket/loadLuggageRule.do";
	public static final String TRIP_QUERY_HOTEL_KEY_WORDS = "/trip/hotelNameCloundSearch.do";
	public static final String UPDATE_CLIENT = "/travel/person/updateBoarding.do";
	public static final String UPDATE_CONTACT = "/travel/person/updateLinkman.do";
	public static String UPDATE_INPUT_INSURANCE_INFO = "/travel/vehicleInsurance/updateQuoteAndPolicyHolder.do";
	/**
	 * Same text as API_URL_updateInBoxMsg.
	 */
	public static final String UPDATE_IN_BOXMSG = "/api/user/updateInBoxMsg.do";
	public static final String UPLOAD_STORE_BANNER = "/shops/store/uploadBanner.do";
	/**
	 * Same value as ERR_0023 and FAILUSERTOKEN.
	 */
	public static final String USER_TOKEN_FAILURE = "0023";
	/**
	 * Same value as ERR_0024.
	 */
	public static final String USER_TOKEN_FAILURE_24 = "0024";
	/**
	 * Same value as ERR_0021, not 0023.
	 */
	public static final String USER_TOKEN_FAILURE_POSTDISTRIBUTION = "0021";
	public static final String VERIFY_COUPON = "/shops/order/useCoupon.do";
	/**
	 * Non-final and under /vpsCustomerAPI/login/interface, the directory shared with
	 * GET_MEMBER_RANDOM_CODE and SELECT_STATION above.
	 */
	public static String VERIFY_RANDOM_CODE = "/vpsCustomerAPI/login/interface/verifyLoginRandomCode";
	public static final String YZS_ACCOUNT_BALANCE = "/yzgApiWAR/yzs/wallet/queryAccountBalance.do";
	public static final String YZS_APPLY_ACCOUNT_WALLET = "/yzgApiWAR/yzs/user/registerAndOpenWallet.do";
	public static final String YZS_APPROVE_HASED = "/yzgApiWAR/yzs/wallet/queryRealnameCertificationInfo.do";
	public static final String YZS_APPROVE_NAME = "/yzgApiWAR/yzs/wallet/openRealnameCertification.do";
	public static final String YZS_APPROVE_SEND_CODE = "/yzgApiWAR/yzs/wallet/sendCodeSMS.do";
	public static final String YZS_BANK_CARD = "/yzgApiWAR/yzs/wallet/queryBankCardInfo.do";
	/**
	 * The name says BAND, while the segment is signSubmit; SIGN_SUBMIT above holds a different
	 * path with the same last segment and no suffix.
	 */
	public static final String YZS_BANK_CARD_BAND = "/yzgApiWAR/yzs/wallet/signSubmit.do";
	public static final String YZS_GET_NEWWALLET_INDEX = "/yzgApiWAR/yzs/wallet/getNewWalletIndex.do";
	public static final String YZS_HAS_ACCOUNT = "/yzgApiWAR/yzs/user/hasUleAccountAndWallet.do";
	public static final String YZS_WITHDRAW_APPLY = "/yzgApiWAR/yzs/wallet/accountWithdrawApply.do";
	public static final String YZS_WITHDRAW_PROTOCAL = "/yzgApiWAR/yzs/wallet/getWithdrawProtocol.do";
	public static final String YZS_WITHDRAW_RECORD = "/yzgApiWAR/yzs/wallet/getWithdrawRecords.do";
	/**
	 * Last of the /yzgApiWAR/yzs/wallet paths, which together with YZS_APPLY_ACCOUNT_WALLET and
	 * YZS_HAS_ACCOUNT under yzs/user form the wallet group at the end of the class.
	 */
	public static final String YZS_WITHDRAW_SUMMARY = "/yzgApiWAR/yzs/wallet/getWithdrawSummary.do";

}
