/*
 * Wraps the app's account, login, settings, collection, VIP and virtual-coin server calls as
 * functions returning a Flow of Resource. Every method passes requestBaseByFlow the CommonService
 * class, a block that uses the service as its receiver (`this`) to issue the request, and a third
 * argument that is either a named object, a lambda or null. The class declares no fields of its
 * own, so its methods share no state here and need no call order. Only getCode2Login and
 * getPrivacyPassword2 do work before the request: they sign a timestamped byte string with a
 * password digest.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AuthSubscribeInfo
import com.weltario.sxchatapp.bean.CoinAccount
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.bean.GoldGood
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.bean.LoginCodeBean
import com.weltario.sxchatapp.bean.MyCode
import com.weltario.sxchatapp.bean.PayPrivateKey
import com.weltario.sxchatapp.bean.PrivacySetting
import com.weltario.sxchatapp.bean.VipCodeRBean
import com.weltario.sxchatapp.bean.VipEquity
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.bean.VipPayInfo
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.im.entity.CollectionEvery
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MAC

import kotlinx.coroutines.flow.Flow

class CommonRepository : BaseRepository() {
    fun loadConfig(): Flow<Resource<ConfigBean>> = requestBaseByFlow(CommonService::class.java, {
        requestConfig()
    }, LoadConfigRequestConfig)

    fun loadConfigV1(): Flow<Resource<String>> = requestBaseByFlow(CommonService::class.java, {
        requestConfigV1()
    }, LoadConfigV1RequestConfig)

    /**
     * `CheckCodeCall()(this)` builds a request object and then calls its invoke operator with the
     * service as argument; the same pattern recurs below for the other `...Request(...)(this)` and
     * `...Call(...)(this)` forms.
     */
    fun checkCode(): Flow<Resource<String>> = requestBaseByFlow(CommonService::class.java, { CheckCodeCall()(this) }, CheckCodeBuilder)


    /**
     * The third argument is a lambda that calls setRegisterCodeRequest with only the receiver, so
     * the code string never reaches it; only the block passes `code`.
     */
    fun setRegisterCode(code: String): Flow<Resource<Void>> = requestBaseByFlow(
        CommonService::class.java,
        { setRegisterCodeRequest(this, code) },
        { setRegisterCodeRequest(this) }
    )

    fun getUserRoom(): Flow<Resource<List<MucRoom>>> = requestBaseByFlow(
        CommonService::class.java,
        { userRoomCall() },
        UserRoomConfig
    )

    fun getCode2Login(mobile: String, password: String, mobilePrefix: Int): Flow<Resource<LoginCodeBean>> {
        // 签名：HMAC 前缀 + 区号 + 手机号 + 时间戳，以密码摘要为密钥
        val passMD5 = LoginPassword.md5(LoginPassword.encode(password))
        // One timestamp string is computed and used both in the signed bytes and in the request,
        // so both carry the same value; two calls to currentTimeMillis could differ by a
        // millisecond.
        val timeStamp = "${System.currentTimeMillis()}"
        // Concatenating the Int mobilePrefix writes it in decimal with no plus sign or leading
        // zero, e.g. prefix 86, mobile "5550100" and timestamp T sign the fixed prefix string
        // followed by "865550100" and then T.
        val encode = ("YOUR_HMAC_KEY" + mobilePrefix + mobile + timeStamp).toByteArray()
        // The digest of the encoded password goes in as the second argument, which is the same
        // order that getPrivacyPassword2 uses.
        val token = MAC.encodeBase64(encode, passMD5)
        return requestBaseByFlow(
            CommonService::class.java, {
                // Arguments go in as mobile, mobilePrefix, token, timeStamp, which is not the
                // order they were computed in; the raw password itself is not sent.
                LoginCodeRequest(mobile, mobilePrefix, token, timeStamp)(this)
            }, LoginCodeOptions
        )
    }

    /**
     * `type` has a default but `inviteCode` after it has none, so a caller that wants the default
     * type must pass inviteCode by name.
     */
    fun sendCode(mobile: String, language: String, areaCode: String, type: Int = 0, inviteCode: String): Flow<Resource<LoginCodeBean>> =
        requestBaseByFlow(CommonService::class.java, {
            sendCodeRequest(this, mobile, language, areaCode, type, inviteCode)
        }, { sendCodeRequest(this) })

    /**
     * As in sendCode, keeping the default isRegister of 0 means `code` must be passed by name.
     */
    fun verifyCode(mobile: String, language: String, areaCode: String, isRegister: Int = 0, code: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            CommonService::class.java,
            { VerifyCodeRequest(mobile, language, areaCode, isRegister, code)(this) },
            VerifyCodeSetup
        )

    fun loginByPassword(data: String, userId: String, password: String, salt: String, code: ByteArray): Flow<Resource<EncryptedData>> =
        requestBaseByFlow(
            CommonService::class.java,
            {
                requestLoginByPassword(data, userId, salt)
            },
            LoginByPasswordRequestConfig
        )

    fun vipBuy(
        balancePay: Double,
        goodsNum: Int,
        roomId: String,
        timelyUse: Int,
        type: Int,
        vipGoodsId: String,
        paymentType: Int,
        quantity: Int,
    ): Flow<Resource<VipPayInfo>> = requestBaseByFlow(CommonService::class.java, {
        // All eight parameters are forwarded in their declared order, so the constructor's
        // parameter order must stay in step with this signature.
        VipBuyRequest(balancePay, goodsNum, roomId, timelyUse, type, vipGoodsId, paymentType, quantity)(this)
    }, VipBuySetup)

    fun smsLogin(loginType: Int, mobile: String, areaCode: String, smsCode: String): Flow<Resource<EncryptedData>> =
        requestBaseByFlow(CommonService::class.java, { SmsLoginRequest.call(this, loginType, smsCode, areaCode, mobile) }, SmsLoginBuilder)

    fun register(params: HashMap<String, String>): Flow<Resource<EncryptedData>> =
        requestBaseByFlow(CommonService::class.java,
            { registerRequest(this, params) }, { registerRequest(this) })

    fun uploadLoginKey(userId: String, loginPassword: String): Flow<Resource<Void>> =
        requestBaseByFlow(CommonService::class.java, { UploadLoginKeyRequest.call(this, loginPassword, userId) }, UploadLoginKeyBuilder)

    fun forgetPassword(password: String, areaCode: String, authCode: String, phoneNumber: String, serial: String): Flow<Resource<Any>> =
        requestBaseByFlow(
            CommonService::class.java, { ForgetPasswordCall(password, phoneNumber, authCode, areaCode, serial)(this) },
            ForgetPasswordBuilder
        )

    fun updatePassword(newPassword: String, oldPassword: String): Flow<Resource<Any>> =
        requestBaseByFlow(CommonService::class.java, { UpdatePasswordRequest.call(this, newPassword, oldPassword) }, UpdatePasswordBuilder)

    fun getPrivacyPassword2(userId: String, password: String): Flow<Resource<PayPrivateKey>> {
        val encode = LoginPassword.md5(LoginPassword.encode(password))
        val timeStamp = "${System.currentTimeMillis()}"
        // The bytes named `key` are the signed message, made of the fixed prefix string, the
        // userId and the timestamp; the password digest `encode` is passed as the second argument,
        // as in getCode2Login.
        val key = ("YOUR_HMAC_KEY" + userId + timeStamp).toByteArray()
        val encryptedData = MAC.encodeBase64(key, encode)
        return requestBaseByFlow(
            CommonService::class.java,
            {
                // The request carries the same timeStamp string that was signed, along with the
                // Base64 result.
                privacyPassword2Call(userId, encryptedData, timeStamp)
            }, PrivacyPassword2Config
        )
    }

    fun getUserInfo(token: String, userId: String): Flow<Resource<User>> =
        requestBaseByFlow(CommonService::class.java, { userInfoCall(token, userId) }, UserInfoConfig)

    fun getUserSetting(userId: String): Flow<Resource<PrivacySetting>> =
        requestBaseByFlow(CommonService::class.java, { userSettingCall(userId) }, UserSettingConfig)

    /**
     * Unlike updateUserInfo, this call passes null as the third argument.
     */
    fun updateUserSetting(params: HashMap<String, Any>): Flow<Resource<User>> =
        requestBaseByFlow(CommonService::class.java, { UpdateUserSettingRequest.call(this, params) }, null)

    fun updateUserInfo(params: HashMap<String, Any>): Flow<Resource<Any>> =
        requestBaseByFlow(CommonService::class.java, { UpdateUserInfoRequest.call(this, params) }, UpdateUserInfoBuilder)

    fun updateAvatar(): Flow<Resource<Any>> = requestBaseByFlow(CommonService::class.java, { UpdateAvatarRequest.call(this) }, null)

    fun feedback(params: HashMap<String, Any>): Flow<Resource<Any>> =
        requestBaseByFlow(CommonService::class.java, { FeedbackCall(params)(this) }, FeedbackBuilder)

    fun scanLogin(params: HashMap<String, Any>): Flow<Resource<Any>> =
        requestBaseByFlow(CommonService::class.java, { scanLoginRequest(this, params) }, { scanLoginRequest(this) })

    fun pushSet(token: String, packageName: String): Flow<Resource<Void>> =
        requestBaseByFlow(CommonService::class.java, { pushSetRequest(this, packageName, token) }, null)

    /**
     * Paging starts at pageIndex 1 with 30 items per page unless the caller says otherwise; type
     * comes before userId in the request's arguments.
     */
    fun getCollectList(userId: String, type: Int, pageIndex: Int = 1, pageSize: Int = 30): Flow<Resource<List<CollectionEvery>>> =
        requestBaseByFlow(CommonService::class.java, { CollectListRequest(type, userId, pageIndex, pageSize)(this) }, null)

    fun cancelCollect(emojiId: String, recordId: String): Flow<Resource<Any>> =
        requestBaseByFlow(CommonService::class.java, { CancelCollectCall(emojiId, recordId)(this) }, CancelCollectBuilder)

    fun autoLogin(params: HashMap<String, String>): Flow<Resource<EncryptedData>> =
        requestBaseByFlow(
            CommonService::class.java, { AutoLoginCall(params)(this) }, AutoLoginBuilder
        )

    /**
     * 用户授权订阅预约 金额信息
     */
    fun subscribePriceSet(subscribeMonth: String, subscribeSeason: String, subscribeYear: String): Flow<Resource<Any>> =
        requestBaseByFlow(CommonService::class.java, { SubscribePriceSetRequest.call(this, subscribeMonth, subscribeSeason, subscribeYear) }, SubscribePriceSetBuilder)

    fun getAuthSubscribeInfo(userId: String): Flow<Resource<AuthSubscribeInfo>> =
        requestBaseByFlow(CommonService::class.java, { SubscribeInfoRequest(userId)(this) }, SubscribeInfoOptions)

    /**
     * 会员商品
     */
    fun getVipGoods(type: Int): Flow<Resource<List<VipGood>>> =
        requestBaseByFlow(CommonService::class.java, { fetchVipGoods(type) }, VipGoodsRequestConfig)

    /**
     * 会员账户
     */
    fun vipAccount(): Flow<Resource<List<MyCode>>> =
        requestBaseByFlow(CommonService::class.java, { VipAccountRequest()(this) }, VipAccountSetup)

    /**
     * 会员权益
     */
    fun getVipEquity(): Flow<Resource<VipEquity>> =
        requestBaseByFlow(CommonService::class.java, { fetchVipEquity() }, VipEquityRequestConfig)

    fun vipActivation(account: String, type: Int, vipNum: Int, data: String, salt: String, chooseTimeType: Int): Flow<Resource<Any>> =
        requestBaseByFlow(
            CommonService::class.java, {
                // The constructor takes vipNum, data, salt, account, type, chooseTimeType, an
                // order different from this method's parameters.
                VipActivationRequest(vipNum, data, salt, account, type, chooseTimeType)(this)
            }, VipActivationSetup
        )

    fun vipCodeRecord(): Flow<Resource<VipCodeRBean>> =
        requestBaseByFlow(CommonService::class.java, { VipCodeRecordRequest()(this) }, VipCodeRecordSetup)


    /**
     * This has the same year and month inputs and result type as getGoldUserRecords but goes
     * through a different request and options object.
     */
    fun getAuthGoldRecords(year: Int, month: Int): Flow<Resource<GoldUserRecordsRBean>> =
            requestBaseByFlow(CommonService::class.java, { GoldRecordsRequest(year, month)(this) }, GoldRecordsOptions)

    /**
     * 网址校验
     */
    fun urlCheck(webUrl: String): Flow<Resource<String>> = requestBaseByFlow(CommonService::class.java, { UrlCheckRequest(webUrl)(this) }, UrlCheckSetup)

    /**
     * 用户认证
     */
    fun authentication(name: String, idCard: String): Flow<Resource<Any>> = requestBaseByFlow(
        CommonService::class.java, { AuthenticationCall(idCard, name)(this) }, AuthenticationBuilder
    )

    /**
     * 账号申诉
     */
    fun accountAppeal(content:String,email:String,phone:String): Flow<Resource<Any>> = requestBaseByFlow(
            CommonService::class.java,
            {
                // The map is built inside the block, so it is rebuilt each time the block runs;
                // its keys are "content", "email" and "phone".
                val map = HashMap<String, Any>()
                map["content"] = content
                map["email"] = email
                map["phone"] = phone
                // Inside the block the service is the innermost receiver, so this one-argument
                // call taking the map resolves to the service's method and not to this
                // repository's three-string accountAppeal.
                accountAppeal(map)
            }, AccountAppealBuilder
    )

    /**
     * 虚拟币账户信息
     */
    fun getCoinAccount(): Flow<Resource<CoinAccount>> =requestBaseByFlow(CommonService::class.java,{ CoinAccountRequest()(this) }, CoinAccountOptions)

    /**
     * 虚拟币充值商品列表
     */
    fun getGoldGoodsList(): Flow<Resource<List<GoldGood>>> =requestBaseByFlow(CommonService::class.java,{ GoldGoodsListRequest()(this) }, GoldGoodsListConfig)

    /**
     * This differs from getCoinAccount only in its request and options objects; both return the
     * same CoinAccount resource.
     */
    fun getCoinAccountQuiet(): Flow<Resource<CoinAccount>> =requestBaseByFlow(CommonService::class.java,{ CoinAccountQuietRequest()(this) }, CoinAccountQuietOptions)

    fun getGoldUserRecords(year: Int, month: Int ): Flow<Resource<GoldUserRecordsRBean>> =
            requestBaseByFlow(CommonService::class.java, {
                // Unlike getAuthGoldRecords, this calls the service method directly instead of
                // through a request object.
                goldUserRecordsCall(year, month)
            }, GoldUserRecordsConfig)
}
