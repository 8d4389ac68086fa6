/*
 * Hands account, login, verification code, VIP, coin, settings and collection requests to
 * CommonRepository so screens can await them from coroutines. Every public method is suspend,
 * passes one repository call to the inherited launchAwait and returns the Resource it yields.
 * Nullable strings become empty strings through orEmpty before they reach the repository, and a
 * null byte array becomes an empty one, so the repository only receives non-null values. The
 * methods share no state apart from the lazily built repository, so they can be called in any
 * order.
 */
package com.weltario.sxchatapp.viewmodel

import com.weltario.sxchatapp.base.BaseViewModel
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
import com.weltario.sxchatapp.repository.CommonRepository

class CommonViewModel : BaseViewModel(){
    /**
     * Built on first use, not when the view model is created; by lazy synchronizes that first
     * creation by default, so concurrent first callers share one instance.
     */
    private val repo : CommonRepository by lazy { CommonRepository() }
    /**
     * Returns the configuration parsed into ConfigBean, while loadServiceConfigV1 below returns it
     * as a raw String.
     */
    suspend fun loadServiceConfig(): Resource<ConfigBean>{
        return launchAwait { repo.loadConfig() }
    }
    suspend fun loadServiceConfigV1(): Resource<String>{
        return launchAwait { repo.loadConfigV1() }
    }
    suspend fun getUserRooms() = launchAwait { repo.getUserRoom() }
    /**
     * When callers omit type it is 0; a null mobile or inviteCode reaches the repository as ""
     * rather than null.
     */
    suspend fun sendCode(
        mobile: String?,
        language: String?,
        areaCode: String?,
        type: Int = 0,
        inviteCode: String?
    ) = launchAwait {
        repo.sendCode(mobile.orEmpty(), language.orEmpty(), areaCode.orEmpty(), type, inviteCode.orEmpty())
    }

    suspend fun checkCode() = launchAwait {
        repo.checkCode()
    }

    suspend fun setRegisterCode(code: String?) = launchAwait {
        repo.setRegisterCode(code.orEmpty())
    }


    /**
     * isRegister defaults to 0, and each nullable string, including the code being checked, is
     * sent as "" when null.
     */
    suspend fun verifyCode(
        mobile: String?,
        language: String?,
        areaCode: String?,
        isRegister: Int = 0,
        code: String?
    ) = launchAwait {
        repo.verifyCode(mobile.orEmpty(), language.orEmpty(), areaCode.orEmpty(), isRegister, code.orEmpty())
    }

    /**
     * All five arguments are null-guarded, so a missing serial or authCode is sent as an empty
     * string.
     */
    suspend fun forgetPassword(
        password: String?,
        areaCode: String?,
        authCode: String?,
        phoneNumber: String?,
        serial: String?
    ) = launchAwait {
        repo.forgetPassword(password.orEmpty(),areaCode.orEmpty(),authCode.orEmpty(),phoneNumber.orEmpty(),serial.orEmpty())
    }

    suspend fun updatePassword(
       newPassword: String?,
       oldPassword: String?
    ) = launchAwait {
        repo.updatePassword(newPassword.orEmpty(),oldPassword.orEmpty())
    }

    /**
     * The amount d and the integer counts, flags and paymentType pass through unchanged; only
     * roomId and vipGoodsId are null-guarded, so a null roomId arrives as "".
     */
    suspend fun vipBuy(
        d: Double,
        goodsNum: Int,
        roomId: String?,
        timelyUse: Int,
        type: Int,
        vipGoodsId: String?,
        paymentType: Int,
        quantity: Int
    ): Resource<VipPayInfo> {
        return launchAwait {
            repo.vipBuy(d, goodsNum, roomId.orEmpty(), timelyUse, type, vipGoodsId.orEmpty(), paymentType,quantity)
        }
    }

    suspend fun getCode2Login(mobile: String?, password: String?, areCode: Int) = launchAwait {
        repo.getCode2Login(mobile.orEmpty(), password.orEmpty(), areCode)
    }

    suspend fun loginByPassword(
        data: String?,
        userId: String?,
        password: String?,
        salt: String?,
        code: ByteArray?
    ): Resource<EncryptedData> {
        return launchAwait {
            // A null code becomes a zero-length array instead of failing, which matches the
            // orEmpty handling of the strings.
            repo.loginByPassword(data.orEmpty(), userId.orEmpty(), password.orEmpty(), salt.orEmpty(), code ?: ByteArray(0))
        }
    }

    suspend fun getPrivacyPassword(userId: String?, password: String?)
    : Resource<PayPrivateKey>{
       // Delegates to the repository's getPrivacyPassword2, not to a method with the same name as
       // this one.
       return launchAwait {
           repo.getPrivacyPassword2(userId.orEmpty(),password.orEmpty())
       }
    }

    suspend fun uploadKey(userId: String?, password: String?): Resource<Void> {
        return launchAwait { repo.uploadLoginKey(userId.orEmpty(), password.orEmpty()) }
    }

