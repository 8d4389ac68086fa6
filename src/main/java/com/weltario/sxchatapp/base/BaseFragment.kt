/*
 * Base fragment that builds its view from a ViewBinding supplied by the subclass and registers
 * itself on the default EventBus. It then runs a fixed setup order for subclasses: operateParams,
 * optional ChannelTools registration, initView, observeViewModel, initListener and initData.
 * EventData events delivered on the main thread are unpacked into handleEventBus, and view clicks
 * are routed to handleClick. A per-instance flag runs loadDataOnce on the first onResume, while
 * onResume and onPause report page start and end to Umeng analytics. Helpers set up the status bar
 * through ImmersionBar, fill a shared toolbar layout, and show or hide a ProgressBar and a lazily
 * inflated error stub through the RequestLifecycle callbacks.
 */
package com.weltario.sxchatapp.base

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.alipay.sdk.app.EnvUtils
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.joln.callback.RequestLifecycle
import com.weltario.sxchatapp.base.joln.event.MessageEvent
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.event.EventData
import com.weltario.sxchatapp.utils.toColorValue
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<VB : ViewBinding> : Fragment(), RequestLifecycle, View.OnClickListener {

    protected val TAG = this.javaClass.simpleName

    protected var mContentView: View? = null
    lateinit var mBinding: VB
        /**
         * JvmName renames the generated Java getter to mBinding(), so the explicit getMBinding()
         * below does not clash with it on the JVM.
         */
        @JvmName("mBinding") get
        protected set
    fun getMBinding(): VB = mBinding
    /**
     * Not reset in onDestroyView, so loadDataOnce runs once per fragment instance even when its
     * view is recreated.
     */
    private var mHasLoadedData: Boolean = false
    protected var rootView: View? = null

    private var loadErrorView: View? = null
    protected var loading: ProgressBar? = null

    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity

    abstract fun getViewBinding(): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getViewBinding runs on every view creation, so mBinding is replaced each time, while
        // mContentView keeps only the first root.
        mBinding = getViewBinding()

        if (null == mContentView) {
            mContentView = mBinding.getRoot()
        }

        LogUtils.d(TAG, "BaseFragment-->onCreateView()")
        rootView = mBinding.root
        // findViewById returns null when the layout has no view with id loading, which turns the
        // loading callbacks into no-ops.
        loading = rootView!!.findViewById<ProgressBar>(R.id.loading)

        // EventBus throws if a subscriber registers twice, so the check also covers a prior
        // registration made by the onCreateView(View) overload.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Selects the Alipay SDK online environment each time a view is created, before any
        // subclass hook runs.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
        // Runs first so that arguments are read before views, observers, listeners and data are
        // set up.
        operateParams()
        if (isNeedEventBus()) {
            // onDestroyView unregisters under the same flag, so isNeedEventBus should return the
            // same value for the fragment's whole life.
            ChannelTools.register(this)
        }
        initView()
        observeViewModel()
        initListener()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(eventData: EventData<*>?) {
        // Null events are ignored; otherwise the channel code and payload go to handleEventBus.
        eventData?.run {
            handleEventBus(channelCode, eventData.data)
        }
    }

    /**
     * 当控件设置了点击事件，则会回调此处
     * @param v View
     */
    override fun onClick(v: View?) {
        handleClick(v)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isNeedEventBus()) {
            ChannelTools.unRegister(this)
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // Detaches the root view from its container when the view is torn down.
        if (rootView?.parent != null) {
            val parent = rootView?.parent
            (parent as ViewGroup)?.removeView(rootView)
        }
        // Clearing the reference makes the next showLoadErrorView look for the stub in the new
        // rootView.
        loadErrorView = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = requireActivity()
        LogUtils.d(TAG, "BaseFragment-->onAttach()")
    }

    //沉浸式状态栏
    open fun setStatusBarColorWhite(statusView: View) {
        ImmersionBar.with(this)
            .statusBarView(statusView)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true) //白色状态栏，黑色文字
            .keyboardEnable(true)
            .init()
    }

    //全透明状态栏
    open fun setStatusBarTransparent(statusView: View, enableKeyboard: Boolean = false) {
        ImmersionBar.with(this)
            .statusBarView(statusView)
            .transparentStatusBar()
            .statusBarDarkFont(true) //true 黑色文字
            .keyboardEnable(enableKeyboard) //解决软键盘与底部输入框冲突问题
            .init()
    }

    //沉浸式状态栏，可指定文字颜色
    open fun setStatusBarFull(statusView: View, isDarkFont: Boolean = true, enableKeyboard: Boolean = false) {
        ImmersionBar.with(this)
            .statusBarView(statusView)
            .statusBarDarkFont(isDarkFont) //true 黑色文字
            .keyboardEnable(enableKeyboard) //解决软键盘与底部输入框冲突问题
            .init()
    }

    /**
     * Lets a subclass call statusView.setStatusBarFull(); enableKeyboard keeps its default of
     * false.
     */
    fun View.setStatusBarFull(isDarkFont: Boolean = true) = this@BaseFragment.setStatusBarFull(this, isDarkFont)

    open fun setToolBarStyle(
        toolbar: View,
        title: String? = "",
        isShowTitle: Boolean = true,
        rightTip: String? = "",
        isShowRightTip: Boolean = false,
        bgColor: Int = R.color.white,
        isShowRightIv: Boolean = false,
        rightRes: Int = R.drawable.ic_contacts_friend_add,
        backRes: Int = R.drawable.ic_navigator_back,
        titleColor: Int = R.color.black,
        backResColor: ColorStateList? = null,
        isShowBack: Boolean? = true,
        titleStatusSuffix: String = "",
        showToolbarVipTip: Boolean = false,
    ) {
        if (isShowTitle) {
            toolbar.findViewById<TextView>(R.id.tv_page_title).run {
                val tvStatusTitleSuffix = toolbar.findViewById<TextView?>(R.id.tv_page_title_suffix)
                val stvVipTipToolbar = toolbar.findViewById<View?>(R.id.stv_vip_tip_toolbar)
                // With a suffix view present, the title is set in both branches; for example, an
                // empty titleStatusSuffix hides and clears the suffix, while "online" shows it
                // next to the title.
                if(tvStatusTitleSuffix != null){
                    if(titleStatusSuffix.isEmpty()){
                        tvStatusTitleSuffix.run {
                            visibility = View.GONE
                            text = ""
                        }
                        text = title
                    }else{
                        tvStatusTitleSuffix.run{
                            visibility = View.VISIBLE
                            text = titleStatusSuffix
                        }
                        text = title
                    }

                    // The VIP tip is only toggled in layouts that also have the suffix view.
                    stvVipTipToolbar?.run {
                        visibility = if(showToolbarVipTip) View.VISIBLE else View.GONE
                    }
                }else{
                    this.text = title
                }

                // titleColor is a color resource id converted by toColorValue, and the same color
                // is applied to the suffix.
                this.setTextColor(titleColor.toColorValue())
                tvStatusTitleSuffix?.setTextColor(titleColor.toColorValue())
            }

        }

        // The right text and icon are only ever made visible here; passing false leaves their
        // current visibility unchanged.
        if (isShowRightTip) {
            toolbar.findViewById<TextView>(R.id.tv_right).text = rightTip
            toolbar.findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        }

        if (isShowRightIv) {
            toolbar.findViewById<ImageView>(R.id.iv_right).run {
                visibility = View.VISIBLE
                setImageResource(rightRes)
            }
        }

        toolbar.findViewById<ImageView>(R.id.iv_back)?.setImageResource(backRes)
        backResColor?.let {
            toolbar.findViewById<ImageView>(R.id.iv_back).imageTintList = backResColor
        }


        var btnBack = toolbar.findViewById<LinearLayout?>(R.id.ll_back)
        btnBack?.let {
            // findNavController throws IllegalStateException unless the fragment is hosted in a
            // navigation graph.
            btnBack.setOnClickListener {
                findNavController().popBackStack()
            }
            // A null isShowBack hides the button, because only true shows it.
            btnBack.visibility = if (isShowBack == true) View.VISIBLE else View.GONE
        }

        toolbar.setBackgroundColor(bgColor.toColorValue())
    }

    /**
     * This receiver form always uses the default right icon, back icon and hidden right icon.
     */
    fun View.setToolBarStyle(
        title: String? = "", isShowTitle: Boolean = true, rightTip: String? = "", isShowRightTip: Boolean = false,
        bgColor: Int = R.color.white, titleColor: Int = R.color.black, backResColor: ColorStateList? = null,
        isShowBack: Boolean? = true,
    ) = this@BaseFragment.setToolBarStyle(
        this, title, isShowTitle, rightTip, isShowRightTip, bgColor,
        titleColor = titleColor, backResColor = backResColor, isShowBack = isShowBack,
    )

    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, "BaseFragment-->onResume()")
        // The page is tracked by its fully qualified class name, matching the onPageEnd call in
        // onPause.
        MobclickAgent.onPageStart(javaClass.name)
        // First resume calls loadDataOnce and sets the flag; returning to the fragment later skips
        // it.
        if (!mHasLoadedData) {
            loadDataOnce()
            LogUtils.d(TAG, "BaseFragment-->loadDataOnce()")
            mHasLoadedData = true
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d(TAG, "BaseFragment-->onPause()")
        MobclickAgent.onPageEnd(javaClass.name)
    }

    /**
     * 统一处理消息事件
     * @param messageEvent MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {
        LogUtils.d(TAG, "BaseFragment-->onMessageEvent()")
    }

    /**
     * 懒加载-在页面第一可见时执行
     */
    open fun loadDataOnce() {
    }


    /**
     * 在[BaseFragment]中被调用，初始化view
     * 这样子可以有序的初始化View和及相关事件
     */
    open fun initView() {
    }

    /**
     * 在[BaseFragment]中被调用，初始化订阅
     * 这样子可以有序的初始化View和及相关事件
     */
    open fun observeViewModel() {
    }

    /**
     * 在[BaseFragment]中被调用，初始化监听器
     * 这样子可以有序的初始化View和及相关事件
     */
    open fun initListener() {
    }

    /**
     * 在[BaseFragment]中被调用，初始化数据
     * 这样子可以有序的初始化View和及相关事件
     */
    open fun initData() {
    }

    /**
     * 在[BaseFragment]中被调用，操作参数
     * 这样子可以有序的初始化View和及相关事件
     */
    open fun operateParams() {
    }

    open fun handleClick(view: View?) {
    }

    open fun handleEventBus(channelCode: Int, data: Any?) {
    }

    open fun isNeedEventBus(): Boolean = false

    /**
     * Hides any error view so the spinner and the error message never show together.
     */
    override fun startLoading() {
        loading?.visibility = View.VISIBLE
        hideLoadErrorView()
    }

    override fun loadFinished() {
        loading?.visibility = View.GONE
    }

    /**
     * msg is ignored here; subclasses override this to display it.
     */
    override fun loadFailed(msg: String?) {
        loading?.visibility = View.GONE
    }

    /**
     * Overload for fragments that build their own view: it sets rootView and loading and registers
     * on EventBus, but it does not touch mBinding.
     */
    fun onCreateView(view: View): View? {
        LogUtils.d(TAG, "BaseFragment-->onCreateView()")
        this.rootView = view
        loading = view.findViewById<ProgressBar>(R.id.loading)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        return view
    }


    //加载失败后再请求
    protected fun showLoadErrorView(tip: String, block: (View) -> Unit) {
        // Once inflated, later calls only make the view visible again, keeping the text and click
        // action from the first call.
        if (loadErrorView != null) {
            loadErrorView!!.visibility = View.VISIBLE
        } else {
            // ViewStub.inflate replaces the stub in the hierarchy, so a second lookup would not
            // find it; that is why the inflated view is cached.
            val loadErrorViewStub = rootView?.findViewById<ViewStub>(R.id.loadErrorView)
            loadErrorViewStub?.run {
                loadErrorView = inflate()
                loadErrorView?.findViewById<TextView>(R.id.loadErrorText)?.run {
                    text = tip
                }

                loadErrorView?.findViewById<View>(R.id.loadErrorkRootView)?.run {
                    // The click passes the clicked view to block, for example so the caller can
                    // retry the request.
                    setOnClickListener { clicked -> clicked?.let { block(it) } }
                }
            }
        }
    }

    /**
     * Called by startLoading; does nothing if the error view was never inflated.
     */
    protected fun hideLoadErrorView() {
        loadErrorView?.run {
            visibility = View.GONE
        }
    }

}
