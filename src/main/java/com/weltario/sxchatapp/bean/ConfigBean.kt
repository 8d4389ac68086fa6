/*
 * Holds a configuration record that Gson builds from JSON, where each property is filled from the
 * key named in its SerializedName annotation, so Kotlin properties can be renamed without changing
 * the wire format. Most settings are switches stored as Int codes rather than Booleans, and most
 * properties are nullable so that a JSON null can be stored. The downloadUrl, ossUploadUrl and
 * uploadUrl properties carry JvmField, so Java callers read and write them as public fields
 * instead of through getters and setters.
 */
package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM; Gson can call it and keep these defaults for any key missing from the JSON, such as an
 * empty string for a missing address or 0 for a missing distance. The enableAliPay, enableWxPay,
 * shortVideoPaymentModel and registerInviteCode properties are non-nullable Int, and the two
 * payment switches default to 1 rather than 0. Because this is a data class, equals, hashCode and
 * copy cover every property listed here, so two configs are equal only when all of their fields
 * match.
 */
data class ConfigBean(
    @SerializedName("address")
    var address: String? = "",
    @SerializedName("allowAddFriend")
    var allowAddFriend: Int? = 0,
    @SerializedName("apiUrl")
    var apiUrl: String? = "",
    @SerializedName("appleId")
    var appleId: String? = "",
    @SerializedName("chatRecordTimeOut")
    var chatRecordTimeOut: Int? = 0,
    @SerializedName("defaultTelephones")
    var defaultTelephones: String? = "",
    @SerializedName("distance")
    var distance: Int? = 0,
    @SerializedName("downloadAvatarUrl")
    var downloadAvatarUrl: String? = "",
    @SerializedName("downloadUrl")
    @JvmField var downloadUrl: String? = "",
    @SerializedName("fileValidTime")
    var fileValidTime: Int? = 0,
    @SerializedName("h5Url")
    var h5Url: String? = "",
    @SerializedName("hideSearchByFriends")
    var hideSearchByFriends: Int? = 0,
    @SerializedName("ipAddress")
    var ipAddress: String? = "",
    @SerializedName("isCommonCreateGroup")
    var isCommonCreateGroup: Int? = 0,
    @SerializedName("isCommonFindFriends")
    var isCommonFindFriends: Int? = 0,
    @SerializedName("isOpenAPNSorJPUSH")
    var isOpenAPNSorJPUSH: Int? = 0,
    @SerializedName("isOpenAuthSwitch")
    var isOpenAuthSwitch: Int? = 0,
    @SerializedName("isOpenCluster")
    var isOpenCluster: Int? = 0,
    @SerializedName("isOpenGoogleFCM")
    var isOpenGoogleFCM: Int? = 0,
    @SerializedName("isOpenOnlineStatus")
    var isOpenOnlineStatus: Int? = 0,
    @SerializedName("isOpenPositionService")
    var isOpenPositionService: Int? = 0,
    @SerializedName("isOpenReadReceipt")
    var isOpenReadReceipt: Int? = 0,
    @SerializedName("isOpenReceipt")
    var isOpenReceipt: Int? = 0,
    @SerializedName("isOpenRegister")
    var isOpenRegister: Int? = 0,
    @SerializedName("isOpenRoomCommand")
    var isOpenRoomCommand: Int? = 0,
    @SerializedName("isOpenRoomSearch")
    var isOpenRoomSearch: Int? = 0,
    @SerializedName("isOpenSMSCode")
    var isOpenSMSCode: Int? = 0,
    @SerializedName("isOpenSecureChat")
    var isOpenSecureChat: Int? = 0,
    @SerializedName("isOpenUI")
    var isOpenUI: Int? = 0,
    @SerializedName("jitsiServer")
    var jitsiServer: String? = "",
    @SerializedName("locateInterval")
    var locateInterval: Int? = 0,
    @SerializedName("needRegditCode")
    var needRegditCode: Int? = 0,
    @SerializedName("nicknameSearchUser")
    var nicknameSearchUser: Int? = 0,
    @SerializedName("ossDownloadUrl")
    var ossDownloadUrl: String? = "",
    @SerializedName("ossUploadUrl")
    @JvmField var ossUploadUrl: String? = "",
    @SerializedName("privacyPolicyPrefix")
    var privacyPolicyPrefix: String? = "",
    @SerializedName("regeditPhoneOrName")
    var regeditPhoneOrName: Int? = 0,
    @SerializedName("rongCloudAppkey")
    var rongCloudAppkey: String? = "",
    @SerializedName("showContactsUser")
    var showContactsUser: Int? = 0,
    @SerializedName("tcpPort")
    var tcpPort: String? = "",
    @SerializedName("uploadType")
    var uploadType: String? = "",
    @SerializedName("uploadUrl")
    @JvmField var uploadUrl: String? = "",
    @SerializedName("upperShelf")
    var upperShelf: Int? = 0,
    @SerializedName("videoType")
    var videoType: Int? = 0,
    @SerializedName("webChatUrl")
    var webChatUrl: String? = "",
    @SerializedName("webSocketUrl")
    var webSocketUrl: String? = "",
    @SerializedName("website")
    var website: String? = "",
    @SerializedName("xMPPDomain")
    var xMPPDomain: String? = "",
    @SerializedName("xMPPHost")
    var xMPPHost: String? = "",
    @SerializedName("xMPPTimeout")
    var xMPPTimeout: Int? = 0,
    @SerializedName("xmppPingTime")
    var xmppPingTime: Int? = 0,
    @SerializedName("contactEmail")
    var contactEmail: String? = "",   //联系邮箱

    @SerializedName("enableAliPay")
    var enableAliPay: Int = 1,           //启用支付宝支付
    @SerializedName("enableWxPay")
    var enableWxPay: Int = 1,           //启用微信支付
    @SerializedName("shortVideoPaymentModel")
    var shortVideoPaymentModel: Int = 0,  //短视频付费模式

    @SerializedName("noVipLimitSendingImages")
    var noVipLimitSendingImages: Int? = 0,           //非VIP发送图片限制

    @SerializedName("customerServiceUrl")
    var customerServiceUrl: String? = "",           //客服链接

    @SerializedName("registerInviteCode")
    var registerInviteCode: Int = 0,           //注册是否填写邀请码

    )
