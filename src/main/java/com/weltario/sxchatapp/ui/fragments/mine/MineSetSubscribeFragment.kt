/*
 * Lets the logged-in user set monthly, seasonal and yearly subscription prices in three
 * single-line fields. initView caps those fields, and each onResume refills them from the saved
 * prices fetched through CommonViewModel, so coming back to the screen replaces unsaved edits. The
 * update button checks all three values before sending them, and both calls run in the view
 * lifecycle scope.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.text.InputFilter
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.toSubscribePriceInputText
import com.weltario.sxchatapp.databinding.FragmentMineSetSubscribeBinding
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class MineSetSubscribeFragment : BaseFragment<FragmentMineSetSubscribeBinding>() {

    private val commonViewModel: CommonViewModel by viewModels()

    /**
     * Read once, on first access from onResume, which needs an attached context because
     * requireContext throws otherwise.
     */
    val mLoginUserId by lazy { UserSp.getInstance(requireContext()).getUserId("") }

    override fun getViewBinding(): FragmentMineSetSubscribeBinding {
        return FragmentMineSetSubscribeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, "订阅价格设置")
        applySubscribePriceInputLimits()
    }

    /**
     * 订阅价格输入框：替换原有的 [InputFilter.LengthFilter]，限制最多 5 位，
     * 去掉换行，并设为单行。
     */
    private fun applySubscribePriceInputLimits() {
        val lengthFilter = InputFilter.LengthFilter(5)
        // An empty source returns null so the edit is kept as typed; otherwise CR and LF are
        // removed, so pasted "12\n3" becomes "123".
        val filterNumber = InputFilter { source, _, _, _, _, _ ->
            if (source == null || source.isEmpty()) return@InputFilter null
            source.toString().replace("\n", "").replace("\r", "")
        }
        listOf(mBinding.xetOne, mBinding.xetTwo, mBinding.xetThree).forEach { et ->
            val th = et.filters.filter { it !is InputFilter.LengthFilter }.toMutableList()
            th.add(filterNumber)
            th.add(lengthFilter)
            et.filters = th.toTypedArray()
            et.isSingleLine = true
            et.maxLines = 1
        }
    }

    override fun onResume() {
        super.onResume()
        // 拉取已保存的订阅价格并填入编辑框
        viewLifecycleOwner.lifecycleScope.launch {
            val resp = commonViewModel.getAuthSubscribeInfo(mLoginUserId)
            if (!resp.success) return@launch
            val info = resp.data ?: return@launch
            mBinding.xetOne.setText(info.subscribeMonth.toSubscribePriceInputText())
            mBinding.xetTwo.setText(info.subscribeSeason.toSubscribePriceInputText())
            mBinding.xetThree.setText(info.subscribeYear.toSubscribePriceInputText())
        }
    }

    override fun initListener() {
        val sbUpdate = mBinding.sbUpdate
        sbUpdate.setTriggerDelay(600L)
        sbUpdate.setOnClickListener {
            if (clickEnable(sbUpdate)) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // If text is null, the result is the string "null". It is not blank and fails
                    // toIntOrNull, so the user gets the "enter numbers" toast.
                    val one = mBinding.xetOne.text?.trim().toString()
                    val two = mBinding.xetTwo.text?.trim().toString()
                    val three = mBinding.xetThree.text?.trim().toString()
                    if (one.isBlank() || two.isBlank() || three.isBlank()) {
                        showToast("请填写三项订阅价格")
                        return@launch
                    }
                    val nOne = one.toIntOrNull()
                    val nTwo = two.toIntOrNull()
                    val nThree = three.toIntOrNull()
                    if (nOne == null || nTwo == null || nThree == null) {
                        showToast("请输入数字")
                        return@launch
                    }
                    // Parsing alone allows "0" or five-digit values such as 20000. This check
                    // rejects them.
                    if (nOne !in 1..10000 || nTwo !in 1..10000 || nThree !in 1..10000) {
                        showToast("订阅价格需在 1～10000 币之间")
                        return@launch
                    }
                    // Sends the trimmed strings, not the parsed ints, so "007" passes the checks
                    // and is sent as "007".
                    val resp = commonViewModel.subscribePriceSet(one, two, three)
                    // Feedback appears only when complete is set, and a failure shows a toast only
                    // if the message is non-null.
                    if (resp.complete) {
                        if (resp.success) {
                            showToast("操作成功")
                        } else {
                            resp.message?.let { showToast(it) }
                        }
                    }
                }
            }
        }
    }
}
