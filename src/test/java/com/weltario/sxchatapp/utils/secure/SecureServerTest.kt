package com.weltario.sxchatapp.utils.secure

import com.google.gson.Gson
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.server.Server
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL
import java.net.URLEncoder

/** The app's utils.secure against the backend stand-in: both sides of every encrypted exchange must agree. */
@RunWith(RobolectricTestRunner::class)
class SecureServerTest {
    companion object {
        lateinit var server: Server

        @BeforeClass @JvmStatic fun up() { server = Server.start(0) }

        @AfterClass @JvmStatic fun down() = server.stop()
    }

    private val gson = Gson()

    @Suppress("UNCHECKED_CAST")
    private fun call(path: String, vararg kv: Pair<String, String>): Map<String, Any?> {
        val q = kv.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
        return gson.fromJson(URL("${server.base()}$path?$q").readText(), Map::class.java) as Map<String, Any?>
    }

    @Suppress("UNCHECKED_CAST")
    private fun data(env: Map<String, Any?>): Map<String, Any?> {
        assertEquals(env["resultMsg"].toString(), 1.0, env["resultCode"])
        return env["data"] as? Map<String, Any?> ?: emptyMap()
    }

    @Test
    fun configDecryptsWithTheSplashKey() {
        val env = call("/configv1")
        val json = AES.decryptStringFromBase64(env["data"] as String, MD5.encrypt("APP_KEY_PLACEHOLDER"))
        assertEquals("${server.base()}/", gson.fromJson(json, ConfigBean::class.java).apiUrl)
    }

    /** Register, the password login as LoginFragment runs it, then the secure-chat keys after a password reset. */
    @Test
    fun registerLoginAndResetInteroperate() {
        val phone = "1370000${(1000..9999).random()}"
        fun sms(isRegister: String) = data(call("/sendSms", "telephone" to phone, "areaCode" to "86", "isRegister" to isRegister))["code"] as String
        val params = hashMapOf("telephone" to phone, "areaCode" to "86", "smsCode" to sms("1"), "password" to LoginPassword.encodeMd5("pw1"))
        val regKey = MD5.encrypt("YOUR_REGISTER_KEY")
        params["mac"] = MAC.encodeBase64(("YOUR_REGISTER_KEY" + Parameter.joinValues(params) + "9").toByteArray(), regKey)
        val reg = data(call("/account/register", "salt" to "9", "userInfo" to AES.encryptBase64(gson.toJson(params), regKey)))
        val userId = gson.fromJson(AES.decryptStringFromBase64(reg["data"] as String, MD5.encrypt("API_ENCRYPT_KEY_PLACEHOLDER")), Map::class.java)["userId"] as String

        val pwd = LoginPassword.encode("pw1")
        val md5Pwd = LoginPassword.md5(pwd)
        val keyPair = RSA.genKeyPair()
        val privateKey = AES.encryptBase64(keyPair.privateKey, pwd)
        data(call("/authkeys/uploadLoginKey", "userId" to userId, "publicKey" to keyPair.publicKeyBase64, "privateKey" to privateKey, "salt" to "1",
            "mac" to MAC.encodeBase64("API_KEY_PLACEHOLDER$userId$privateKey${keyPair.publicKeyBase64}1".toByteArray(), md5Pwd)))
        val code = data(call("/authkeys/loginCode", "account" to phone, "areaCode" to "86", "salt" to "2",
            "mac" to MAC.encodeBase64("YOUR_HMAC_KEY86${phone}2".toByteArray(), md5Pwd)))["code"] as String
        val stored = data(call("/authkeys/getLoginPrivateKey", "userId" to userId, "salt" to "3",
            "mac" to MAC.encodeBase64("YOUR_HMAC_KEY${userId}3".toByteArray(), md5Pwd)))["privateKey"] as String
        val pm = RSA.decryptFromBase64(code, AES.decryptFromBase64(stored, pwd))
        val map = hashMapOf<String?, String?>("xmppVersion" to "1", "model" to "robo", "osVersion" to "15", "serial" to "s1")
        map["mac"] = MAC.encodeBase64(("YOUR_MAC_SALT" + userId + Parameter.joinValues(map) + "4" + md5Pwd).toByteArray(), pm)
        val login = data(call("/account/login", "data" to AES.encryptBase64(gson.toJson(map), pm), "userId" to userId, "loginType" to "1", "salt" to "4"))
        val session = gson.fromJson(AES.decryptStringFromBase64(login["data"] as String, pm), Map::class.java)
        assertNotEquals(null, session["accessToken"])

        val dh = DH.genKeyPair()
        val rsa = RSA.genKeyPair()
        data(call("/user/password/reset/v1", "telephone" to phone, "areaCode" to "86", "randcode" to sms("0"), "newPassword" to LoginPassword.encodeMd5("pw2"),
            "dhPublicKey" to dh.publicKeyBase64, "dhPrivateKey" to SecureChatUtil.aesEncryptDHPrivateKey("pw2", dh.privateKeyBase64),
            "rsaPublicKey" to rsa.publicKeyBase64, "rsaPrivateKey" to SecureChatUtil.aesEncryptRSAPrivateKey("pw2", rsa.privateKeyBase64),
            "mac" to SecureChatUtil.signatureUploadKeys("pw2", phone)))
        val smsParams = hashMapOf("loginType" to "1")  // the reset ended the session: log in again by SMS code
        val smsKey = LoginPassword.encode(sms("0"))
        val smsLogin = data(call("/account/smsLogin", "account" to phone, "areaCode" to "86", "loginType" to "1",
            "data" to AES.encryptBase64(gson.toJson(smsParams), smsKey)))
        val token = gson.fromJson(AES.decryptStringFromBase64(smsLogin["data"] as String, smsKey), Map::class.java)["accessToken"] as String
        val user = data(call("/user/get", "access_token" to token))
        assertEquals(dh.privateKeyBase64, SecureChatUtil.aesDecryptDHPrivateKey(user["password"] as String, user["dhMsgPrivateKey"] as String))
        assertEquals(rsa.privateKeyBase64, SecureChatUtil.aesDecryptRSAPrivateMd5Key(user["password"] as String, user["rsaMsgPrivateKey"] as String))
    }
}
