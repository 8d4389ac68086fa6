/*
 * Collects endpoint paths for account setup and login, user profile and settings, push-token
 * registration, membership and coin accounts, feedback, short-video browsing and publishing, and
 * upload bookkeeping. Every member is a const string that is inlined at compile time wherever it
 * is referenced, so a changed value takes effect only once its callers are recompiled. Each path
 * here starts with a slash.
 */
package com.weltario.sxchatapp.net.config

object CommonApi {
    const val APP_CONFIG = "/config"
    /**
     * Differs from APP_CONFIG only by the v1 suffix, and both are kept as separate constants.
     */
    const val APP_CONFIG_V1 = "/configv1"
    const val APP_LOGIN = "/account/login"
    const val APP_REGISTER = "/account/register"
    const val AUTO_LOGIN = "/account/autologin"
    /**
     * Same path as ChatApi.ROOM_LIST_JOINED.
     */
    const val GET_USER_ROOMS = "/room/list/his"
    const val ROOM_FAN_LIST = "/room/fanList"
    const val GET_USER = "/user/get"
    const val GET_USER_SETTING = "/user/settings"
    const val GET_COLLECT_LIST = "/user/collection/list"
    const val URL_CHECK = "/user/checkReportUrl"

    /*收藏*/
    const val COLLECT_CANCEL = "/user/emoji/delete"

    /*更新用户设置*/
    const val UPDATE_USER_SETTING = "/user/settings/update"
    const val UPDATE_AVATAR = "/user/updateAvatar"
    const val UPDATE_USER_INFO = "/user/update"
    const val UPDATE_PASSWORD = "/user/password/update"

    /*推送*/
    const val PUSH_YM = "/user/setPush"
    const val PUSH_HUAWEI = "/user/hwpush/setToken"
    const val PUSH_XIAOMI = "/user/xmpush/setRegId"
    const val PUSH_HONOR = "/user/honorpush/setToken"
    const val PUSH_OPPO = "/user/OPPOPush/setPushId"
    const val PUSH_VIVO = "/user/VIVOPush/setPushId"

    /*认证 验证码*/
    const val AUTHENTICATION = "/user/idcard/verification"
    const val APP_CHECK_REGISTER_CODE = "/user/haveRegisterCode"
    const val APP_SET_REGISTER_CODE = "/user/setRegisterCode"

    /*会员模块*/
    const val VIP_BUY = "/order/addPlace"
    const val VIP_ACTIVATION = "/vipAccount/recharge"
    const val VIP_ACCOUNT = "/vipAccount/get"
    const val VIP_RECORD = "/vipAccount/vipRecords"
    const val VIP_GOODS = "/vipGoods/list"
    const val COIN_USER_RECORDS = "/goldAccount/userRecords"
    const val COIN_AUTH_RECORDS = "/goldAccount/authRecords"
    const val COINACCOUNT = "/goldAccount/info"
    const val GOLD_GOODS_LIST = "/goldGoods/list"

    /*用户反馈*/
    const val FEEDBACK = "/propose/submit"
    /**
     * Grouped under feedback here, but its path is the top-level /vipBenefits.
     */
    const val VIP_EQUITY = "/vipBenefits"

    /*注册登录短信*/
    const val APP_SMS_LOGIN = "/account/smsLogin"
    /**
     * Sending and verifying an SMS code use separate top-level paths, /sendSms and
     * /verify/smsCode, outside /account.
     */
    const val APP_SEND_CODE = "/sendSms"
    const val APP_VERIFY_CODE = "/verify/smsCode"
    const val APP_LOGIN_CODE = "/authkeys/loginCode"

    /*扫码登录*/
    const val SCAN_LOGIN = "/account/qrCodeLogin"

    /*忘记密码*/
    const val FORGET_PASSWORD = "/user/password/reset/v1"

