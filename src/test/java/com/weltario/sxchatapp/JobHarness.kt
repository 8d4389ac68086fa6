package com.weltario.sxchatapp

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.utils.DoubleUtils
import com.weltario.sxchatapp.base.BaseActivity
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.bean.LoginRegisterResult
import com.weltario.sxchatapp.databinding.ActivityMainBinding
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.CoreService
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.listener.ChatMessageListener
import com.weltario.sxchatapp.livedatabus.event.MessageSendStatue
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.server.Server
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import androidx.lifecycle.lifecycleScope
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor

/**
 * The test host: what MainActivity hosts once past its signature check (which finishes MainActivity under
 * Robolectric and stays in force): activity_main's nav host, and the IM channel posts handed to the IM core
 * the way MainActivity hands them (4097 starts the IM core as its loadUserData does).
 */
class JobHost : BaseActivity<ActivityMainBinding>() {
    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)
    override fun isNeedEventBus() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_IMessage)
        super.onCreate(savedInstanceState)
        LiveDataBus.getInstance().with("roomJoined").observe(this) { lifecycleScope.launch { JobHarness.syncRooms() } } // as MainActivity.addIMListener
    }

    /**
     * Android drops a broadcast still queued for a receiver that was unregistered meanwhile; Robolectric delivers
     * it (to a page whose view is gone). The host's receivers are registered through a wrapper that forgets them.
     */
    val wrappers = HashMap<BroadcastReceiver, BroadcastReceiver>()

    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter?, flags: Int): Intent? {
        val r = receiver ?: return super.registerReceiver(null, filter, flags)
        val w = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { if (wrappers[r] === this) r.onReceive(context, intent) }
        }
        wrappers[r] = w
        return super.registerReceiver(w, filter, flags)
    }

    override fun unregisterReceiver(receiver: BroadcastReceiver?) = super.unregisterReceiver(wrappers.remove(receiver) ?: receiver)

    val nav: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The fragment the nav host shows. */
    val shown: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** The IM core MainActivity keeps (its mCoreManage), started on 4097. */
    var core: CoreManager? = null

    override fun handleEventBus(code: Int, data: Any?) {
        when (code) {
            ChannelCode.USER_LOGIN_SUCCESS -> CoreManager.getInstance(this).self?.let {
                JobHarness.later += { core = JobHarness.startIm(it.userId, it.password, it.nickName) }
                lifecycleScope.launch { JobHarness.syncContacts(); JobHarness.syncRooms() }
            }
            ChannelCode.USER_LOGOUT -> core?.logout()
            ChannelCode.IM_SEND_MESSAGE -> (data as? ChatMessage)?.let { core?.sendChatMessage(it.toUserId, it) }
            ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND -> (data as? NewFriendMessage)?.let { core?.sendNewFriendMessage(it.toUserId, it) }
            ChannelCode.IM_SEND_GROUP_MESSAGE -> (data as? ChatMessage)?.let { core?.sendMucChatMessage(it.toUserId, it) }
        }
    }

    /** Logs [user] in through the app's LoginFragment ([JobHarness.logIn]) and waits for the IM login. */
    fun login(user: TestUser): JobHost {
        nav.setGraph(R.navigation.login_navigation)
        JobHarness.logIn(this, user)
        JobHarness.waitUntil(30) { core?.isLogin == true }
        return this
    }

    /** Navigates to [destination] and returns the fragment shown there. */
    fun open(destination: Int, args: Bundle? = null): Fragment {
        nav.navigate(destination, args)
        JobHarness.waitUntil { nav.currentDestination?.id == destination && shown?.tag == nav.currentBackStackEntry?.id && shown?.view != null }
        return shown!!
    }
}

data class TestUser(val phone: String, val password: String, val userId: String, val token: String = "")

/**
 * Shared setup for the job tests: one backend stand-in per JVM (it creates the users' XMPP accounts on the
 * Prosody of stubs/prosody), the app's config pointed at it, fresh users, the host, and the waits and taps.
 */
