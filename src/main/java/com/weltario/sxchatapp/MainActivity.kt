/*
 * Hosts the app's main screen and ties the tab UI, the IM core, push registration, sharing and
 * video publishing together. initView runs a package-signature check, wires the bottom navigation
 * to the nav host, registers a local broadcast receiver, checks the login, adds IM and LiveDataBus
 * listeners, checks for an app update and handles an incoming share intent. Badge counts for the
 * message tab come from FriendDao totals or from incremental changes driven by broadcasts and bus
 * channels. The IM core is created only in loadUserData, either after the login check passes or
 * after a USER_LOGIN_SUCCESS event. The send paths in handleEventBus and the listeners removed in
 * onDestroy depend on that object and on the listener fields.
 */
package com.weltario.sxchatapp

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Process
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.dylanc.activityresult.launcher.StartActivityLauncher
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.push.HmsMessaging
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.base.BaseActivity
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.ActivityMainBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.dialog.AppUpgradeDialog
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.event.MessageEventeCancelOrHangUp
import com.weltario.sxchatapp.helper.LoginHelper
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.CoreService
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.im.listener.AuthStateListener
import com.weltario.sxchatapp.im.listener.ChatMessageListener
import com.weltario.sxchatapp.im.listener.MucListener
import com.weltario.sxchatapp.im.listener.NewFriendListener
import com.weltario.sxchatapp.joln.publishvideo.PublishOptionsDialogFragment
import com.weltario.sxchatapp.joln.publishvideo.PublishOptionsFlow
import com.weltario.sxchatapp.joln.publishvideo.PublishVideoActivity
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.MessageSendStatue
import com.weltario.sxchatapp.push.HuaweiPushService
import com.weltario.sxchatapp.push.OppoPushMessageService
import com.weltario.sxchatapp.push.OppoPushServiceAndroidQ
import com.weltario.sxchatapp.push.VivoPushMessageReceiver
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.AppUtils
import com.weltario.sxchatapp.utils.Base64
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.UpdateManger
import com.weltario.sxchatapp.utils.jolnChannelCode
import com.weltario.sxchatapp.utils.lifeCycleOwner
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toColorValue
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.Parameter
import com.weltario.sxchatapp.utils.secure.SecureChatUtil
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import com.xiaomi.mipush.sdk.MiPushClient

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * Main tab activity that also receives the EasyPermissions callbacks and the publish choice
 * through PublishOptionsFlow.onPublishOptionSelected, which PublishOptionsDialogFragment leads to.
 */
