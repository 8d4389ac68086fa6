/*
 * Shows and edits the user's privacy options: typing flag, group invitations, online-status
 * visibility and the friendFromList selection. Setup fetches the settings through CommonViewModel,
 * caches them with PrivacySettingHelper and fills the views. When the request fails, it fills them
 * from that cache instead. Each control change sends a one-field update through updateSetting,
 * whose successful response overwrites the cache that the friendFromList popup reads for
 * preselection.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.PrivacySetting
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentPrivacySettingBinding
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.utils.DateFormatUtil
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.widget.popup.AddTypePopUp
import com.weltario.sxchatapp.widget.popup.NormalItemPopUp
import kotlinx.coroutines.launch

class PrivacySettingFragment: BaseFragment<FragmentPrivacySettingBinding>() {
    /**
     * Scoped to the host activity, so it is shared with that activity's other fragments.
     */
    private val viewModel: CommonViewModel by activityViewModels()
    override fun getViewBinding(): FragmentPrivacySettingBinding {
        return FragmentPrivacySettingBinding.inflate(layoutInflater)
    }
    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root,
            toStringValue(R.string.str_setting_privacy),
            true, null, false, R.color.transparent)
    }
    override fun initData() {
        super.initData()
        queryUserSetting()
    }
    private fun queryUserSetting(){
        viewLifecycleOwner.lifecycleScope.launch {
            // A missing user id is sent as an empty string, and the lifecycleScope coroutine ends
            // with the view.
            val resource = viewModel.getUserSetting(UserCache.getUserId(requireContext()) ?: "")
            if (resource.success){
                // Success with null data leaves the views unchanged and skips the cache fallback.
                resource.data?.let {
                    PrivacySettingHelper.setPrivacySettings(requireContext(),it)
                    updateUI(it)
                }
            }
            // Fall back to the locally cached settings when the request fails
            if (resource.failure){
                PrivacySettingHelper.getPrivacySettings(requireContext())?.let {
                    updateUI(it)
                }
            }
        }
    }
    private fun updateUI(setting: PrivacySetting){
        // Only the value 1 turns a switch on.
        mBinding.sivInput.setButtonChecked(setting.isTyping==1)
        mBinding.sivJoinGroup.setButtonChecked(setting.beInvitedJoinRoom==1)
        mBinding.stOnline.setRightContent(
            DateFormatUtil.getOnlineStateStr(setting.showLastLoginTime))
        val allows = setting.friendFromListArray
        // Chosen-entry count picks the label: 5 gives str_allow_all, 0 gives str_allow_all_not,
        // and any other, such as 3, gives str_allow_part.
        val allowStr = if (allows.size == 5) {
            getString(R.string.str_allow_all)
        } else if (allows.size == 0) {
            getString(R.string.str_allow_all_not)
        }else{
           getString(R.string.str_allow_part)
        }
        mBinding.stAllow.setRightContent(allowStr)
    }
    override fun initListener() {
        super.initListener()
        val stOnline = mBinding.stOnline
        // Taps are handled only while clickEnable returns true, with the 600 delay set just
        // before.
        setTriggerDelay(stOnline,600)
        stOnline.setOnClickListener {
            if (stOnline.clickEnable()) {
                val datas = DateFormatUtil.getOnlineItems(requireContext())
                val up = NormalItemPopUp(requireContext())
                up.showPopupWindow()
                up.bindData(toStringValue(R.string.str_allow_see_online), datas) { index ->
                    updateSetting("showLastLoginTime",datas.indexOf(index))
                    mBinding.stOnline.setRightContent(DateFormatUtil.getOnlineStateStr(index))
                }
            }
        }
        val stAllow = mBinding.stAllow
        setTriggerDelay(stAllow,600)
        stAllow.setOnClickListener {
            if (stAllow.clickEnable()) {
                // Preselection uses the cached settings, so it shows the last fetched or
                // successfully updated values.
                val setting = PrivacySettingHelper.getPrivacySettings(requireContext())
                val selectSet = setting.friendFromListArray
                val up = AddTypePopUp(requireContext())
                up.showPopupWindow()
                up.bindData(selectSet)
                up.addSelectListener { data,result,isAll->
                    mBinding.stAllow.setRightContent(if (isAll) getString(
                        R.string.str_allow_all_not) else result)
                    // isAll sends an empty string, matching the str_allow_all_not label set above.
                    if (isAll){
                        updateSetting("friendFromList","")
                    }else{
                        // Joins values with commas and no trailing separator, so [1, 3] becomes
                        // 1,3.
                        val stringBuffer = StringBuffer()
                        for (index in data.indices) {
                            stringBuffer.append(data[index])
                            if(index < data.size-1){
                                stringBuffer.append(",")
                            }
                        }
                        updateSetting("friendFromList",stringBuffer)
                    }
                }
            }
        }
        mBinding.sivJoinGroup.setSwitchListener { button, checked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("beInvitedJoinRoom",if (checked) 1 else 0)
        }
        mBinding.sivInput.setSwitchListener { button, checked ->
            if (!button.isPressed) return@setSwitchListener
            updateSetting("isTyping",if (checked) 1 else 0)
        }
    }

    /**
     * Sends only the one changed key. On success the response's full settings replace the cache,
     * while a failure changes neither cache nor views.
     */
    private fun updateSetting(type:String,result:Any){
        val hashMap = HashMap<String,Any>()
        hashMap[type] = result
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = viewModel.updateUserSetting(hashMap)
            if (resource.success){
                resource.data?.let {
                    val privacySetting = it.settings
                    PrivacySettingHelper.setPrivacySettings(requireContext(),privacySetting)
                }
            }
        }
    }
}