    /*隐私密码*/
    const val APP_PRIVACY_PWD_UPLOAD = "/authkeys/uploadLoginKey"
    /**
     * Uploading and fetching the privacy key share the /authkeys prefix with APP_LOGIN_CODE.
     */
    const val APP_PRIVACY_PWD_GET = "/authkeys/getLoginPrivateKey"

    /*账号申诉*/
    const val ACCOUNTAPPEAL = "/account/appeal"

    /*视频-短*/
    const val SHORT_VIDEO_AUTH_SHORT_LIST = "/shortVideo/auth/shortVideoList"
    const val SHORT_VIDEO_VIEW = "/shortVideo/view"
    const val SHORT_VIDEO_LIKES = "/shortVideo/likes"
    const val SHORT_VIDEO_COMMENT_LIST = "/shortVideo/comment/listByShortVideoId"
    const val SHORT_VIDEO_COMMENT_ADD = "/shortVideo/comment/add"
    const val SHORT_VIDEO_COMMENT_FABULOUS = "/shortVideo/comment/fabulous"
    const val SHORT_VIDEO_COMMENT_REPLY_PAGE = "/shortVideo/comment/reply/page"
    const val SHORT_VIDEO_COMMENT_REPLY_DEL = "/shortVideo/comment/reply/del"
    const val SHORT_VIDEO_COMMENT_REPLY_ADD = "/shortVideo/comment/reply/add"
    const val SHORT_VIDEO_COMMENT_DEL = "/shortVideo/comment/del"
    const val SHORT_VIDEO_COMMENT_CANCEL_FABULOUS = "/shortVideo/comment/cancelFabulous"
    const val SHORT_VIDEO_CANCEL_LIKES = "/shortVideo/cancelLikes"
    const val SHORT_VIDEO_SHARE = "/shortVideo/share"
    const val SHORT_VIDEO_AUTH_FOLLOW = "/shortVideo/auth/follow"
    const val SHORT_VIDEO_AUTH_CANCEL_FOLLOW = "/shortVideo/auth/cancelFollow"
    const val SHORT_VIDEO_AUTH_FOLLOW_LIST = "/shortVideo/auth/followList"
    const val SHORT_VIDEO_AUTH_FANS_LIST = "/shortVideo/auth/fansList"
    const val SHORT_VIDEO_AUTH_SUBSCRIBE = "/shortVideo/auth/subscribe"
    const val SHORT_VIDEO_GET_AUTH_SUBSCRIBE_INFO = "/shortVideo/getAuthSubscribeInfo"
    const val SHORT_VIDEO_GET_AUTH_INFO = "/shortVideo/getAuthInfo"
    const val SHORT_VIDEO_BUY_VIDEO = "/shortVideo/buyVideo"
    const val SHORT_VIDEO_DELETE = "/shortVideo/delete"
    const val SHORT_VIDEO_DETAILS = "/shortVideo/details"

    /*关注最新推荐*/
    const val FOLLOWVIDEOLIST = "/shortVideo/followVideoList"
    const val FREERECOMMENDLIST = "/shortVideo/recommendedVideoList"

    /*根据视频类型ID获取分页；已购买的视频最热视频*/
    const val LIKETYPEVIDEOLIST = "/shortVideo/paidVideoHotList"

    /*根据视频类型ID获取分页 已购买的视频 全部*/
    const val TYPEVIDEOLIST = "/shortVideo/paidVideoList"

    /*视频类型列表*/
    const val VIDEOTYPE = "/shortVideo/shortVideoTypeList"

    /*发布视频*/
    const val PUBLISHVIDEO = "/shortVideo/add"
    /**
     * Sets a subscription price under /shortVideo/auth and is grouped with publishing.
     */
    const val SETSUBSCRIBEPRICE = "/shortVideo/auth/subscribeSet"

    /*分片上传*/
    const val UPLOAD_SAVE_MD5 = "/config/saveRecords"

    /*单文件上传模块*/
    const val UPLOAD_SINGLE = "/config/getUploadInfo"

    /*单文件上传md5检查*/
    const val UPLOAD_SINGLE_MD5 = "/file/v1/check/md5"

}
