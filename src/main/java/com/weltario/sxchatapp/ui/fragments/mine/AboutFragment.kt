/*
 * Fills the about screen with the app name, logo, version and configured contact email, and wires
 * its rows to web pages or to a separate destination. initView styles the bars and sets the static
 * content. initListener attaches click handlers that read CoreManager's config only when tapped,
 * so each navigation uses the config as it is at that moment. Three rows reuse the shared web-page
 * action with a bundle of url, title and isShowRightTip set to false.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentAboutBinding
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.toStringValue

/**
 * 关于页面，显示应用相关信息
 */
class AboutFragment : BaseFragment<FragmentAboutBinding>() {
    /**
     * Each call inflates a new binding, so it must not be called repeatedly where one
     * shared instance is expected.
     */
    override fun getViewBinding(): FragmentAboutBinding =
        FragmentAboutBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
            setToolBarStyle(
                mBinding.toolbar.root,
                R.string.str_mine_about.toStringValue(), false,
                bgColor = R.color.transparent
            )
        // The version name is read at each view setup, giving text such as "Version:1.0.3".
        mBinding.tvVersionName.text = "Version:${DeviceInfoUtil.getVersionName(requireContext())}"

            mBinding.tvAppName.text = R.string.app_name.toStringValue()
            mBinding.ivAppLogo.setImageResource(R.mipmap.ic_launcher)

            // orEmpty makes a missing contact email show as blank rather than null.
            mBinding.stConnectUs.setRightContent(
                CoreManager.getInstance(requireContext()).config.contactEmail.orEmpty()
            )

    }

    override fun initListener() {
        super.initListener()

            mBinding.stPrivacySetting.setOnClickListener {
                // 隐私政策

                val config=CoreManager.getInstance(requireContext()).config

                // The privacy URL is the configured H5 base joined to a fixed route by plain
                // concatenation, so any separating slash has to come from one of the two parts.
                val rule = config.h5Url + NetRoute.user_privacy_url
                LogUtils.d("proUrl===>" + rule)

                findNavController().navigate(
                    R.id.action_web_page, bundleOf(
                        "url" to rule,
                        "title" to R.string.str_app_privacy.toStringValue(),
                        "isShowRightTip" to false
                    )
                )
            }
            // This row uses the same web-page action as privacy, built from the user-note route.
            mBinding.stUserAgreement.setOnClickListener {
                // 协议
                findNavController().navigate(
                    R.id.action_web_page,
                    bundleOf(
                        "url" to CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_note_url,
                        "title" to R.string.str_app_notice.toStringValue(),
                        "isShowRightTip" to false
                    )
                )
            }
            // Customer service takes a complete URL from config instead of prefixing the H5 base.
            mBinding.stConnectCus.setOnClickListener {
                // 在线客服

                findNavController().navigate(
                    R.id.action_web_page,
                    bundleOf(
                        "url" to CoreManager.getInstance(requireContext()).config.customerServiceUrl,
                        "title" to "在线客服",
                        "isShowRightTip" to false
                    )
                )
            }
            // 反诈中心
            mBinding.stAnti.setOnClickListener {

                // The anti-fraud row opens its own destination and passes no arguments.
                findNavController().navigate(
                    R.id.action_to_anti
                )
            }
            // The contact row's tap action is empty, so the row only shows the email set in
            // initView.
            mBinding.stConnectUs.safeClick(600) {
            }

    }
}