object JobHarness {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val phones = AtomicInteger((System.currentTimeMillis() / 1000 % 10_000_000).toInt())

    val server: Server by lazy {
        val prosody = File("../stubs/prosody/prosody.cfg.lua").absoluteFile
        System.setProperty("sxchat.prosodyctl", "prosodyctl --config ${prosody.path}")
        // Each Robolectric sandbox (one per graphics mode) has its own stand-in: each gets user ids of its own
        val sandbox = Integer.getInteger("sxchat.sandboxes", 0).also { System.setProperty("sxchat.sandboxes", "${it + 1}") }
        System.setProperty("sxchat.first.user.id", (200001 + ProcessHandle.current().pid() % 1000 * 1000 + sandbox * 1_000_000).toString())
        Server.start(0)
    }

    /** The config the app receives from the stand-in, saved where SplashActivity saves it. */
    fun configure() {
        endPreviousHosts()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port.toString())
        NetRoute.base_url = server.base() + "/"
        val json = URL(server.base() + "/config").readText()
        val config = GsonUtils.fromJson(GsonUtils.getGson().toJsonTree(GsonUtils.fromJson(json, Map::class.java)["data"]).toString(), ConfigBean::class.java)
        CoreManager.getInstance(app).saveConfigBean(config)
        SPUtils.getInstance().put("website", config.website)
    }

    /** A fresh user with an SMS code the stand-in issued, registered through the app's own register request. */
    fun newUser(password: String = "pass1234"): TestUser {
        configure()
        val phone = "13" + "%09d".format(phones.incrementAndGet())
        val vm = CommonViewModel()
        call { vm.sendCode(phone, "zh", "86", 1, "") }
        val code = smsCode(phone)
        val params = hashMapOf("userType" to "0", "telephone" to phone, "smsCode" to code.toString(),
            "password" to LoginPassword.encodeMd5(password), "areaCode" to "86", "isSmsRegister" to "1")
        val result = call { vm.register(params) }
        val data = result.data?.data ?: fail("register failed: ${result.message}").let { "" }
        val user = GsonUtils.fromJson(AES.decryptStringFromBase64(data, MD5.encrypt("API_ENCRYPT_KEY_PLACEHOLDER")), LoginRegisterResult::class.java)
        return TestUser(phone, password, user.userId!!, user.accessToken)
    }

    /** The SMS code the stand-in sent to this phone (its log stands for the phone). */
    fun smsCode(phone: String): String =
        (server.field("accounts")!!.field("smsCodes") as Map<*, *>)["86:$phone"] as String? ?: fail("no SMS code for $phone").let { "" }

    private var host: JobHost? = null

    /**
     * The send states the IM core reports, handed on to the chat pages as MainActivity.addIMListener does; each one
     * is posted on its own, as the second user's core in this process would otherwise merge into the same post.
     */
    private val sendStates by lazy {
        ListenerManager.getInstance().addChatMessageListener(object : ChatMessageListener {
            override fun onNewMessage(fromUserId: String?, message: ChatMessage?, isGroupMsg: Boolean) = false
            override fun onMessageSendStateChange(messageState: Int, msgId: String?) {
                android.os.Handler(Looper.getMainLooper()).post { LiveDataBus.getInstance().with<MessageSendStatue>("messageStatue").value = MessageSendStatue(msgId, messageState) }
            }
        })
    }

    /** The host on the app's graph, config pointed at the stand-in. */
    fun launch(): JobHost {
        prepare()
        return Robolectric.buildActivity(JobHost::class.java).setup().also { hosts += it }.get().also { host = it; idle() }
    }

    /** Before an activity of a test starts: the config pointed at the stand-in, what earlier tests left cleared. */
    fun prepare() {
        configure()
        sendStates
        host?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) } // a previous host
        // The main Choreographer and Compose's UI dispatchers outlive a test; what it left scheduled was dropped with its looper queue
        android.view.Choreographer::class.java.getDeclaredField("mFrameScheduled").apply { isAccessible = true }.setBoolean(android.view.Choreographer.getInstance(), false)
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).forEach { c -> listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(c[ContinuationInterceptor], false) } }
        // A bus post that a test's dropped looper queue never delivered would hold back every later post on its channel
        val pending = LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        (LiveDataBus.getInstance().field("channels") as Map<*, *>).values.forEach { pending.set(it, notSet) }
        // So would an EventBus post from another thread: its main-thread poster waits for the dropped message
        val poster = EventBus.getDefault().field("mainThreadPoster")!!
        poster.field("queue")!!.let { q -> listOf("head", "tail").forEach { q.javaClass.getDeclaredField(it).apply { isAccessible = true }.set(q, null) } }
        poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
        // PictureSelector skips an open within 600 ms of its last; that static mark outlives a test's clock
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -600)
        UiHarness.stale = UiHarness.windows()
    }

    private val hosts = mutableListOf<ActivityController<JobHost>>()

    /**
     * Ends the hosts of earlier tests in this one, so none of their work is left to run later (a stale commit
     * detached their fragments in the middle of another test). A new test has forgotten the receivers the old
     * fragments registered, so they are registered here again first, for the fragments to unregister as they end.
     */
    private fun endPreviousHosts() {
        val old = hosts.filter { it.get().application !== app }.also { hosts -= it.toSet() }
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        old.forEach { c ->
            if (EventBus.getDefault().isRegistered(c.get())) EventBus.getDefault().unregister(c.get())
            c.get().supportFragmentManager.fragments.flatMap { all(it) }.forEach { f ->
                generateSequence<Class<*>>(f.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    .filter { BroadcastReceiver::class.java.isAssignableFrom(it.type) }
                    .mapNotNull { it.isAccessible = true; it.get(f) as BroadcastReceiver? }
                    .forEach { app.registerReceiver(c.get().wrappers[it] ?: it, IntentFilter(), Context.RECEIVER_NOT_EXPORTED) }
            }
            runCatching { c.pause().stop().destroy() }
        }
    }

    /** Starts the IM core for a user as MainActivity.loadUserData does (CoreService, then CoreManager.init). */
    fun startIm(userId: String?, password: String?, nickName: String?): CoreManager {
        val service = Robolectric.buildService(CoreService::class.java, CoreService.getIntent(app, userId, password, nickName))
            .create().startCommand(0, 1).get()
        val intent = Intent(app, CoreService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CoreService::class.java), service.onBind(intent))
        return CoreManager(app, null).also { it.init(true, true); idle() }
    }

    /** A second user on another device, logged in to IM only (see im/CoreManagerTest). */
    fun imUser(user: TestUser): CoreManager =
        startIm(user.userId, LoginPassword.encodeMd5(user.password), user.phone).also { core -> waitUntil { core.isLogin } }

    /** Runs a suspending call of the app off the main thread while the main looper runs (the app's callbacks post to it). */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun <T> call(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        waitUntil { job.isCompleted }
        return job.getCompleted()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Work a looper task asks for that must run outside the looper (Robolectric's service controllers idle it). */
    val later = mutableListOf<() -> Unit>()

    /** Lets the main looper and real time run until [condition] holds, else fails. */
    fun waitUntil(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out; last toast: ${lastToast()}")
            idle()
            later.toList().also { later.clear() }.forEach { it() }
            Thread.sleep(20)
        }
    }

    /** Taps [view] as a user does: only where it shows and takes room. */
    fun click(view: View) {
        idle()
        if (!view.isShown || view.width == 0 || view.height == 0) fail("cannot tap ${view.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")}: shown ${view.isShown}, ${view.width}x${view.height}")
        view.performClick()
        idle()
    }

    fun type(view: EditText, text: String) {
        view.setText(text)
        idle()
    }

    /** The first visible view showing [text] under [root] (and in the shown dialogs when [dialogs] is set). */
    fun findText(root: View, text: String, dialogs: Boolean = true): View? {
        val roots = listOf(root) + if (dialogs) ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } else emptyList()
        return roots.firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The text of the latest toast, also where it shows in its own view (blankj ToastUtils). */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Logs [user] in through the LoginFragment that [activity]'s nav host (activity_main's) shows and waits for the
     * app graph. The app graph starts on the short-video home, whose endless Compose animations keep Robolectric's
     * looper from settling, so the activity lands on the messages tab instead (video tests open the feed themselves).
     */
    fun logIn(activity: FragmentActivity, user: TestUser) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                if (destination.id != R.id.shortVideoHomeFragment) return
                controller.removeOnDestinationChangedListener(this)
                controller.navigate(R.id.msgFragment, null, NavOptions.Builder().setPopUpTo(R.id.shortVideoHomeFragment, true).build())
            }
        })
        idle()
        findText(activity.window.decorView, "同意", dialogs = true)?.let { click(it) }
        val shown = { host.childFragmentManager.primaryNavigationFragment }
        waitUntil { shown()?.view?.findViewById<View>(R.id.et_account) != null }
        val login = shown()!!.requireView()
        type(login.findViewById(R.id.et_account), user.phone)
        type(login.findViewById(R.id.et_password), user.password)
        login.findViewById<android.widget.CompoundButton>(R.id.cb_check).isChecked = true
        click(login.findViewById(R.id.btn_login))
        waitUntil(30) { host.navController.currentDestination?.id == R.id.msgFragment }
    }

    /** The contacts from the server stored as MainActivity.loadUserData stores them (its getContactsFormService). */
    suspend fun syncContacts() = FriendViewModel().loadContactList(UserCache.getUserAccessToken(app)).data?.let {
        FriendDao.getInstance().addAttentionUsers(UserCache.getUserId(app), it) { LiveDataBus.getInstance().with("friendStatue").postValue("") }
    }

    /** The rooms from the server stored as MainActivity.loadUserData stores them (its getGroupFromService). */
    suspend fun syncRooms() = ChatViewModel().getMyRoomList(0).data?.let {
        FriendDao.getInstance().addRooms(android.os.Handler(Looper.getMainLooper()), UserCache.getUserId(app), it) { LiveDataBus.getInstance().with("friendStatue").postValue("") }
    }

    /** [call] as [user] on another device: the app's own request with that user's access token. */
    fun <T> asUser(user: TestUser, block: suspend () -> T): T {
        val sp = UserSp.getInstance(app)
        val own = sp.getAccessToken("")
        sp.accessToken = user.token
        try {
            return call(block)
        } finally {
            sp.accessToken = own
        }
    }

    /** [a] and [b] become friends on the stand-in through the app's own requests: [b] asks, [a] accepts. */
    fun befriend(a: TestUser, b: TestUser) {
        asUser(b) { FriendViewModel().addFriend(b.userId, a.userId, 6) }
        asUser(a) { FriendViewModel().agreeFriend(a.userId, b.userId) }
    }

    /** The first shown view that [match]es in any window (activity, dialogs, popups), the newest window first. */
    fun inWindows(match: (View) -> Boolean): View? =
        UiHarness.windows().reversed().firstNotNullOfOrNull { find(it, match) }

    fun shownById(id: Int): View? = inWindows { it.id == id }

    /** Waits for [text] in any window and taps it: its nearest clickable ancestor (a button, a list row). */
    fun tap(text: String) {
        var view: View? = null
        waitUntil { view = inWindows { it is TextView && it.text.toString() == text && generateSequence<View>(it) { v -> v.parent as? View }.any { v -> v.hasOnClickListeners() } }; view != null }
        click(generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() })
    }
}
