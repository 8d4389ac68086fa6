package com.weltario.sxchatapp.im

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.AppConfig
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.sp.UserSp

/**
 * The app's side of the IM core: the server configuration, the logged-in user, and the calls the
 * screens make. It binds to [CoreService], which holds the XMPP connection, and hands sends to it;
 * [CoreStatusListener.onCoreReady] fires once the service is bound.
 */
class CoreManager(private val context: Context, private val statusListener: CoreStatusListener?) {
    private var service: CoreService? = null
    private var bound = false
    private val appContext: Context
        get() = context.applicationContext ?: context

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = (binder as? CoreService.CoreBinder)?.service
            service?.let { sServices[it.loginUserId] = it }
            statusListener?.onCoreReady()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /** The configuration the app received at start (ConfigBean from /configv1). */
    val config: AppConfig
        get() = configBean

    var self: User?
        get() = sSelf
        set(value) {
            sSelf = value
        }

    /** True while the bound service is logged in to the IM server. */
    val isLogin: Boolean
        get() = service?.isAuthenticated == true

    /** True once this manager is bound to the IM service, so sends can be handed on. */
    val isServiceReady: Boolean
        get() = service != null

    fun saveConfigBean(bean: ConfigBean) {
        sConfigBean = bean
        SPUtils.getInstance().put(KEY_CONFIG, GsonUtils.toJson(bean))
    }

    /** The logged-in user stored on this device, or null when nobody is logged in. */
    fun queryUserInfo(ctx: Context): User? {
        val userId = UserSp.getInstance(ctx).getUserId("")
        if (userId.isNullOrEmpty()) return null
        return UserDao.getInstance().getUserByUserId(userId)
    }

    /**
     * Binds to [CoreService]; with [login] the service (started by the caller with the user's
     * credentials) logs in when it is not already.
     */
    fun init(bind: Boolean, login: Boolean) {
        if (bind && !bound) {
            // Bound through the application; the activity that made this manager releases it (unbind) at its end.
            bound = appContext.bindService(Intent(appContext, CoreService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
        if (login) service?.login()
    }

    /** Logs in again when the connection was lost, starting the service for the stored user when needed. */
    fun autoReconnect(activity: Activity) {
        val current = service
        if (current != null) {
            current.login()
            return
        }
        val user = self ?: queryUserInfo(activity) ?: return
        activity.startService(CoreService.getIntent(activity, user.userId, user.password, user.nickName))
        init(true, false)
    }

    fun sendChatMessage(toUserId: String, message: ChatMessage) {
        service?.sendChatMessage(toUserId, message)
    }

    fun sendNewFriendMessage(toUserId: String, message: NewFriendMessage) {
        service?.sendNewFriendMessage(toUserId, message)
    }

    fun sendMucChatMessage(roomJid: String, message: ChatMessage) {
        service?.sendMucChatMessage(roomJid, message)
    }

    /**
     * Leaves the room roomJid on the IM server (after the HTTP side removed us). Screens call it on getInstance(),
     * so a manager that is not bound hands it to the service bound for the logged-in user (MainActivity's).
     */
    fun exitMucChat(roomJid: String) {
        (service ?: sSelf?.userId?.let { sServices[it] })?.exitMucChat(roomJid)
    }

    /** Releases this manager's binding; the started service keeps the user logged in. */
    fun unbind() {
        if (bound) appContext.unbindService(connection)
        bound = false
        service = null
    }

    /** Logs out of the IM server and stops the service. */
    fun logout() {
        service?.let { sServices.remove(it.loginUserId, it) }
        service?.logout()
        if (bound) appContext.unbindService(connection)
        bound = false
        service = null
        sSelf = null
    }

    companion object {
        private const val KEY_CONFIG = "im_config_bean"

        @Volatile
        private var sInstance: CoreManager? = null

        @Volatile
        private var sSelf: User? = null

        /** The bound services by their user id. */
        private val sServices = java.util.concurrent.ConcurrentHashMap<String, CoreService>()

        @Volatile
        private var sConfigBean: ConfigBean? = null

        /** The configuration saved by saveConfigBean, also after a restart of the process. */
        internal val configBean: ConfigBean
            get() = sConfigBean ?: (GsonUtils.fromJson(SPUtils.getInstance().getString(KEY_CONFIG, ""), ConfigBean::class.java)
                ?: ConfigBean()).also { sConfigBean = it }

        @JvmStatic
        fun getInstance(context: Context): CoreManager =
            sInstance ?: synchronized(this) {
                sInstance ?: CoreManager(context.applicationContext ?: context, null).also { sInstance = it }
            }

        @JvmStatic
        fun requireSelf(context: Context): User =
            sSelf ?: getInstance(context).queryUserInfo(context) ?: error("no user is logged in")
    }
}
