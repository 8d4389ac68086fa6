/*
 * Declares the Retrofit endpoints for accounts, login, push-token registration, coin and VIP
 * purchases, uploads and short videos. Retrofit builds the implementation from these annotations.
 * Every method returns an unstarted Call, so nothing is sent until a caller runs execute() or
 * enqueue(). A Call object runs at most once, and clone() gives a fresh one for a retry. Most
 * methods send their map as URL query parameters, while the few taking a RequestBody send it as
 * the request body. Each reply is decoded into BaseData wrapping the declared data type, so the
 * converter must match that shape per endpoint.
 */
package com.weltario.sxchatapp.net.service

import com.weltario.sxchatapp.bean.AuthSubscribeInfo
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.CoinAccount
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.bean.GoldGood
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.bean.LoginCodeBean
import com.weltario.sxchatapp.bean.MyCode
import com.weltario.sxchatapp.bean.PayPrivateKey
import com.weltario.sxchatapp.bean.PrivacySetting
import com.weltario.sxchatapp.bean.ShortVideoAuthFan
import com.weltario.sxchatapp.bean.UploadSingleBean
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.bean.VipCodeRBean
import com.weltario.sxchatapp.bean.VipEquity
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.bean.VipPayInfo
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.im.entity.CollectionEvery
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.joln.auther.AuthorProfile
import com.weltario.sxchatapp.joln.payvideo.CourseVideo
import com.weltario.sxchatapp.joln.payvideo.Creator
import com.weltario.sxchatapp.joln.payvideo.PagedResult
import com.weltario.sxchatapp.joln.payvideo.ShortVideoDetail
import com.weltario.sxchatapp.joln.publishvideo.VideoCategory
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoComment
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoCommentPage
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoReply
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoReplyPage

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface CommonService {
    /**
     * Sends the caller-built RequestBody as the POST body, so its content type and encoding are
     * chosen by whoever creates it; the data decodes into the database User bean.
     */
    @POST("/user/get")
    fun getUserInfo(@Body requestBody: RequestBody): Call<BaseData<User>>

    @GET("/user/setRegisterCode")
    fun setRegisterCode(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<Void>>

    /**
     * With Any as the data type, the converter decides what runtime object the payload becomes, so
     * callers must inspect or cast it before use.
     */
    @GET("/account/qrCodeLogin")
    fun scanLogin(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    @GET("/user/updateAvatar")
    fun updateAvatar(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * Profile changes go out as a GET, so every changed field travels in the URL query and counts
     * against its length.
     */
    @GET("/user/update")
    fun updateUserInfo(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * The whole list comes back in one response with no PagedResult wrapper, unlike the
     * short-video list endpoints further down.
     */
    @GET("/goldGoods/list")
    fun getGoldGoodsList(@QueryMap params: Map<String, Any?>): Call<BaseData<List<GoldGood>>>

    @GET("/vipBenefits")
    fun getVipEquity(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<VipEquity>>

    @GET("/goldAccount/info")
    fun getCoinAccount(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<CoinAccount>>

    @GET("/vipGoods/list")
    fun getVipGoods(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<List<VipGood>>>

    /**
     * Placing a VIP order posts a caller-built body instead of a query map; the reply data is
     * typed as VipPayInfo.
     */
    @POST("/order/addPlace")
    fun vipBuy(@Body requestBody: RequestBody): Call<BaseData<VipPayInfo>>

    /**
     * Shares GoldUserRecordsRBean with getAuthGoldRecords, so both record endpoints must keep the
     * same response shape for the one bean to parse them.
     */
    @GET("/goldAccount/userRecords")
    fun getGoldUserRecords(@QueryMap params: Map<String, Any?>): Call<BaseData<GoldUserRecordsRBean>>

    @GET("/goldAccount/authRecords")
    fun getAuthGoldRecords(@QueryMap params: Map<String, Any?>): Call<BaseData<GoldUserRecordsRBean>>

    @GET("/user/collection/list")
    fun getCollectList(@QueryMap params: Map<String, Any?>): Call<BaseData<List<CollectionEvery>>>

    /**
     * Both room calls decode into a plain List<MucRoom>, so any paging has to be expressed through
     * the query parameters.
     */
    @GET("/room/fanList")
    fun getFanRoomList(@QueryMap params: Map<String, Any?>): Call<BaseData<List<MucRoom>>>

    @GET("/room/list/his")
    fun getUserRooms(@QueryMap params: Map<String, Any?>): Call<BaseData<List<MucRoom>>>

    /**
     * Despite the method name, the request goes to the emoji delete path, and it must be given the
     * parameters that path expects.
     */
    @GET("/user/emoji/delete")
    fun cancelCollect(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    @POST("/user/honorpush/setToken")
    fun pushHonor(@QueryMap params: Map<String, Any?>): Call<BaseData<Void>>

    @POST("/user/hwpush/setToken")
    fun pushHuaWei(@QueryMap params: Map<String, Any?>): Call<BaseData<Void>>

    @POST("/user/OPPOPush/setPushId")
    fun pushOPPO(@QueryMap params: Map<String, Any?>): Call<BaseData<Void>>

    @POST("/user/VIVOPush/setPushId")
    fun pushVIVO(@QueryMap params: Map<String, Any?>): Call<BaseData<Void>>

    @POST("/user/xmpush/setRegId")
    fun pushXiaoMi(@QueryMap params: Map<String, Any?>): Call<BaseData<Void>>

    /**
     * This push path sits apart from the vendor-specific ones above and takes the same query-only
     * POST form.
     */
    @POST("/user/setPush")
    fun pushYM(@QueryMap params: Map<String, Any?>): Call<BaseData<Void>>

    /**
     * The SMS check is a GET, so the code being verified travels in the URL query.
     */
    @GET("/verify/smsCode")
    fun verifyCode(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    @GET("/user/settings")
    fun getUserPrivacySetting(@QueryMap params: Map<String, Any?>): Call<BaseData<PrivacySetting>>

    /**
     * The update reply is typed as the full User bean, not the PrivacySetting returned by the read
     * call above it.
     */
    @GET("/user/settings/update")
    fun updateUserPrivacySetting(@QueryMap params: Map<String, Any?>): Call<BaseData<User>>

    @GET("/propose/submit")
    fun feedback(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * sendCode and getLoginCode both decode into LoginCodeBean, so a change to that bean affects
     * both flows.
     */
    @GET("/sendSms")
    fun sendCode(@QueryMap params: Map<String, Any?>): Call<BaseData<LoginCodeBean>>

    @GET("/authkeys/loginCode")
    fun getLoginCode(@QueryMap params: Map<String, Any?>): Call<BaseData<LoginCodeBean>>

    /**
     * The SMS login, password login, auto-login and register replies are all typed as
     * EncryptedData rather than User, so callers must turn that payload into account data before
     * relying on it.
     */
    @GET("/account/smsLogin")
    fun smsLogin(@QueryMap params: Map<String, Any?>): Call<BaseData<EncryptedData>>

    /**
     * Shares the config path prefix with loadServiceConfig but returns the data as a raw String,
     * so the two calls are not interchangeable and any parsing of it falls to the caller.
     */
    @GET("/configv1")
    fun loadServiceConfigV1(): Call<BaseData<String>>

    @GET("/config")
    fun loadServiceConfig(): Call<BaseData<ConfigBean>>

    /**
     * Password login posts a body, so its fields stay out of the URL query, unlike smsLogin and
     * autoLogin, which put their parameters in the query string.
     */
    @POST("/account/login")
    fun loginByPassword(@Body requestBody: RequestBody): Call<BaseData<EncryptedData>>

    @GET("/account/autologin")
    fun autoLogin(@QueryMap params: Map<String, Any?>): Call<BaseData<EncryptedData>>

    /**
     * Posts a body and returns a PayPrivateKey. uploadLoginKey is the other POST on the same
     * authkeys prefix, and it returns no data.
     */
    @POST("/authkeys/getLoginPrivateKey")
    fun getPrivacyPassword(@Body params: RequestBody): Call<BaseData<PayPrivateKey>>

    /**
     * Password change and the v1 reset are both GETs, so their parameters are carried in the URL
     * query.
     */
    @GET("/user/password/update")
    fun updatePassword(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    @GET("/user/password/reset/v1")
    fun forgetPassword(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * Takes no parameters, so the reply is the same for any caller state the server tracks, and
     * its String meaning is set by the server.
     */
    @GET("/user/haveRegisterCode")
    fun checkCode(): Call<BaseData<String>>

    @GET("/account/register")
    fun registerAccount(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<EncryptedData>>

    /**
     * The MD5 check returns a plain String, while getUploadSingle returns an UploadSingleBean; the
     * two sit under different path prefixes.
     */
    @GET("/file/v1/check/md5")
    fun getUploadSingleMD5(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<String>>

    @GET("/config/getUploadInfo")
    fun getUploadSingle(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<UploadSingleBean>>

    @POST("/authkeys/uploadLoginKey")
    fun uploadLoginKey(@Body params: RequestBody): Call<BaseData<Void>>

    /**
     * The URL to check is sent as a query parameter, so it is percent-encoded by Retrofit before
     * sending.
     */
    @GET("/user/checkReportUrl")
    fun urlCheck(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<String>>

    /**
     * vipCodeRecord returns a single VipCodeRBean, while vipAccount below returns a list of MyCode
     * entries.
     */
    @GET("/vipAccount/vipRecords")
    fun vipCodeRecord(@QueryMap params: Map<String, Any?>): Call<BaseData<VipCodeRBean>>

    @GET("/vipAccount/get")
    fun vipAccount(@QueryMap requestBody: Map<String, Any?>):
            Call<BaseData<List<MyCode>>>

    /**
     * Activation is a GET returning untyped data, so success has to be read from the BaseData
     * wrapper.
     */
    @GET("/vipAccount/recharge")
    fun vipActivation(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    @GET("/account/appeal")
    fun accountAppeal(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * Identity verification sends its fields as query parameters in the URL, like the other GET
     * calls here.
     */
    @GET("/user/idcard/verification")
    fun authentication(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** @Deprecated 长 videoUrl/coverUrl 会导致 Query 超长，请用 [publishVideoForm]。 */
    @Deprecated("长 videoUrl/coverUrl 会导致 Query 超长，请用 publishVideoForm")
    @GET("/shortVideo/add")
    fun publishVideo(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 发布视频：POST 请求体，避免 URL 超长。 */
    @POST("/shortVideo/add")
    fun publishVideoForm(@Body body: RequestBody): Call<BaseData<Any>>

    /** 付费视频列表；推荐广场请用 [getFreeRecommendVideoList] */
    @GET("/shortVideo/paidVideoList")
    fun getPayVideoList(@QueryMap pageIndex: Map<String, Any?>): Call<BaseData<PagedResult<CourseVideo>>>

    /** 短视频详情 */
    @GET("/shortVideo/details")
    fun getShortVideoDetails(@QueryMap pageIndex: Map<String, Any?>): Call<BaseData<ShortVideoDetail>>

    /**
     * 免费推荐视频列表
     */
    @GET("/shortVideo/recommendedVideoList")
    fun getFreeRecommendVideoList(@QueryMap params: Map<String, Any?>): Call<BaseData<PagedResult<VideoItem>>>

    /**
     * 我关注的达人的视频列表
     */
    @GET("/shortVideo/followVideoList")
    fun getFollowVideoList(@QueryMap params: Map<String, Any?>): Call<BaseData<PagedResult<VideoItem>>>

    /**
     * 付费视频列表（VideoItem 形式）
     */
    @GET("/shortVideo/paidVideoList")
    fun getPaidVideoListAsItems(@QueryMap params: Map<String, Any?>): Call<BaseData<PagedResult<VideoItem>>>

    /**
     * 付费视频热门达人列表
     */
    @GET("/shortVideo/paidVideoHotList")
    fun getLikePayVideoList(@QueryMap params: Map<String, Any?>): Call<BaseData<PagedResult<Creator>>>

    /**
     * 达人认证信息
     */
    @GET("/shortVideo/getAuthInfo")
    fun getShortVideoAuthInfo(@QueryMap params: Map<String, Any?>): Call<BaseData<AuthorProfile>>

    /**
     * 达人视频管理-达人已发布视频列表
     */
    @GET("/shortVideo/auth/shortVideoList")
    fun getAuthShortVideoList(@QueryMap params: Map<String, Any?>): Call<BaseData<PagedResult<VideoItem>>>

    /**
     * 记录观看
     */
    @GET("/shortVideo/view")
    fun shortVideoView(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * 视频分享
     */
    @GET("/shortVideo/share")
    fun shortVideoShare(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 视频分类列表 */
    @GET("/shortVideo/shortVideoTypeList")
    fun getVideoType(@QueryMap params: Map<String, Any?>): Call<BaseData<List<VideoCategory>>>

    /**
     * 点赞视频
     */
    @GET("/shortVideo/likes")
    fun shortVideoLikes(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * 取消点赞视频
     */
    @GET("/shortVideo/cancelLikes")
    fun shortVideoCancelLikes(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 删除视频 */
    @GET("/shortVideo/delete")
    fun shortVideoDelete(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /** 短视频评论列表 */
    @GET("/shortVideo/comment/listByShortVideoId")
    fun shortVideoCommentList(@QueryMap params: Map<String, Any?>): Call<BaseData<ShortVideoCommentPage>>

    /** 发布评论 */
    @GET("/shortVideo/comment/add")
    fun shortVideoCommentAdd(@QueryMap params: Map<String, Any?>): Call<BaseData<ShortVideoComment>>

    /**
     * Comment delete, like and cancel-like all return untyped data, so only the BaseData wrapper
     * tells the caller whether they succeeded.
     */
    @GET("/shortVideo/comment/del")
    fun shortVideoCommentDel(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * This like call and its cancel counterpart below are separate paths, so a caller must choose
     * which one to send from the current like state.
     */
    @GET("/shortVideo/comment/fabulous")
    fun shortVideoCommentFabulous(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    @GET("/shortVideo/comment/cancelFabulous")
    fun shortVideoCommentCancelFabulous(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * Returns the created ShortVideoReply, unlike the delete and like calls, which return untyped
     * data.
     */
    @GET("/shortVideo/comment/reply/add")
    fun shortVideoCommentReplyAdd(@QueryMap params: Map<String, Any?>): Call<BaseData<ShortVideoReply>>

    /**
     * Replies are paged through ShortVideoReplyPage, which is separate from the
     * ShortVideoCommentPage used for top-level comments.
     */
    @GET("/shortVideo/comment/reply/page")
    fun shortVideoCommentReplyPage(@QueryMap params: Map<String, Any?>): Call<BaseData<ShortVideoReplyPage>>

    /**
     * Reply deletion mirrors comment deletion but uses the reply path, so a reply id sent to the
     * comment delete path would hit the wrong endpoint.
     */
    @GET("/shortVideo/comment/reply/del")
    fun shortVideoCommentReplyDel(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>


    // ==================== 达人关注 / 粉丝 / 订阅 / 设置 ====================

    /**
     * 免费关注达人
     */
    @GET("/shortVideo/auth/follow")
    fun shortVideoAuthFollow(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * 取消免费关注达人
     */
    @GET("/shortVideo/auth/cancelFollow")
    fun shortVideoAuthCancelFollow(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * 付费订阅达人
     */
    @GET("/shortVideo/auth/subscribe")
    fun shortVideoAuthSubscribe(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * 设置订阅价格
     */
    @GET("/shortVideo/auth/subscribeSet")
    fun subscribePriceSet(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * 达人关注列表
     */
    @GET("/shortVideo/auth/followList")
    fun authFollowList(
        @QueryMap params: Map<String, Any?>,
    ): Call<BaseData<PagedResult<ShortVideoAuthFan>>>

    /**
     * 达人粉丝列表
     */
    @GET("/shortVideo/auth/fansList")
    fun authFansList(
        @QueryMap params: Map<String, Any?>,
    ): Call<BaseData<PagedResult<ShortVideoAuthFan>>>

    /**
     * 用户购买视频
     */
    @GET("/shortVideo/buyVideo")
    fun shortVideoBuyVideo(@QueryMap params: Map<String, Any?>): Call<BaseData<Any>>

    /**
     * The map parameter is named pageIndex, but all of its entries go out as query parameters; the
     * data decodes into AuthSubscribeInfo.
     */
    @GET("/shortVideo/getAuthSubscribeInfo")
    fun getAuthSubscribeInfo(@QueryMap pageIndex: Map<String, Any?>): Call<BaseData<AuthSubscribeInfo>>

}
