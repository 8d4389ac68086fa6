/*
 * Shows the signed-in user's VIP screen: a header with name, VIP status, phone and avatar, plus a
 * child container that switches between two tabs. The tab choice travels through the LiveDataBus
 * channel "vipType": the two tab labels post 0 or 1, and one observer swaps the child fragment and
 * restyles both labels. initData fetches user info inside lifecycleScope and fills the header, and
 * a "userVipUpdate" signal re-runs it and shows a result toast.
 */
package com.weltario.sxchatapp.ui.fragments.vip

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentVipBinding
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import java.io.File
import kotlinx.coroutines.launch

class VipFragment : BaseFragment<FragmentVipBinding>() {
    private val viewModel by viewModels<CommonViewModel>()

    val user by lazy {
        UserDao.getInstance().getUserByUserId(UserSp.getInstance(requireContext()).getUserId(""))
    }

    /**
     * Shared bus channel that drives the tabs: 0 selects the membership tab and any other value
     * selects the code tab. Anything else that posts to this key switches the tab here too.
     */
    val vipTypeObserver by lazy {
        LiveDataBus.getInstance().with<Int>("vipType")
    }

    override fun getViewBinding(): FragmentVipBinding =
        FragmentVipBinding.inflate(layoutInflater)


    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus, false, false)

        mBinding.toolbar.toolbar.setToolBarStyle(
            title = getString(R.string.vip),
            bgColor = R.color.transparent,
            titleColor = R.color.white,
            backResColor = ContextCompat.getColorStateList(requireContext(), R.color.white),
        )
    }

    override fun initData() {
        super.initData()

        // The header is filled only when the response's data is non-null; otherwise the views keep
        // whatever they showed before.
        lifecycleScope.launch {
            val user =
                viewModel.getUserInfo(UserCache.getUserAccessToken(requireContext())).data
            user?.let {
                mBinding.tvName.text = user.nickName
                // Status reads as VIP only when vipType is 1 and the expiry, scaled by 1000 to
                // match the current-time value, is still ahead. For example, an expiry of 2,000
                // becomes 2,000,000 and counts as active only while the clock reads below that.
                mBinding.tvState.text = if (user.vipType == 1 && user.vipExpiryTime * 1000 > TimeUtils.sk_time_current_time()) {
                    "VIP会员"
                } else {
                    "当前未开通VIP会员"
                }
                mBinding.tvPhone.text = "(${user.telephone})"
                // Avatar thumbnails are grouped in folders by userId % 10000
                val userId = user.userId
                val thumbHead = SPUtils.getInstance().getString("avatarThumbHead")
                // For userId "123456" the folder is 123456 % 10000 = 3456, giving
                // thumbHead/3456/123456.jpg. A null userId falls back to folder 0 and an empty
                // file name.
                val avatarPath = "$thumbHead${File.separator}${(userId ?: "0").toInt() % 10000}${File.separator}${userId ?: ""}.jpg"
                LogUtils.d("avatar==>$avatarPath")
                ImageUtils.loadAvatar(requireContext(), userId ?: "", avatarPath, mBinding.ivAvatar)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        vipTypeObserver.observe(viewLifecycleOwner) {
            if (it == 0) {
                // Each switch creates a new child fragment instance, so the previous tab's state
                // is not kept.
                childFragmentManager.beginTransaction().replace(R.id.fl_container, VipVipFragment()).commit()

                // The selected tab shows its background image, a colored label at 16sp and its
                // "on" icon. The other label turns white at 13sp with its "off" icon.
                mBinding.ivVipBg.visibility = View.VISIBLE
                mBinding.ivCodeBg.visibility = View.INVISIBLE

                mBinding.tvVipVip.setTextColor(Color.parseColor("#EF5140"))
                mBinding.tvVipVip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_vip_vip_on), null,null ,null)
                mBinding.tvVipVip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)


                mBinding.tvVipCode.setTextColor(Color.WHITE)
                mBinding.tvVipCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_vip_code_off), null,null ,null)
                mBinding.tvVipCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            } else {
                childFragmentManager.beginTransaction().replace(R.id.fl_container, VipCodeFragment()).commit()

                mBinding.ivVipBg.visibility = View.INVISIBLE
                mBinding.ivCodeBg.visibility = View.VISIBLE


                mBinding.tvVipCode.setTextColor(Color.parseColor("#EB9B0E"))
                mBinding.tvVipCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_vip_code_on), null,null ,null)
                mBinding.tvVipCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                mBinding.tvVipVip.setTextColor(Color.WHITE)
                mBinding.tvVipVip.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), R.mipmap.icon_vip_vip_off), null,null ,null)
                mBinding.tvVipVip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            }
        }

        mBinding.tvVipVip.setOnClickListener {
            vipTypeObserver.value = 0
        }

        mBinding.tvVipCode.setOnClickListener {
            vipTypeObserver.value = 1
        }

        // Posted after the observer is attached, so the membership tab is selected each time
        // listeners are set up.
        vipTypeObserver.value = 0

        // A true value reloads the header through initData before showing the success toast. A
        // false value only shows the failure toast.
        LiveDataBus.getInstance().with<Boolean>("userVipUpdate").observe(viewLifecycleOwner) {
            if (it) {
                initData()
                ToastUtils.showShort("操作成功")
            } else {
                ToastUtils.showShort("操作失败")
            }
        }

    }
}
