/*
 * Builds the password-reset request on each invocation: it generates fresh DH and RSA key pairs,
 * runs both private keys through SecureChatUtil with the new password, derives a mac from password
 * and phone number, and sends these with the code, area code, encodeMd5 password and serial to
 * CommonService.forgetPassword.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.secure.DH
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.RSA
import com.weltario.sxchatapp.utils.secure.SecureChatUtil
import retrofit2.Call

/**
 * <pre>
 *     desc   : 忘记密码
 * </pre>
 */
class ForgetPasswordCall(private val password: String, private val phoneNumber: String, private val authCode: String, private val areaCode: String, private val serial: String) {

    suspend operator fun invoke(service: CommonService): Call<BaseData<Any>> {

        // A retried invocation therefore uploads different keys than the previous attempt.
        val pairDH: DH.DHKeyPair = DH.genKeyPair()
        val dhPublicKey = pairDH.publicKeyBase64
        val dhPrivateKey = pairDH.privateKeyBase64

        val encryptedDH = SecureChatUtil.aesEncryptDHPrivateKey(password, dhPrivateKey)

        val pairRSA: RSA.RsaKeyPair = RSA.genKeyPair()
        val rsaPublicKey = pairRSA.publicKeyBase64
        val rsaPrivateKey = pairRSA.privateKeyBase64

        val encryptedRSA = SecureChatUtil.aesEncryptRSAPrivateKey(password, rsaPrivateKey)

        val mac = SecureChatUtil.signatureUploadKeys(password, phoneNumber)

        val map: HashMap<String, Any> = HashMap()
        map["dhPublicKey"] = dhPublicKey
        // Public keys are sent as their Base64 strings; the private-key fields hold the
        // SecureChatUtil results instead.
        map["dhPrivateKey"] = encryptedDH
        map["rsaPublicKey"] = rsaPublicKey
        map["rsaPrivateKey"] = encryptedRSA
        map["mac"] = mac
        map["telephone"] = phoneNumber
        map["randcode"] = authCode
        map["areaCode"] = areaCode
        // The plain password never enters the map; newPassword holds only its encodeMd5 value.
        val encodedPassword = LoginPassword.encodeMd5(password)
        map["newPassword"] = encodedPassword
        map["serial"] = serial
        return service.forgetPassword(map)
    }

}
