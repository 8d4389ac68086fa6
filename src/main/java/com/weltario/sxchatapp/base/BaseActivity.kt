/*
 * Base for activities whose layout comes from a view binding. onCreate builds the binding, sets it
 * as content and may register with ChannelTools before calling the init hooks, so every hook can
 * already use mBinding. isNeedEventBus decides both the registration here and its removal in
 * onDestroy.
 */
package com.weltario.sxchatapp.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.event.EventData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity counterpart of BaseFragment: the content view is the binding of getViewBinding(),
 * then initView, initListener and initData run in that order. With isNeedEventBus() the activity
 * receives ChannelTools posts in handleEventBus.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    protected val TAG = this.javaClass.simpleName

    /**
     * lateinit: reading it before onCreate, e.g. from a field initializer, throws.
     */
    lateinit var mBinding: VB
        protected set

    abstract fun getViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = getViewBinding()
        setContentView(mBinding.root)
        if (isNeedEventBus()) {
            ChannelTools.register(this)
        }
        initView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isNeedEventBus is asked again here, so it must give the same answer as in onCreate for
        // the registration to be undone.
        if (isNeedEventBus()) {
            ChannelTools.unRegister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBus(eventData: EventData<*>?) {
        // A null event is dropped; otherwise its channel code and payload go to handleEventBus.
        eventData?.run {
            handleEventBus(channelCode, data)
        }
    }

    //沉浸式状态栏，可指定文字颜色
    open fun setStatusBarFull(statusView: View, isDarkFont: Boolean = true, enableKeyboard: Boolean = false) {
        ImmersionBar.with(this)
            .statusBarView(statusView)
            .statusBarDarkFont(isDarkFont) //true 黑色文字
            .keyboardEnable(enableKeyboard)
            .init()
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    open fun handleEventBus(code: Int, data: Any?) {
    }

    open fun isNeedEventBus(): Boolean = false
}