@Suppress("DEPRECATION")
class MainActivity : BaseActivity<ActivityMainBinding>(), EasyPermissions.PermissionCallbacks,
    PublishOptionsFlow {

    companion object {
        /**
         * Request code that onActivityResult matches to continue an APK install after the user
         * returns from the install-permission screen.
         */
        val APP_UPDATE_RESULT = 333
    }

    /**
     * Stays null until loadUserData creates it, so every use goes through a null-safe call and
     * does nothing before the IM core exists.
     */
    private var mCoreManage: CoreManager? = null
    /**
     * Assigned in onCreate before super.onCreate, so the launcher is registered before the
     * activity reaches STARTED, as the Activity Result API requires.
     */
    private lateinit var publishShortVideoCameraLauncher: ActivityResultLauncher<Intent>

    private val viewModel: CommonViewModel by viewModels()

    private val friendModel: FriendViewModel by viewModels()

    private val imViewModel: IMViewModel by viewModels()
    private val chatViewModel: ChatViewModel by viewModels()

    /**
     * Lazily opened LiveDataBus channel; the first access happens in addIMListener, so later posts
     * from elsewhere reach the same wrapper.
     */
    val unReadObserver: LiveDataWrapper<Boolean> by lazy { createUnReadObserver() }

    val unNewFriendsMgsObserver: LiveDataWrapper<Int> by lazy { createUnNewFriendsMgsObserver() }

    val outLoginObserver: LiveDataWrapper<Int> by lazy { createOutLoginObserver() }

    /**
     * Read from UserSp on every access with "" as default, so it becomes empty once exitLogin
     * clears the stored user id.
     */
    val mLoginUserId: String
        get() = UserSp.getInstance(this).getUserId("")

    /**
     * Queries UserDao on every access, so it always reflects the stored row for the current
     * mLoginUserId.
     */
    val mUser: User
        get() = UserDao.getInstance().getUserByUserId(mLoginUserId)

    /**
     * Created during construction so that it registers with the activity early; AppUpgradeDialog
     * uses it to start the download or install flow.
     */
    private var startActivityLauncher = StartActivityLauncher(this)

    /**
     * The four listener instances are kept so onDestroy can remove exactly the objects that
     * addIMListener added to ListenerManager.
     */
    private var imAuthListener: AuthStateListener? = null
    private var imChatListener: ChatMessageListener? = null
    private var imNewFriendListener: NewFriendListener? = null
    private var imMucListener: MucListener? = null

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Handles the camera result for short-video publishing: a cancelled result is ignored, a
        // missing output URI or an image result produces a toast, and a duration outside the
        // allowed range stops the flow; otherwise the publish page opens with the video and a
        // cover.
        publishShortVideoCameraLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // The output URI comes back through the result intent; when the helper returns null
            // the user is told to retry and the intent is logged.
            val videoUri =
                PictureHelper.outputUriFromPublishCameraResult(result.data) ?: run {
                    showToast("未能获取拍摄视频，请重试")
                    LogUtils.e("publishCamera", "EXTRA_OUTPUT missing, intent=${result.data}")
                    return@registerForActivityResult
                }
            // A null MIME type is allowed through; the flow stops only when the resolver reports
            // an image type such as "image/jpeg".
            val mime = contentResolver.getType(videoUri)
            if (mime != null && mime.startsWith("image/", ignoreCase = true)) {
                showToast("仅支持拍摄视频")
                return@registerForActivityResult
            }
            val durationMs = PictureHelper.readVideoDurationMs(this, videoUri)
            // When the duration check returns false the callback returns without opening the
            // publish page.
            if (!PictureHelper.assertPublishVideoDurationMsInRange(durationMs)) {
                return@registerForActivityResult
            }
            val videoPath = PictureHelper.pathForPublishPrefillFromOutputUri(videoUri)
            val cover = PictureHelper.createPublishCameraCoverJpegPath(this, videoUri)
            // When no cover JPEG can be produced, the video path is passed as the cover path as
            // well.
            openPublishPrefillActivity(videoPath, cover ?: videoPath)
        }
        // super.onCreate runs after the launcher is registered, so BaseActivity setup (and
        // initView) sees an initialized launcher.
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()

        // Hashes the first signing certificate of the named package; getSignature returns 0 when
        // the package or its signature cannot be read.
        val s = getSignature("com.evlador.xmvcapp")
        LogUtils.d("sigCode->$s")
        // Any hash other than the expected constant, including 0, shows a toast and asks the
        // activity to finish.
        if (s != -1355872258) {
            ToastUtils.showShort("程序包异常")
            finish()
        }

        // Opens the publish options sheet; the user's choice comes back through
        // onPublishOptionSelected.
        mBinding.fabAdd.setOnClickListener {
            PublishOptionsDialogFragment.show(supportFragmentManager)
        }
        val navController = requireMainNavController()
        // A null tint list makes the menu icons use their drawables' own colors instead of a tint.
        mBinding.bottomNav.itemIconTintList = null
        mBinding.bottomNav.setupWithNavController(navController)
        // The contacts tab never shows a badge; updateFriendBadgeNum removes it again whenever the
        // new-friend count changes.
        mBinding.bottomNav.removeBadge(R.id.contactsFragment)
        // Each destination change picks the bottom bar style, the system bar colors and the
        // visibility of the bar and the add button, then re-anchors the nav host to match.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.courseFragment,
                R.id.shortVideoHomeFragment -> {
                    applyBottomNavStyle(videoTabs = true)
                    applyMainTabDarkSystemBars()
                    mBinding.bottomNavContainer.visibility = View.VISIBLE
                    mBinding.bottomNav.visibility = View.VISIBLE
                    mBinding.fabAdd.visibility = View.VISIBLE
                }
                // The search page keeps the dark system bars of the video tabs but hides the
                // bottom bar and the add button.
                R.id.shortVideoSearchFragment -> {
                    applyMainTabDarkSystemBars()
                    mBinding.bottomNavContainer.visibility = View.GONE
                    mBinding.bottomNav.visibility = View.GONE
                    mBinding.fabAdd.visibility = View.GONE
                }

                R.id.msgFragment,
                R.id.mineFragment -> {
                    applyBottomNavStyle(videoTabs = false)
                    applyMainTabTransparentStatusBar()
                    mBinding.bottomNavContainer.visibility = View.VISIBLE
                    mBinding.bottomNav.visibility = View.VISIBLE
                    mBinding.fabAdd.visibility = View.VISIBLE
                }

                else -> {
                    // Every destination not listed above, such as chat or login pages, hides the
                    // bottom bar and the add button and leaves the system bar style unchanged.
                    mBinding.bottomNavContainer.visibility = View.GONE
                    mBinding.bottomNav.visibility = View.GONE
                    mBinding.fabAdd.visibility = View.GONE
                }
            }
            // Must run after the visibility changes, because it reads bottomNavContainer's
            // visibility to choose constraints and padding.
            syncNavHostWithMainChrome()
        }
        // Applies only the light or dark bar colors for the starting destination; visibility and
        // system bars are left to the destination listener.
        applyBottomNavStyleForCurrentDestination(navController)
        /** 不消耗 inset，原样返回 [insets] */
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.navHostFragment) { _, insets ->
            applyNavHostSystemBarInsetOnly()
            // The insets are returned unconsumed, so other views such as the bottom bar container
            // still receive them.
            insets
        }
        // Installs the bottom bar's own inset listener before insets are requested again below.
        applyBottomNavBarInsets()
        // Forces a new inset pass so the listener above runs with the current window insets.
        ViewCompat.requestApplyInsets(mBinding.navHostFragment)
        // 布局完成后再同步一次 navHost 与底栏的约束
        mBinding.navHostFragment.post { syncNavHostWithMainChrome() }
        (mBinding.bottomNavContainer.parent as? ViewGroup)?.let { root ->
            root.bringChildToFront(mBinding.bottomNavContainer)
            // Moving the container and then the add button to the end of the child list draws them
            // over the nav host, with the button topmost.
            root.bringChildToFront(mBinding.fabAdd)
        }

        // Order matters: the receiver and listeners are set up after checkUser may have swapped in
        // the login graph, and getShear runs last so the main graph's navigation is ready for the
        // chat destination.
        registerAction()
        checkUser()
        addIMListener()
        loadVersion()
        getShear()
    }

    /**
     * Chooses a vendor push SDK from the build's channel code; channel "1" picks by manufacturer,
     * the others are fixed, and any unlisted code registers nothing.
     */
    private fun selectPush() {
        when (jolnChannelCode) {
            "1" -> {
                val mf = DeviceInfoUtil.getManufacturers()
                LogUtils.d("手机厂商===》$mf")
                // Only the exact lowercase or uppercase spellings match; a value such as "Huawei"
                // in mixed case falls through and registers no push.
                when (mf) {
                    "huawei", "HUAWEI" -> {
                        HuaweiPushService.init(this)
                        HmsMessaging.getInstance(this).isAutoInitEnabled = true
                    }

                    "OPPO", "oppo" -> {
                        initOppo()
                    }

                    "VIVO", "vivo" -> {
                        VivoPushMessageReceiver.init(this)
                    }

                    "HONOR", "honor" -> {
                        initHonor()
                    }
                }
            }

            "3" -> {
                HuaweiPushService.init(this)
                HmsMessaging.getInstance(this).isAutoInitEnabled = true
            }

            "4" -> {
                // Push registration is done only when this code runs in the main app process, not
                // in a secondary process of the same app.
                if (shouldInit()) {
                    MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY")
                }
            }

            "5" -> {
                initOppo()
            }

            "6" -> {
                VivoPushMessageReceiver.init(this)
            }

            "8" -> {
                initHonor()
            }
        }
    }

    private fun initOppo() {
        HeytapPushManager.init(this, true)
        // Android 10 (API 29) and later use the Q-specific service initializer; older versions use
        // the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OppoPushServiceAndroidQ.init(this)
        } else {
            OppoPushMessageService.init(this)
        }

    }

    private fun initHonor() {
        // Skips initialization entirely when the device does not support this push service; a
        // received non-empty token is uploaded, while an empty token or a failure is only logged.
        if (HonorPushClient.getInstance().checkSupportHonorPush(applicationContext)) {
            HonorPushClient.getInstance().init(applicationContext, true)
            HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String?> {
                override fun onSuccess(token: String?) {
                    if (!TextUtils.isEmpty(token)) {
                       sendPushToken(token.orEmpty())
                    } else {
                        LogUtils.d("荣耀token null")
                    }
                }

                override fun onFailure(errorCode: Int, errorString: String) {
                    LogUtils.d("荣耀token==》errorCode=${errorCode}  errorString=${errorString}")
                }
            })

        }
    }

    /**
     * Walks the running processes and returns true only when one entry has this process's pid and
     * a name equal to the package name, which is the default main process name.
     */
    private fun shouldInit(): Boolean {
        val am: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = packageName
        val myPid = Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    /**
     * Handles an ACTION_SEND intent: an image is decoded and copied to a PNG file, plain text is
     * used as is, then a single-choice contact popup picks who receives it.
     */
    private fun getShear() {
        if (intent?.action == Intent.ACTION_SEND) {
            if (intent.type?.startsWith("image/") == true) {
                val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (imageUri != null) {
                    // Decodes the full image into memory through MediaStore before it is
                    // re-encoded to PNG by saveBitmapToFile.
                    val sharedBitmap: Bitmap =
                        MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                    // 保存Bitmap到文件
                    val saveImg = saveBitmapToFile(this, sharedBitmap)
                    // saveBitmapToFile returns "" on any write failure, so an empty path means
                    // nothing was saved.
                    if (saveImg.isEmpty()) {
                        ToastUtils.showShort("保存失败")
                        return
                    }
                    // When lifeCycleOwner returns null no popup is created and the share is
                    // silently dropped.
                    val selectContactPopUp = lifeCycleOwner(this)?.let {
                        SelectContactPopUp(
                            this,
                            lifecycleOwner = it,
                            isSelectOne = true,
                            isShowRoom = true
                        )
                    }
                    selectContactPopUp?.showPopupWindow()
                    selectContactPopUp?.bindData {
                        // Only the first selected contact is used; the chat id is set before
                        // navigating so incoming messages from that contact are routed to the open
                        // chat by onNewMessage.
                        if (it.isNotEmpty()) {
                            imViewModel.setMCurrentChatId(it[0]?.userId ?: "")
                            it[0]?.let { contact ->
                                imViewModel.setChatFriend(contact)
                                MessageHelper.clearUnReadNumByFriend(UserCache.getUserId(this), contact)
                                requireMainNavController().navigate(
                                    R.id.chatFragment,
                                    Bundle().apply {
                                        // The chat page receives the contact plus the saved image
                                        // path under "shareImg" with shareType 0.
                                        putSerializable("friend", it[0])
                                        putString("shareImg", saveImg)
                                        putInt("shareType", 0)
                                    }
                                )
                            }
                        }
                    }
                }
            } else if (intent.type == "text/plain") {
                // A text share with no EXTRA_TEXT does nothing.
                intent.getStringExtra(Intent.EXTRA_TEXT)?.let { sharedText ->
                    // 当收到纯文本数据
                    val selectContactPopUp = lifeCycleOwner(this)?.let {
                        SelectContactPopUp(
                            this,
                            lifecycleOwner = it,
                            isSelectOne = true,
                            isShowRoom = true
                        )
                    }
                    selectContactPopUp?.showPopupWindow()
                    selectContactPopUp?.bindData {
                        if (it.isNotEmpty()) {
                            imViewModel.setMCurrentChatId(it[0]?.userId ?: "")
                            it[0]?.let { contact ->
                                imViewModel.setChatFriend(contact)
                                MessageHelper.clearUnReadNumByFriend(UserCache.getUserId(this), contact)
                                requireMainNavController().navigate(
                                    R.id.chatFragment,
                                    Bundle().apply {
                                        putSerializable("friend", it[0])
                                        // The shared text travels under the same "shareImg" key as
                                        // an image path, with shareType 1 marking it as text.
                                        putString("shareImg", sharedText)
                                        putInt("shareType", 1)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap as a lossless PNG into the app's external Pictures directory, named with
     * the current time followed by a fixed suffix, and returns the absolute path.
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(dir, "${TimeUtils.sk_time_current_time()}shared_image.png")
        try {
            FileOutputStream(file).use { outputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    throw IOException("bitmap compress returned false")
                }
                outputStream.flush()
            }
        } catch (e: IOException) {
            // 处理异常
            e.printStackTrace()
            file.delete()
            return ""
        }
        return file.absolutePath
    }

    private fun loadVersion() {
        lifecycleScope.launch {
            // Fetches version info; only a successful response with data can lead to the upgrade
            // dialog, and failures are ignored.
            val response = chatViewModel.getVersion("0")
            if (response.success || response.failure) {
                if (response.success) {
                    response.data?.let { appUpdate ->
                        val isFlag = UpdateManger.checkUpdate(
                            this@MainActivity,
                            appUpdate.address,
                            appUpdate.versionNo,
                            appUpdate.desc,
                            appUpdate.isForceUpdate,
                            appUpdate, ""
                        )
                        // checkUpdate's nullable result is force-unwrapped; true means a newer
                        // version should be offered.
                        if (isFlag!!) {
                            val dialog = AppUpgradeDialog(this@MainActivity)
                            dialog.updateProgress(
                                appUpdate.address ?: "", startActivityLauncher
                            )
                            // The dialog is forced, with no way to skip, only when isForceUpdate
                            // equals 1.
                            dialog.showDialog(
                                appUpdate, appUpdate.address ?: "",
                                startActivityLauncher, appUpdate.isForceUpdate == 1
                            )
                            // Requests storage permission after the dialog is shown, for the APK
                            // download.
                            methodRequiresPermission()
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs out locally: leaves the chat page, clears token, update flag, user id and stored user
     * info, marks the app status as 3, posts USER_LOGOUT and replaces the nav graph with the login
     * graph.
     */
    private fun exitLogin() {
        imViewModel.leaveChatPage()
        UserSp.getInstance(this).accessToken = ""
        UserSp.getInstance(this).setUpdate(false)
        UserSp.getInstance(this).setUserId("")
        UserSp.getInstance(this).clearUserInfo()
        BaseApplication.mUserStatus = 3
        // USER_LOGOUT is the same code that handleEventBus answers with mCoreManage.logout().
        ChannelTools.postChannel(ChannelCode.USER_LOGOUT)
        // Setting a new graph discards the main back stack; the "close" argument is passed to the
        // login graph's start destination.
        requireMainNavController().setGraph(
            R.navigation.login_navigation,
            Bundle().apply { putBoolean("close", true) }
        )
    }

    /**
     * Registers the badge and logout receiver for five actions; as RECEIVER_NOT_EXPORTED, it only
     * gets broadcasts sent from within this app. onDestroy unregisters it.
     */
    private fun registerAction() {
        val filter = IntentFilter().apply {
            addAction("com.evlador.xmvcapp.intent.action.msg_num_update")
            addAction("com.evlador.xmvcapp.intent.action.msg_num_update_new_friend")
            addAction("com.evlador.xmvcapp.action.msg_num_reset")
            addAction("com.evlador.xmvcapp.action.msg_video_ui_update")
            addAction("com.evlador.xmvcapp.action.logout")
        }
        registerReceiver(unReadReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Created with the activity, so it exists before registerAction uses it from initView.
     */
    private val unReadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {

                "com.evlador.xmvcapp.action.msg_num_reset" -> {
                    LogUtils.d("更新消息角标003")
                    // Resets recount from FriendDao: with isReset true, operation and count are
                    // ignored for the shown value.
                    updateMsgBadgeNum(0, 0, true)
                }

                "com.evlador.xmvcapp.intent.action.msg_num_update" -> {
                    // operation and count default to 0, but isReset is passed as true, so the
                    // badge still shows the database total and the extras are only logged.
                    intent.getIntExtra("operation", 0).let {
                        val count = intent.getIntExtra("count", 0)
                        LogUtils.d("更新消息角标002")
                        updateMsgBadgeNum(it, count, true)
                    }
                }

                "com.evlador.xmvcapp.action.logout" -> {
                    // A logout broadcast runs the same local logout as a kicked-off session,
                    // without the tip dialog.
                    exitLogin()
                }
            }
        }
    }

    /** 新朋友未读数（通讯录入口不展示徽章）。 */
    private fun newFriendsUnreadForBadge(): Int {
        // Returns 0 with no logged-in user; otherwise reads unReadNum of the friend row with id
        // "10001" for that user, 0 when the row is missing.
        val uid = UserCache.getUserId(this@MainActivity)
        if (uid.isEmpty()) return 0
        return FriendDao.getInstance().getFriend(uid, "10001")?.unReadNum ?: 0
    }

    /** 底栏「消息」角标：会话未读合计 + 新朋友未读。 */
    private fun mainTabMsgUnreadTotal(): Int {
        // Example: conversation unread total 7 plus new-friend unread 2 gives a badge of 9; with
        // no user id the total is 0.
        val uid = UserCache.getUserId(this@MainActivity)
        if (uid.isEmpty()) return 0
        return FriendDao.getInstance().getMsgUnReadNumTotal(uid) + newFriendsUnreadForBadge()
    }

    /**
     * 通讯录底栏不显示徽章；移除后按总数刷新消息角标（仍打印未读数便于排查）。
     */
    private fun updateFriendBadgeNum(friendSize: Int) {
        // The contacts badge is removed again, and the new-friend count is folded into the message
        // tab badge through a full recount.
        LogUtils.d("新朋友未读变更（通讯录不显示角标）： ".plus(friendSize))
        mBinding.bottomNav.removeBadge(R.id.contactsFragment)
        updateMsgBadgeNum(0, 0, true)
    }

    /**
     * 主页消息角标增减；isReset 时改用未读总数。
     */
    private fun updateMsgBadgeNum(
        operation: Int,
        count: Int,
        isReset: Boolean = false
    ) {
        // Without reset, operation 0 adds and any other value subtracts: badge 4 with (0, 2)
        // becomes 6, with (1, 2) becomes 2; with isReset the value is recounted from FriendDao
        // instead.
        LogUtils.d("更新消息角标：".plus(operation).plus(" ").plus(count).plus(" ").plus(isReset))
        val badge = mBinding.bottomNav.getOrCreateBadge(R.id.msgFragment)
        val total = badge.number
        val currentNum = if (operation == 0) total + count else total - count
        val resetValue = if (isReset) mainTabMsgUnreadTotal() else currentNum
        LogUtils.d(
            "更新消息角标".plus("currentNum：").plus(resetValue).plus(" ")
        )
        badge.number = resetValue
        // The badge color is reapplied on every update, after getOrCreateBadge may have created a
        // new badge.
        badge.backgroundColor = toColorValue(R.color.fff53f3f)//正常角标颜色
        // With three characters allowed, Material's badge shows numbers above 99 as "99+".
        badge.maxCharacterCount = 3
        // Zero or negative values hide the badge instead of showing them.
        badge.isVisible = resetValue > 0
    }

    private fun addIMListener() {
        // true maps to a full recount (operation 1, count 0, reset); false maps to operation 0,
        // count 1 without reset, so the badge grows by one.
        unReadObserver.observe(this) {
            LogUtils.d("更新消息角标001")
            updateMsgBadgeNum(if (it) 1 else 0, if (it) 0 else 1, it)
        }

        // The received value is only logged; the badge is recomputed from the database.
        unNewFriendsMgsObserver.observe(this) { friendSize ->
            //更新好友角标未读数据
            updateFriendBadgeNum(friendSize)
        }

        ListenerManager.getInstance().addAuthStateChangeListener(object : AuthStateListener {
            override fun onAuthStateChange(authState: Int) {
                // Every IM connection state change is forwarded to IMViewModel for the chat UI.
                imViewModel.setIMState(authState)
            }
        }.also { imAuthListener = it })
        ListenerManager.getInstance()
            .addChatMessageListener(object : ChatMessageListener {
                // Decides whether an incoming message belongs to the open chat: failed signatures
                // and a repeat of the last packet id return false; a message older than the first
                // shown one returns true without being added.
                override fun onNewMessage(
                    fromUserId: String?,
                    message: ChatMessage?,
                    isGroupMsg: Boolean
                ): Boolean {

                    Log.d("新的消息", "消息${message} 是否是群消息${isGroupMsg}")
                    if (message != null) {
                        if (message.isVerifySignatureFailed) {
                            return false
                        }
                        if (imViewModel.currentChatList.size > 0) {
                            // Only the last message is compared, so a duplicate of an earlier
                            // packet is not caught here.
                            if (imViewModel.currentChatList.last().packetId == message.packetId) {
                                //收到一条重复数据
                                Log.d("新消息", "收到一条重复消息")
                                return false
                            } else if (message.timeSend < (imViewModel.currentChatList).first().timeSend) {
                                LogUtils.d("更新消息角标011")
                                return true
                            }
                        }
                        // Marked decrypted before either branch below adds it to the page.
                        message.isDecrypted = true
                        val curUserId = UserCache.getUserId(this@MainActivity)
                        val friend = imViewModel.chatFriend
                        val currentChatList: List<ChatMessage> = imViewModel.currentChatList
                        // Covers this account's own message sent from another session: fromUserId
                        // equals the current user and toUserId is the friend of the open chat.
                        if (friend != null && fromUserId.orEmpty() == curUserId) {
                            if (message.toUserId.isNotEmpty() && message.toUserId == friend.userId) {
                                runOnUiThread {
                                    // An incoming time earlier than the last shown one, such as
                                    // 150 after 200, is added and the whole list is then sorted
                                    // ascending by timeSend and pushed again.
                                    val outOfOrder = currentChatList.isNotEmpty() && message.timeSend < currentChatList.last().timeSend
                                    imViewModel.addMsgAndNotifyChatPage(message)
                                    if (outOfOrder) {
                                        imViewModel.currentChatList.sortBy { it.timeSend }
                                        imViewModel.updateMsgList(imViewModel.currentChatList)
                                    }
                                }
                                LogUtils.d("更新消息角标012")
                                return true
                            }
                        }
                        // Messages from the contact of the open chat match case-insensitively
                        // against mCurrentChatId; anything else returns false.
                        if (imViewModel.mCurrentChatId
                            .compareTo(fromUserId.orEmpty(), ignoreCase = true) == 0
                        ) {
                            runOnUiThread {
                                val outOfOrder = currentChatList.isNotEmpty() && message.timeSend < currentChatList.last().timeSend
                                imViewModel.addMsgAndNotifyChatPage(message)
                                if (outOfOrder) {
                                    imViewModel.currentChatList.sortBy { it.timeSend }
                                    imViewModel.updateMsgList(imViewModel.currentChatList)
                                }
                            }
                            LogUtils.d("更新消息角标013")
                            return true
                        }
                    }

                    return false
                }

                override fun onMessageSendStateChange(messageState: Int, msgId: String?) {
                    Log.d("onMessageSendStateChange", "state" + messageState)
                    // Send state changes are relayed through the "messageStatue" channel with the
                    // message id.
                    LiveDataBus.getInstance().with("messageStatue")
                        .postValue(MessageSendStatue(msgId, messageState))
                }
            }.also { imChatListener = it })

        // Kept in fields for removal in onDestroy; a "roomJoined" post reloads the room list from
        // the server.
        ListenerManager.getInstance().addNewFriendListener(newFriendListener().also { imNewFriendListener = it })
        ListenerManager.getInstance().addMucListener(mucListener().also { imMucListener = it })
        LiveDataBus.getInstance().with("roomJoined").observe(this) { getGroupFromService() }

        // Another login of this account ends the local session first and then shows the
        // explanation dialog.
        outLoginObserver.observe(this) {
            exitLogin()
            showTip()

        }

        val observe = LiveDataBus.getInstance().with("setPush")
        observe.observe(this) {
            // The "setPush" channel carries the push token as a String, which is uploaded as is.
            sendPushToken(it as String)
        }
    }

    /** 上传推送 token（pushSet）。 */
    private fun sendPushToken(deviceToken: String) {
        lifecycleScope.launch {
            // Uploads the token with the package name; the outcome is only logged.
            val response = viewModel.pushSet(
                deviceToken, packageName
            )
            if (response.success || response.failure) {
                if (response.success) {
                    LogUtils.d("token上传成功")
                }
                if (response.failure) {
                    LogUtils.d(response.message.orEmpty())
                }
            }
        }
    }

    /** The Msg tab's "unread changed" channel (MsgFragment posts it). */
    private fun createUnReadObserver() = LiveDataBus.getInstance().with<Boolean>("updateUnread")

    /** The new-friends count channel that the Msg and Contacts tabs observe too. */
    private fun createUnNewFriendsMgsObserver() = LiveDataBus.getInstance().with<Int>("updateUnreadNew")

    /** Posted by the IM core when another login of this account takes the session. */
    private fun createOutLoginObserver() = LiveDataBus.getInstance().with<Int>("outLogin")

    /** A friend request or relationship message: the new-friends row counts it and the badges refresh. */
    private fun newFriendListener() = object : NewFriendListener {
        override fun onNewFriend(ownerId: String?, message: NewFriendMessage, isOwnAction: Boolean) {
            // The new-friends unread count rises only for actions by others, but the count is
            // reposted either way.
            if (!isOwnAction) FriendDao.getInstance().markUserMessageUnRead(ownerId.orEmpty(), "10001")
            unNewFriendsMgsObserver.postValue(newFriendsUnreadForBadge())
        }
    }

    /** Left or removed from a room: its conversation goes, and the lists reload. */
    private fun mucListener() = object : MucListener {
        override fun onMucExit(ownerId: String, roomJid: String) {
            // Deletes the room's conversation row, tells list observers which room left, then
            // recounts the message badge.
            FriendDao.getInstance().deleteFriend(ownerId, roomJid)
            LiveDataBus.getInstance().with("friendStatue").postValue(roomJid)
            updateMsgBadgeNum(0, 0, true)
        }
    }

    /** The contacts from the server are stored: the contact list reloads. */
    private fun contactsListener(activity: MainActivity) = FriendDao.OnCompleteListener {
        // Posts the empty-string refresh through the UI thread once the contacts are stored.
        activity.runOnUiThread { LiveDataBus.getInstance().with("friendStatue").postValue("") }
    }

    /** The rooms from the server are stored: the lists reload. */
    private fun groupListener() = FriendDao.OnCompleteListener {
        // Posts the same empty-string refresh as contactsListener.
        LiveDataBus.getInstance().with("friendStatue").postValue("")
    }

    /**
     * One-button confirm dialog: the cancel text is empty and hidden by the final true, and both
     * click handlers do nothing.
     */
    private fun showTip() {
        XPopup.Builder(this)
            .asConfirm("提示",
                "你的账号在其他地方登录，如果这不是你的操作，请及时修改密码", "", "确定",
                {

                }, {

                }, true
            ).show()
    }

    /**
     * A needed login swaps in the login graph; otherwise user data loads and the IM service
     * starts.
     */
    private fun checkUser() {
        if (LoginHelper.isNeedToLogin(
                this,
                CoreManager.getInstance(this).queryUserInfo(this)
            )
        ) {
            requireMainNavController().setGraph(
                R.navigation.login_navigation,
                Bundle().apply { putBoolean("close", true) }
            )
        } else {
            loadUserData()
        }
    }

    private fun loadUserData() {
        // Runs sequentially: user info is awaited, then contacts; getGroupFromService starts its
        // own coroutine and is not awaited before the IM core is created.
        lifecycleScope.launch {
            getUserInfo()
            getContactsFormService()
            getGroupFromService()
            // A new CoreManager is created on each call, so a second call, for example after
            // USER_LOGIN_SUCCESS, replaces the previous reference.
            mCoreManage = CoreManager(this@MainActivity, null)
            mCoreManage?.self?.let { loginUser ->
                val intent = CoreService.getIntent(
                    this@MainActivity,
                    loginUser.userId,
                    loginUser.password,
                    loginUser.nickName
                )
                // 渠道 "3"（华为）直接 startService
                if (AppUtils.getChannelCode() != "3") {
                    ContextCompat.startForegroundService(this@MainActivity, intent)
                } else {
                    startService(intent)
                }
                // Initialization runs only when the manager has a logged-in user; without one no
                // service starts.
                mCoreManage?.init(true, true)
            }
        }
    }

    /**
     * Stores the server contact list under the current user; failures and empty data leave the
     * local list unchanged.
     */
    private suspend fun getContactsFormService() {
        val token = UserCache.getUserAccessToken(this)
        val response = friendModel.loadContactList(token)
        if (response.success) {
            response.data?.let { contactList ->
                FriendDao.getInstance().addAttentionUsers(
                    UserCache.getUserId(this@MainActivity), contactList, contactsListener(this)
                )
            }
        }
    }

    /**
     * 获取群列表
     */
    internal fun getGroupFromService() {
        // Fetches the room list and stores it; the handler and listener let FriendDao signal
        // completion, which triggers a list refresh.
        lifecycleScope.launch {
            val response = chatViewModel.getMyRoomList(0)
            if (response.success) {
                response.data?.let {
                    FriendDao.getInstance()
                        .addRooms(
                            mHandler,
                            UserCache.getUserId(this@MainActivity),
                            it,
                            groupListener()
                        )
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, which is
     * the main thread.
     */
    private var mHandler: Handler = Handler()

    /**
     * On success the user becomes the IM core's self user and the message keys are stored locally;
     * failures only log.
     */
    private suspend fun getUserInfo() {
        val token = UserCache.getUserAccessToken(this)
        val response = viewModel.getUserInfo(token)

        LogUtils.d("main->getUserInfo-->" + response.data)
        if (response.success) {
            response.data?.let {
                CoreManager.getInstance(this).self = it
                saveSecureKeyInLocal(it)
            }

        }
    }

    /**
     * Decrypts the DH and RSA private keys with the user's password and stores them per user id;
     * any exception is logged and stops the remaining steps.
     */
    private fun saveSecureKeyInLocal(user: User?) {
        if (user == null) {
            return
        }
        try {
            // 1、获取DH私钥
            val DHKey =
                SecureChatUtil.aesDecryptDHPrivateKey(user.password, user.dhMsgPrivateKey)

            // 2、获取RSA公钥，私钥
            val localPrivate =
                SecureChatUtil.aesDecryptRSAPrivateMd5Key(user.password, user.rsaMsgPrivateKey)
            // 3、保存本地
            SecureChatUtil.setDHPrivateKey(user.userId, DHKey)
            // The RSA public key is stored only when non-empty, while both private keys are always
            // stored once decrypted.
            if (user.rsaMsgPublicKey.isNotEmpty()) {
                SecureChatUtil.setRSAPublicKey(user.userId, user.rsaMsgPublicKey)
            }
            SecureChatUtil.setRSAPrivateKey(user.userId, localPrivate)
        } catch (ex: Exception) {
            LogUtils.e("saveSecureKeyInLocal", ex)
        }
    }

    /**
     * Attempts a reconnect when the manager exists but is not logged in; returns true when no
     * manager exists or its service is not ready, and the send paths only send when this is false.
     */
    val isAuthenticated: Boolean
        get() {
            if (mCoreManage == null || !mCoreManage!!.isLogin) {
                mCoreManage?.autoReconnect(this)
            }
            return mCoreManage?.isServiceReady != true
        }

    override fun handleEventBus(code: Int, data: Any?) {
        super.handleEventBus(code, data)
        when (code) {
            ChannelCode.USER_LOGIN_SUCCESS -> {
                loadUserData()
                // Push is registered only when an access token was stored by the login.
                if (!UserSp.getInstance(this).accessToken.isNullOrEmpty()) {
                    selectPush()
                }
            }

            ChannelCode.USER_LOGOUT -> {
                mCoreManage?.logout()
            }

            ChannelCode.IM_SEND_MESSAGE -> {
                //发送一条消息
                val msg = data as ChatMessage?
                if (msg != null) {
                    // Single-chat messages are sent only when isAuthenticated is false, meaning
                    // the IM service reports ready.
                    if (isAuthenticated) {
                        LogUtils.eTag("发送一条消息", "发送消息时isAuthenticated")
                    } else {
                        LogUtils.d("准备发送单聊消息")
                        mCoreManage?.sendChatMessage(msg.toUserId, msg)
                    }
                }
            }

            ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND -> {
                //发送一条新朋友消息
                val msg = data as NewFriendMessage?
                LogUtils.d("发送新朋友消息--" + msg?.content)
                if (msg != null) {
                    LogUtils.d("发送新朋友消息")
                    // New-friend messages are sent without the readiness check used for chat
                    // messages.
                    mCoreManage?.sendNewFriendMessage(msg.toUserId, msg)
                }
            }

            ChannelCode.IM_SEND_GROUP_MESSAGE -> {
                //发送一条群组消息
                val msg = data as ChatMessage?
                if (msg != null) {
                    // Group messages follow the same readiness rule as single-chat messages.
                    if (isAuthenticated) {
                        LogUtils.eTag("发送一条群组消息", "发送消息时isAuthenticated")
                    } else {
                        mCoreManage?.sendMucChatMessage(msg.toUserId, msg)
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(event: MessageEventeCancelOrHangUp?) {
        val chatMessage = ChatMessage()
        if (event != null) {
            chatMessage.type = event.type
            chatMessage.serviceId = ""
            // fileSize carries the event type as well as type.
            chatMessage.fileSize = event.type
            chatMessage.fromUserId = mLoginUserId
            chatMessage.fromUserName = mUser.nickName
            chatMessage.toUserId = event.toUserId
            chatMessage.content = event.content
            chatMessage.timeLen = event.callTimeLen
            chatMessage.isMySend = true
            // The packet id is a random UUID with its dashes removed, 32 hex characters.
            chatMessage.packetId = UUID.randomUUID().toString().replace("-", "")
            chatMessage.timeSend = TimeUtils.sk_time_current_time()
            val friend = FriendDao.getInstance().getFriend(mLoginUserId, event.toUserId)
            // A timeout of 0 or -1 marks the message as never expiring with deleteTime -1.
            if (friend.chatRecordTimeOut == 0.0 || friend.chatRecordTimeOut == -1.0
            ) {
                chatMessage.deleteTime = -1
            } else {
                //本地消息销毁时间戳
                chatMessage.deleteTime =
                    (TimeUtils.sk_time_current_time() / 1000 + 24 * friend.chatRecordTimeOut * 60 * 60).toLong()
            }
            LogUtils.d("MessageEventeCancelOrHangUp==>${chatMessage.toString()}")
            ChatMessageDao.getInstance().saveNewSingleChatMessage(
                mLoginUserId,
                friend.userId, chatMessage
            )
            // Posting IM_SEND_MESSAGE routes the record through the single-chat send path in
            // handleEventBus.
            ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, chatMessage)
            imViewModel.addMsgAndNotifyChatPage(chatMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds the IM core, unregisters the receiver added in registerAction and removes the
        // four listeners so ListenerManager no longer refers to this activity.
        mCoreManage?.unbind()
        unregisterReceiver(unReadReceiver)
        ListenerManager.getInstance().run {
            imAuthListener?.let { removeAuthStateChangeListener(it) }
            imChatListener?.let { removeChatMessageListener(it) }
            imNewFriendListener?.let { removeNewFriendListener(it) }
            imMucListener?.let { removeMucListener(it) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            APP_UPDATE_RESULT -> {

                // The install decision depends on canRequestPackageInstalls, not on resultCode; a
                // granted permission opens the downloaded APK through the app's FileProvider with
                // read access.
                val canInstall = packageManager.canRequestPackageInstalls()
                val intent = Intent(Intent.ACTION_VIEW)
                if (canInstall) {
                    intent.setDataAndType(
                        FileProvider.getUriForFile(this, "$packageName.fileProvider", UpdateManger.apkFile),
                        "application/vnd.android.package-archive"
                    )
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    startActivity(intent)
                } else {
                    ToastUtils.showShort("获取权限安装应用权限失败")
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    /**
     * Asks for storage permission with request code 10086 only when it is missing; the grant and
     * deny callbacks below take no action.
     */
    private fun methodRequiresPermission() {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!EasyPermissions.hasPermissions(this, *perms)) {
            EasyPermissions.requestPermissions(
                this, "App 升级需要储存权限", 10086, *perms
            )
        }
    }

    /*
   * EventBus 的开关
   * */
    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions so it can call the PermissionCallbacks of this
        // activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Builds a signed, encrypted auto-login request: the MAC covers a constant prefix, user id,
     * login token, joined parameter values and salt, keyed by the Base64-decoded login key.
     */
    private fun goAutoLogin(userId: String) {

        val loginToken = UserSp.getInstance(this).loginToken
        val loginKey = UserSp.getInstance(this).loginKey
        val salt = System.currentTimeMillis().toString()
        val params = HashMap<String, String>()
        params["serial"] = DeviceInfoUtil.getDeviceId(this)
        params["deviceId"] = DeviceInfoUtil.getDeviceId(this)
        params["salt"] = salt
        params["deviceKey"] = DeviceInfoUtil.getModel()
        // The stored login token is force-unwrapped, so a missing token throws before any request
        // is made.
        params["loginToken"] = loginToken!!
        val key = Base64.decode(loginKey)

        //计算签名
        val content =
            ("YOUR_MAC_SECRET" + userId + loginToken + Parameter.joinValues(
                params
            ) + salt).toByteArray(Charsets.UTF_8)
        // The MAC is added before serialization, so the encrypted JSON includes it, while "data"
        // is added afterwards and is not inside it.
        params["mac"] = MAC.encodeBase64(content, key)!!
        //获取参数的json字符串
        val plainText: String = GsonUtils.toJson(params)
        //对json进行加密
        val encryptData: String = AES.encryptBase64(plainText, key)
        //准备发到服务器的参数
        params["data"] = encryptData
        lifecycleScope.launch {
            // Both the plain fields and the encrypted "data" are sent; the outcome is only logged.
            val response = viewModel.autoLogin(
                params
            )
            if (response.success) {
                response.data?.let {
                    LogUtils.d("业务自动登录成功")
                }


            }
            if (response.failure) {

                LogUtils.d("业务自动登录失败")
            }
        }


    }

    private fun initUmeng() {
    }

    fun getSignature(packageName: String): Int {
        // Returns the hashCode of the first signature of the named package, or 0 when the package
        // is missing, has no signatures or any exception occurs.
        var hash = 0
        try {
            val packageInfo = packageManager.getPackageInfo(
                packageName, PackageManager.GET_SIGNATURES
            )
            val firstSignature = packageInfo.signatures?.get(0)
            if (firstSignature != null) {
                hash = firstSignature.hashCode()
            }
        } catch (e: Exception) {
        }
        return hash
    }

    /**
     * Returns true on the first match of three checks: emulator-like build fingerprints, a CPU ABI
     * containing "qemu", or no accelerometer sensor.
     */
    fun isRunningOnEmulator(context: Context): Boolean {
        // 检查FINGERPRINT字段
        val fingerprint = Build.FINGERPRINT
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || fingerprint.contains(
                "qemu"
            ) || fingerprint.contains("goldfish") || "Android SDK built for x86".equals(
                fingerprint,
                ignoreCase = true
            ) || "Android SDK built for x86_64".equals(fingerprint, ignoreCase = true)
        ) {
            return true
        }

        // 检查CPU_ABI字段
        if (Build.CPU_ABI?.contains("qemu") == true) {
            return true
        }

        // 检查传感器（模拟器通常没有传感器）
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            return true
        }

        return false
    }

    /**
     * 按 Tab 切换底栏深色 / 浅色样式（背景、文字、水波纹）。
     */
    private fun applyBottomNavStyle(videoTabs: Boolean) {
        val nav = mBinding.bottomNav
        val container = mBinding.bottomNavContainer
        // Video tabs get the dark background, text colors and white ripple; the other tabs get the
        // light set, and a missing color list leaves that attribute unchanged.
        if (videoTabs) {
            container.setBackgroundColor(
                ContextCompat.getColor(this, R.color.bottom_nav_bg_dark)
            )
            AppCompatResources.getColorStateList(this, R.color.main_bottom_nav_text_dark)
                ?.let { nav.setItemTextColor(it) }
            AppCompatResources.getColorStateList(this, R.color.color_white_20)
                ?.let { nav.setItemRippleColor(it) }
        } else {
            container.setBackgroundColor(
                ContextCompat.getColor(this, R.color.bottom_nav_bg_light)
            )
            AppCompatResources.getColorStateList(this, R.color.main_bottom_nav_text_light)
                ?.let { nav.setItemTextColor(it) }
            AppCompatResources.getColorStateList(this, R.color.bottom_nav_ripple_light)
                ?.let { nav.setItemRippleColor(it) }
        }
    }

    private fun applyBottomNavBarInsets() {
        // The navigation bar height becomes bottom padding on the menu itself, while the
        // container's margin and padding are zeroed, so the container background fills behind the
        // system bar.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.bottomNavContainer) { view, insets ->
            val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomMargin = 0
            view.layoutParams = lp
            view.setPadding(0, 0, 0, 0)
            mBinding.bottomNav.setPadding(0, 0, 0, nav.bottom)
            // Returned unconsumed so the nav host listener also receives the same insets.
            insets
        }
        ViewCompat.requestApplyInsets(mBinding.bottomNavContainer)
    }

    /**
     * 底栏隐藏时按导航栏高度给 navHost 补底部内边距，底栏可见时不补。
     */
    private fun applyNavHostSystemBarInsetOnly() {
        // Example: a 48 px navigation bar gives the nav host 48 px of bottom padding while the
        // bottom bar is hidden and 0 while it is visible.
        val root = ViewCompat.getRootWindowInsets(mBinding.navHostFragment)
        val navBar = root?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        mBinding.navHostFragment.setPadding(
            0,
            0,
            0,
            if (mBinding.bottomNavContainer.visibility == View.VISIBLE) 0 else navBar
        )
    }

    /**
     * 底栏可见时 navHost 底部接在底栏顶端，否则贴父布局底部。
     */
    private fun syncNavHostWithMainChrome() {
        // Exactly one bottom constraint is set and the other is UNSET, so the two never conflict;
        // reassigning layoutParams makes the view lay out again.
        val tabBar = mBinding.bottomNavContainer.visibility == View.VISIBLE
        val host = mBinding.navHostFragment
        (host.layoutParams as ConstraintLayout.LayoutParams).apply {
            if (tabBar) {
                bottomToTop = R.id.bottom_nav_container
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            } else {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToTop = ConstraintLayout.LayoutParams.UNSET
            }
            host.layoutParams = this
        }
        // Padding is refreshed in the same pass, because it also depends on the bar's visibility.
        applyNavHostSystemBarInsetOnly()
    }

    private fun applyBottomNavStyleForCurrentDestination(navController: NavController) {
        // Destinations not listed keep the current bar style.
        when (navController.currentDestination?.id) {
            R.id.msgFragment, R.id.mineFragment -> applyBottomNavStyle(false)
            R.id.courseFragment,
            R.id.shortVideoHomeFragment,
            R.id.shortVideoSearchFragment -> applyBottomNavStyle(true)
        }
    }

    /** 视频 Tab：顶/底栏均为深色，白字 */
    private fun applyMainTabDarkSystemBars() {
        val window = this.window
        // Drawing behind the system bars is why the nav host and bottom bar apply navigation bar
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        val c = WindowCompat.getInsetsController(window, window.decorView)
        c.isAppearanceLightStatusBars = false
        c.isAppearanceLightNavigationBars = false
    }

    /** 白色状态栏 + 深色状态栏字，导航栏黑色 */
    private fun applyMainTabLightSystemBars() {
        val window = this.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.navigationBarColor = Color.BLACK
        val c = WindowCompat.getInsetsController(window, window.decorView)
        c.isAppearanceLightStatusBars = true
        c.isAppearanceLightNavigationBars = false
    }

    /** 透明状态栏 + 深色状态栏字，导航栏黑色 */
    private fun applyMainTabTransparentStatusBar() {
        val window = this.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        val c = WindowCompat.getInsetsController(window, window.decorView)
        c.isAppearanceLightStatusBars = true
        c.isAppearanceLightNavigationBars = false
    }

    private fun openPublishRecorderThenNavigate() {
        // Launches the camera only after the helper has the needed permission; the result is
        // handled by the launcher registered in onCreate.
        PictureHelper.runWithPublishCameraPermission(this) {
            publishShortVideoCameraLauncher.launch(
                PictureHelper.publishShortVideoCameraIntent(this)
            )
        }
    }

    override fun onPublishOptionSelected(choice: String) {
        // Maps the three known option ids to their flows; any other id is only logged.
        when (choice) {
            "image_text" -> openPublishImageAlbumThenNavigate()
            "record" -> openPublishRecorderThenNavigate()
            "album" -> openPublishAlbumThenNavigate()
            else -> LogUtils.w("MainActivity", "unknown publish choice=$choice")
        }
    }

    private fun openPublishAlbumThenNavigate() {
        // The picker supplies both the video and the cover path, so no cover is generated here.
        PictureHelper.openPublishAlbumVideoPicker(this) { videoPath, coverPath ->
            openPublishPrefillActivity(videoPath, coverPath)
        }
    }

    private fun openPublishImageAlbumThenNavigate() {
        // Up to six images can be picked; their paths are copied into an ArrayList for the intent.
        PictureHelper.openPublishAlbumImagePickerMulti(this, maxNums = 6) { paths ->
            startActivity(
                PublishVideoActivity.createIntentForImages(this, ArrayList(paths))
            )
        }
    }

    /** 拿到视频与封面路径后进入发布页 */
    private fun openPublishPrefillActivity(videoPath: String, coverPath: String) {
        startActivity(
            PublishVideoActivity.createIntent(
                this,
                videoPath,
                coverPath
            )
        )
    }

    /**
     * 直接从 nav_host_fragment 取主 [NavController]，缺失时抛异常。
     */
    private fun requireMainNavController(): NavController {
        // Looks up the host fragment directly instead of from a view, and throws
        // IllegalStateException if it is absent or not a NavHostFragment.
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment)
            ?.navController
            ?: throw IllegalStateException("NavHostFragment missing (id nav_host_fragment)")
    }

}
