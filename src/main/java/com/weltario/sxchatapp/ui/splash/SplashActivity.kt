/*
 * Runs the splash screen: it fetches an encrypted remote config, trying each URL in
 * NetRoute.base_url_array in turn, then stores cluster, website and avatar-path settings and hands
 * the config to CoreManager. After the config step, or once every URL has failed, goNext opens
 * MainActivity directly when no user ID is stored. Otherwise it sends an auto-login request that
 * is signed with a MAC and AES-encrypted using the stored login key. A successful login saves the
 * new access token and the user's rooms, and a failed login or room fetch still ends on
 * MainActivity. configIndex is the state that carries the URL fallback across the recursive
 * loadConfigNet calls.
 */
package com.weltario.sxchatapp.ui.splash

import android.content.Intent
import android.os.Handler
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.hjq.http.EasyHttp
import com.hjq.http.config.impl.EasyRequestUrl
import com.hjq.http.listener.OnHttpListener
import com.weltario.sxchatapp.MainActivity
import com.weltario.sxchatapp.base.BaseActivity
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.bean.LoginRegisterResult
import com.weltario.sxchatapp.databinding.ActivitySplashBinding
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.CoreStatusListener
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.Base64
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.lifeCycleOwner
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.utils.secure.Parameter
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>(), CoreStatusListener {
    /**
     * Index into NetRoute.base_url_array of the config URL being tried. Each failed or undecodable
     * response increments it, and reaching the array size stops the retries.
     */
    var configIndex = 0
    companion object{
        // Shared app key: MD5 of it decrypts the config, and it prefixes the auto-login MAC input
        private const val APP_KEY = "APP_KEY_PLACEHOLDER"
    }

    private val viewModel: CommonViewModel by viewModels()

    /**
     * Receives the decoded config through saveConfigBean in initJolnConfig.
     */
    val coreManager: CoreManager= CoreManager(this, this)

    /**
     * Captured once at construction and passed to every loadConfigNet attempt, so retries are
     * timed from the first request's start.
     */
    val requestTime = System.currentTimeMillis()
    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        loadConfigNet(requestTime = requestTime,coreManager = coreManager)
    }

    /**
     * 获取配置
     */
  fun loadConfigNet(requestTime: Long,coreManager: CoreManager){
        // For example, after one failed URL configIndex is 1 and the second array entry is
        // requested.
        val base_url = NetRoute.base_url_array[configIndex]
        EasyHttp.get(lifeCycleOwner(this))
            .api(EasyRequestUrl(base_url,"/configv1"))
            .request(object :OnHttpListener<BaseData<String?>?>{
                override fun onHttpSuccess(result: BaseData<String?>?) {
                    if (result==null)return
                    // Clock sync runs only for a positive server time; the server value is passed
                    // as both the second and third arguments, between the local request and
                    // response times.
                    if (result.currentTime != null &&
                        result.currentTime!! >0
                    ) {
                        TimeUtils.responseTime(
                            requestTime,
                            result.currentTime!!,
                            result.currentTime!!,
                            System.currentTimeMillis()
                        )
                    }
                    LogUtils.d("返回2==>data",result.data.toString())
                    // The data field is Base64 AES ciphertext whose key is the MD5 of APP_KEY.
                    val key = MD5.encrypt(APP_KEY)
                    val configJson = AES.decryptStringFromBase64(result.data?.toString(), key)
                    LogUtils.d("返回2==>",configJson.toString())
                    val bean = GsonUtils.fromJson(configJson, ConfigBean::class.java)
                    if (bean != null) {
                        // Falls back to the URL that served the config when apiUrl is null.
                        NetRoute.base_url = bean.apiUrl?:base_url
                        // Waits 1.5 s before persisting and continuing, so the splash stays up at
                        // least that long after a good config; lifecycleScope cancels the wait if
                        // the activity is destroyed.
                        lifecycleScope.launch {
                            delay(1500)
                            SPUtils.getInstance().put("appBaseUrl", bean.apiUrl?:base_url)
                            LogUtils.eTag("返回2==>", NetRoute.base_url.toString())
                            initJolnConfig(bean,coreManager)
                        }
                    } else {
                        // Example: with three URLs, the third failure leaves configIndex at 3 and
                        // goNext runs without any config.
                        configIndex+=1
                        if (configIndex>=NetRoute.base_url_array.size){
                            goNext()
                        }else{
                            loadConfigNet(requestTime = requestTime,coreManager= coreManager)
                        }
                    }
                }

                // Same fallback as an undecodable response; the toast appears on every failure and
                // once more after the last one.
                override fun onHttpFail(e: Throwable?) {
                    showToast("网络链接异常")
                    configIndex+=1
                    if (configIndex>=NetRoute.base_url_array.size){
                        showToast("网络链接异常")
                        goNext()
                    }else{
                        loadConfigNet(requestTime = requestTime,coreManager= coreManager)
                    }
                }

            })
    }

    /**
     * 初始化集群获取接口
     */
    fun initJolnConfig(loadServiceConfig: ConfigBean?,coreManager: CoreManager){
        loadServiceConfig?.let { it ->
            it.address?.let {
                // An empty address is not written, so any earlier cluster_area value stays.
                if (it.isNotEmpty())PreferenceUtils.putString(this, "cluster_area", it)
            }
            it.website?.let {
                SPUtils.getInstance().put("website", it)
            }
            (it.downloadAvatarUrl ?: "").let {
                SPUtils.getInstance().put(
                    "avatarThumbHead",
                    it + "avatar/t"
                )
                SPUtils.getInstance().put(
                    "avatarTrueHead",
                    it + "avatar/o"
                )
                SPUtils.getInstance().put(
                    "avatarGroupTrueHead",
                    it + "avatar_group/o"
                )
                SPUtils.getInstance().put(
                    "avatarGroupThumbHead",
                    it + "avatar_group/t"
                )
            }
            // Each flag is true only for the value 1; null or any other value gives false.
            BaseApplication.IS_OPEN_CLUSTER = it.isOpenCluster == 1
            BaseApplication.IS_SUPPORT_SECURE_CHAT = it.isOpenSecureChat == 1
            coreManager.saveConfigBean(it)
            goNext()
        }

    }

    fun goNext(){
        // Empty default, so a missing ID takes the no-login path.
        val userId = UserSp.getInstance(this).getUserId("")
        if (userId.isNullOrEmpty()){
            toNavigateHome()
        }else{
            // Exceptions thrown while building the signed request send the user to MainActivity
            // without logging in.
            try {
                goAutoLogin(userId)
            } catch (e: Exception) {
                toNavigateHome()
            }
        }

    }

    /**
     * 自动登录
     */
    private fun goAutoLogin(
        userId:String
    ) {
        val accessToken = UserSp.getInstance(this).loginToken
        val loginKey = UserSp.getInstance(this).loginKey
        // The current millis serve as the salt, which is both sent and appended to the signed
        // string, so each request's signature differs.
        val salt = System.currentTimeMillis().toString()

        val params = hashMapOf<String, String>()
        params["serial"] = DeviceInfoUtil.getDeviceId(this)
        params["deviceId"] = "android"
        params["salt"] = salt
        params["deviceKey"] =DeviceInfoUtil.getModel()
        params["loginToken"] = accessToken!!
        // The stored loginKey is Base64; the decoded bytes are the key for both the MAC and the
        // AES step.
        val encryptionKey = Base64.decode(loginKey)
        // Signed input is APP_KEY, userId, token, the joined param values and the salt
        // concatenated; at this point params has neither mac nor data.
        val signData = "${APP_KEY}${userId}${accessToken}${Parameter.joinValues(params)}${salt}"

        val sign = MAC.encodeBase64(signData.toByteArray(), encryptionKey)

        // mac is added after signing, so it is not part of its own input.
        params["mac"] = sign!!

        // The whole map, mac included, is serialized and encrypted, then stored under data, so the
        // request carries both the plain fields and the encrypted copy.
        val signs = GsonUtils.toJson(params)
        val data = AES.encryptBase64(signs, encryptionKey)
        params["data"] = data

        lifecycleScope.launch{
            // success and failure are checked independently on the returned result.
            viewModel.autoLogin(
                params
            ).apply {
                if (success){
                    this.data?.let {
                        LogUtils.d("业务自动登录成功")
                        // The response payload is decrypted with the same key used for the
                        // request.
                        val dataValue = AES.decryptStringFromBase64(it.data, encryptionKey)!!
                        decodeData(dataValue)
                        getUserRooms(userId)
                    }
                }
                if (failure){
                    LogUtils.d("业务自动登录失败")
                    toNavigateHome()
                }
            }
        }
    }

    private fun decodeData(resultJson: String) {
        val result = GsonUtils.fromJson(resultJson, LoginRegisterResult::class.java)
        // Only the access token is kept from the login result.
        UserSp.getInstance(this).accessToken = result.accessToken
    }

    private fun getUserRooms(userId:String){
        lifecycleScope.launch{
            viewModel.getUserRooms().apply {
                if (success){
                    // A null or empty room list skips saving but still navigates.
                    if (!data.isNullOrEmpty()){
                        //保存数据
                        FriendDao.getInstance().saveRooms(userId, data)
                    }
                    toNavigateHome()
                }
                if (failure){
                    toNavigateHome()
                    LogUtils.d(message?:"")
                }
            }
        }
    }

    private fun toNavigateHome() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash, so Back from MainActivity does not return here.
        finish()
    }

    /**
     * No work is done when the core reports ready.
     */
    override fun onCoreReady() {}
}
