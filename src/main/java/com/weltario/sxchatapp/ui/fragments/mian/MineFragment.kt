/*
 * Shows the logged-in user's profile page (name, account, avatar, VIP state, real-name state) and
 * sends taps on its rows and icons to other navigation destinations or the clipboard. Views are
 * wired in initView and initListener, each behind a 600 ms trigger delay and a clickEnable check,
 * and most of them lead into the single onClick dispatcher. initData fetches the user through
 * CommonViewModel in lifecycleScope and passes it to updateUI, which is also called by
 * "userInfoUpdate" events from LiveDataBus. updateUI stores the user in currentUser and accountId,
 * and later taps read these for the real-name check, the fan-group arguments and the copy action.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentMineBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.mine.QRCodeFragment
import com.weltario.sxchatapp.ui.fragments.scan.ScanFragment
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import java.io.File
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class MineFragment :
    BaseFragment<FragmentMineBinding>(),
    View.OnClickListener  {

    /**
     * Null until updateUI first runs, so early taps see no user: the real-name row navigates to
     * authentication, and the fan-group nickname is null.
     */
    var currentUser: User? = null
    private val viewModel: CommonViewModel by viewModels()
    /**
     * Resolved on the first fan-group tap, not at creation, because requireContext needs the
     * fragment attached. NONE skips locking, since this is only read from click handling.
     */
    private val mLoginUserId: String? by lazy(LazyThreadSafetyMode.NONE) {
        UserCache.getUserId(requireContext())
    }
    /**
     * Holds user.account, not userId. Stays empty until updateUI runs, so copying before then puts
     * an empty string on the clipboard.
     */
    var accountId = ""


    override fun getViewBinding(): FragmentMineBinding =
        FragmentMineBinding.inflate(layoutInflater)


    /**
     * Applied again on every resume, not just once in initView.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarTransparent(mBinding.viewStatus)
    }

    override fun initView() {
        //页面布局延伸到系统栏  设置状态栏透明
        setStatusBarTransparent(mBinding.viewStatus)
        // The same pattern repeats for each view: a 600 ms delay is set, and clickEnable must
        // return true before the tap reaches onClick.
        mBinding.stSetting.setTriggerDelay(600L)
        mBinding.stSetting.setOnClickListener { if (clickEnable(mBinding.stSetting)) onClick(it) }
        mBinding.stAboutUs.setTriggerDelay(600L)
        mBinding.stAboutUs.setOnClickListener { if (clickEnable(mBinding.stAboutUs)) onClick(it) }
        mBinding.stMineWeb.setTriggerDelay(600L)
        mBinding.stMineWeb.setOnClickListener { if (clickEnable(mBinding.stMineWeb)) onClick(it) }
        mBinding.ivMineQr.setTriggerDelay(600L)
        mBinding.ivMineQr.setOnClickListener { if (clickEnable(mBinding.ivMineQr)) onClick(it) }
        mBinding.stCollect.setTriggerDelay(600L)
        mBinding.stCollect.setOnClickListener { if (clickEnable(mBinding.stCollect)) onClick(it) }
        mBinding.ivMineQrScan.setTriggerDelay(600L)
        mBinding.ivMineQrScan.setOnClickListener { if (clickEnable(mBinding.ivMineQrScan)) onClick(it) }
        mBinding.tvE.setTriggerDelay(600L)
        mBinding.tvE.setOnClickListener { if (clickEnable(mBinding.tvE)) onClick(it) }
        mBinding.tvVipDate.setTriggerDelay(600L)
        mBinding.tvVipDate.setOnClickListener { if (clickEnable(mBinding.tvVipDate)) onClick(it) }
        mBinding.tvUserId.setTriggerDelay(600L)
        mBinding.tvUserId.setOnClickListener { if (clickEnable(mBinding.tvUserId)) onClick(it) }
        mBinding.tvCopy.setTriggerDelay(600L)
        mBinding.tvCopy.setOnClickListener { if (clickEnable(mBinding.tvCopy)) onClick(it) }
        mBinding.ivAvatar.setTriggerDelay(600L)
        mBinding.ivAvatar.setOnClickListener { if (clickEnable(mBinding.ivAvatar)) onClick(it) }

        // The price row shows only when the config's shortVideoPaymentModel is exactly 1. Any
        // other value hides it, so its listener from initListener gets no taps.
        mBinding.stPrice.visibility =
            if (CoreManager.getInstance(requireContext()).config.shortVideoPaymentModel == 1)
                View.VISIBLE
            else
                View.GONE


    }

    override fun initData() {
        super.initData()
        // isAdded is checked again inside the coroutine, because the fragment may detach before it
        // starts, and requireContext would then throw.
        if(isAdded){
            lifecycleScope.launch{
                if(!isAdded){
                    return@launch
                }
                val result= viewModel.getUserInfo(UserCache.getUserAccessToken(requireContext()))
                // A null result or null data leaves the page as it was.
                result?.data?.let {
                    updateUI(it)
                }
            }
        }
    }

    /**
     * 更新用户数据
     */
    private fun updateUI(user:User){

        currentUser = user
        mBinding.tvUserName.text=user.nickName;
        mBinding.tvUserId.text= String.format(toStringValue(R.string.str_app_id_format), user.account)
        accountId = user.account
        // Avatar thumbnails live under <avatarThumbHead>/<userId % 10000>/<userId>.jpg
        val userId = user.userId
        // Example: userId "123456" gives 123456 % 10000 = 3456, so the path ends
        // "/3456/123456.jpg". A null userId becomes 0 and yields "/0/.jpg". userId must parse as
        // an Int, or toInt throws.
        val avatarUrl = SPUtils.getInstance().getString("avatarThumbHead") + File.separator +
                (userId ?: "0").toInt() % 10000 + File.separator + (userId ?: "") + ".jpg"
        LogUtils.d("avatar==>$avatarUrl")
        ImageUtils.loadAvatar(requireContext(), userId ?: "", avatarUrl, mBinding.ivAvatar)

        LogUtils.d("vip-->${user.vipExpiryTime * 1000L}-->${TimeUtils.sk_time_current_time()}")
        // vipExpiryTime is scaled by 1000 before being compared with the current time. Both checks
        // must hold: vipType 1 with expiry 2000 passes when the current time is 1999000 and fails
        // at 2000000, where the values are equal.
        if ( user.vipType == 1 && user.vipExpiryTime * 1000L > TimeUtils.sk_time_current_time()) {
            mBinding.stvVipTip.visibility = View.VISIBLE
            mBinding.tvVipDate.text = TimeUtils.s_long_2_str2(user.vipExpiryTime * 1000L)
            mBinding.clInfo.setBackgroundResource(R.mipmap.ic_mine_top)
            mBinding.tvUserName.setTextColor(Color.WHITE)
            mBinding.tvUserId.setTextColor(Color.WHITE)
        } else {
            mBinding.stvVipTip.visibility = View.GONE
            mBinding.tvVipDate.text = "你当前未开通会员"
            mBinding.tvUserName.setTextColor(Color.BLACK)
            mBinding.tvUserId.setTextColor(ContextCompat.getColor(requireContext(), R.color.Grey_400))
        }
        mBinding.tvAuthentication.text = if(user.realNameCertified == 1)"已实名"else"未实名"
    }


    override fun initListener() {
        super.initListener()

        // Scoped to viewLifecycleOwner, so events stop when the view is destroyed. Any payload
        // other than a User fails the cast.
        LiveDataBus.getInstance().with("userInfoUpdate").observe(viewLifecycleOwner) {
            updateUI(it as User)
        }
        mBinding.stConnectOff.setTriggerDelay(600L)
        mBinding.stConnectOff.setOnClickListener {
            if (clickEnable(mBinding.stConnectOff)) {
                findNavController()?.navigate(R.id.action_to_feedback_fragment)
            }
        }

        mBinding.stAuthentication.setTriggerDelay(600L)
        mBinding.stAuthentication.setOnClickListener {
            if (clickEnable(mBinding.stAuthentication)) {
                // A null currentUser counts as not certified.
                if(currentUser?.realNameCertified == 1) {
                    showToast("已经实名认证")
                }else{
                    findNavController()?.navigate(R.id.action_to_authentication)
                }
            }
        }

        mBinding.stPrice.setTriggerDelay(600L)
        mBinding.stPrice.setOnClickListener { if (clickEnable(mBinding.stPrice)) onClick(it) }
        mBinding.stAccount.setTriggerDelay(600L)
        mBinding.stAccount.setOnClickListener { if (clickEnable(mBinding.stAccount)) onClick(it) }
        mBinding.sbGoVip.setTriggerDelay(600L)
        mBinding.sbGoVip.setOnClickListener { if (clickEnable(mBinding.sbGoVip)) onClick(it) }
        mBinding.stFanGroup.setTriggerDelay(600L)
        mBinding.stFanGroup.setOnClickListener { if (clickEnable(mBinding.stFanGroup)) onClick(it) }
    }

    /**
     * A view id that matches no branch is ignored. tv_e, sb_go_vip and tv_vip_date share one
     * destination, and tv_user_id and tv_copy share the copy action.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.st_collect->{
                findNavController()?.navigate(R.id.action_to_collect)
            }
            R.id.iv_mine_qr->{
                // The user id comes from UserCache, not currentUser. The name is read from the
                // displayed text, so before updateUI it is whatever the layout shows.
                QRCodeFragment.toQRCodePage(
                    findNavController(),
                    false,
                    UserCache.getUserId(requireContext()) ?: "",
                    mBinding.tvUserName.text.toString()
                )
            }
            R.id.st_setting->{
                findNavController()?.navigate(R.id.action_mineFragment_to_settingFragment)
            }
            R.id.st_about_us->{
                findNavController()?.navigate(R.id.action_mineFragment_to_aboutFragment)
            }

            R.id.st_mine_web -> {
                findNavController()?.navigate(R.id.action_mineFragment_to_mineWebFragment)
            }
            R.id.tv_e, R.id.sb_go_vip, R.id.tv_vip_date -> {
                findNavController()?.navigate(R.id.action_to_vip_joln_fragment)
            }
            R.id.iv_avatar -> {
                findNavController()?.navigate(R.id.action_to_mine_info_fragment)
            }
            R.id.st_price -> {
                findNavController()?.navigate(R.id.action_to_set_subscribe)
            }
            R.id.st_account -> {
                findNavController()?.navigate(R.id.action_mineFragment_to_myAccountFragment)
            }
            R.id.st_fan_group -> {
                // The receiving screen reads these under the keys "authorId" and "authorNickname".
                // The id comes from the cache and the nickname from the last fetched user.
                findNavController()?.navigate(R.id.action_to_author_fan_group_list, Bundle().apply {
                    putString("authorId", mLoginUserId)
                    putString("authorNickname", currentUser?.nickName)
                })
            }
            R.id.iv_mine_qr_scan -> {
                ScanFragment.toScan(findNavController())
            }
            R.id.tv_user_id, R.id.tv_copy -> {
                val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the account shown in tv_user_id, which is accountId, not the cached user
                // id, despite the clip label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label_userId", accountId))
                showToast("复制到剪切板成功")
            }
        }
    }

}