    suspend fun smsLogin(loginType: Int,mobile: String?, areaCode: String?, smsCode: String?) : Resource<EncryptedData> {
        return launchAwait {
            repo.smsLogin(loginType, mobile.orEmpty(), areaCode.orEmpty(), smsCode.orEmpty())
        }
    }

    /**
     * The map goes through as given; its String value type already excludes nulls, so no per-entry
     * guarding is done here.
     */
    suspend fun register( params: HashMap<String, String>) : Resource<EncryptedData> {
        return launchAwait {
            repo.register(params)
        }
    }

    /**
     * Omitting userId and passing null give the same result, because both reach the repository as
     * "".
     */
    suspend fun getUserInfo(token: String?, userId: String? = ""): Resource<User> {
        return launchAwait { repo.getUserInfo(token.orEmpty(),userId.orEmpty())}
    }

    suspend fun getVipGoods(type: Int) : Resource<List<VipGood>> {
        return launchAwait { repo.getVipGoods(type)}
    }
    suspend fun getVipEquity() = launchAwait { repo.getVipEquity() }

    suspend fun pushSet(token: String?, packageName: String?) :Resource<Void> {
        return launchAwait { repo.pushSet(token.orEmpty(), packageName.orEmpty()) }
    }

    suspend fun getUserSetting( userId: String?) :Resource<PrivacySetting> {
        return launchAwait { repo.getUserSetting(userId.orEmpty()) }
    }

    /**
     * Reads return PrivacySetting through getUserSetting, but this update returns Resource<User>.
     */
    suspend fun updateUserSetting(params: HashMap<String, Any>): Resource<User> {
        return launchAwait { repo.updateUserSetting(params) }
    }

    suspend fun updateUserInfo(params: HashMap<String, Any>) = launchAwait { repo.updateUserInfo(params)}
    suspend fun updateAvatar() = launchAwait { repo.updateAvatar() }

    /**
     * Because of type erasure the cast to HashMap<String, Any> is not checked at runtime, so
     * entries with null values are passed to the repository unchanged.
     */
    suspend fun feedback(params: HashMap<String, Any?>) = launchAwait { repo.feedback((params as HashMap<String, Any>)) }

    ///收藏列表
    suspend fun getCollectList(userId: String?, type: Int,pageIndex: Int=1,pageSize: Int=30) = launchAwait { repo.getCollectList(userId.orEmpty(),type,pageIndex,pageSize) }
    ///取消收藏
    suspend fun cancelCollect(emojiId: String?, recordId: String?) = launchAwait { repo.cancelCollect(emojiId.orEmpty(), recordId.orEmpty()) }

    //扫码登录
    suspend fun scanLogin(params: HashMap<String, Any?>) = launchAwait { repo.scanLogin((params as HashMap<String, Any>)) }

    suspend fun autoLogin(params: HashMap<String, String>): Resource<EncryptedData> {
        return launchAwait { repo.autoLogin(params)}
    }

    suspend fun vipAccount() = launchAwait { repo.vipAccount() }

    /**
     * Only account, data and salt are null-guarded; type, vipNum and chooseTimeType are sent as
     * given.
     */
    suspend fun vipActivation(
        account: String?,
        type: Int,
        vipNum: Int,
        data: String?,
        salt: String?,
        chooseTimeType: Int
    ) = launchAwait { repo.vipActivation(account.orEmpty(), type, vipNum, data.orEmpty(), salt.orEmpty(), chooseTimeType) }
    suspend fun vipCodeRecord() = launchAwait { repo.vipCodeRecord() }

    suspend fun urlCheck(webUrl: String?) = launchAwait { repo.urlCheck(webUrl.orEmpty()) }

    /**
     * Takes non-null strings, so unlike its neighbours it sends name and idCard without orEmpty.
     */
    suspend fun authentication(name : String, idCard : String) = launchAwait { repo.authentication(name,idCard) }

    suspend fun accountAppeal(content: String?, email: String?, phone: String?) = launchAwait { repo.accountAppeal(content.orEmpty(),email.orEmpty(),phone.orEmpty()) }

    suspend fun subscribePriceSet(subscribeMonth: String?, subscribeSeason: String?, subscribeYear : String?) = launchAwait { repo.subscribePriceSet(subscribeMonth.orEmpty(),subscribeSeason.orEmpty(),subscribeYear.orEmpty()) }

    suspend fun getAuthSubscribeInfo(userId: String?) = launchAwait { repo.getAuthSubscribeInfo(userId.orEmpty()) }

    suspend fun getCoinAccount() = launchAwait { repo.getCoinAccount() }
    suspend fun getGoldGoodsList() = launchAwait { repo.getGoldGoodsList() }
    /**
     * year and month are sent without range checks.
     */
    suspend fun getGoldUserRecords(year: Int, month: Int) = launchAwait { repo.getGoldUserRecords(year, month) }
    suspend fun getAuthGoldRecords(year: Int, month: Int) = launchAwait { repo.getAuthGoldRecords(year, month)}

}
