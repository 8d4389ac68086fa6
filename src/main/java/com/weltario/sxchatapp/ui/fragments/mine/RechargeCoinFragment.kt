/*
 * Shows a gold-coin recharge screen. On load it fetches the account balance and then the gold
 * goods, and lists the goods with the first one selected. currentCheck holds the selected index
 * into rechargeCountList, which the adapter displays directly. Tapping a row moves the single
 * check mark to that row. The recharge button needs the agreement checkbox ticked and a valid
 * selection before it opens PayChooseDialog with the selected price. The agreement link opens a
 * web page under the configured h5 base URL.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.CoinRechargeAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.CoinRechargeBean
import com.weltario.sxchatapp.bean.GoldGood
import com.weltario.sxchatapp.databinding.FragmentRechargeCoinBinding
import com.weltario.sxchatapp.dialog.PayChooseDialog
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.init
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class RechargeCoinFragment : BaseFragment<FragmentRechargeCoinBinding>() {

    private val commonViewModel: CommonViewModel by viewModels()

    /**
     * Index of the checked row in rechargeCountList. It stays 0 when the list is empty, so readers
     * must use getOrNull, as the recharge button does.
     */
    private var currentCheck = 0
    /**
     * The adapter is built on this same list, so it is changed in place with clear and addAll,
     * followed by notifyDataSetChanged, and never replaced.
     */
    private val rechargeCountList = mutableListOf<CoinRechargeBean>()
    private val coinRechargeAdapter by lazy { CoinRechargeAdapter(rechargeCountList) }
    private var payChooseDialog: PayChooseDialog? = null

    override fun getViewBinding(): FragmentRechargeCoinBinding {
        return FragmentRechargeCoinBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, "充值金币")
        mBinding.rc.init(LinearLayoutManager(requireContext()), coinRechargeAdapter)
    }

    override fun initData() {
        super.initData()
        // The two requests run one after the other. The isAdded check after each suspending call
        // stops any view update once the fragment is detached.
        viewLifecycleOwner.lifecycleScope.launch {
            val coinResource = commonViewModel.getCoinAccount()
            if (!isAdded) return@launch
            if (coinResource.success && coinResource.data != null) {
                // The text falls back to "0" only when goldNum itself is null.
                mBinding.tvBalance.text = coinResource.data?.goldNum ?: "0"
            } else if (coinResource.failure) {
                coinResource.message?.let { showToast(it) }
            }

            val goodsResource = commonViewModel.getGoldGoodsList()
            if (!isAdded) return@launch
            if (goodsResource.success) {
                // Goods with a goldNum of zero or less are dropped. For example, goods with
                // goldNum 0, 100 and 500 give two rows, and the 100 row starts checked.
                val goodList = goodsResource.data.orEmpty().filter { it.goldNum > 0 }
                // The list is cleared before the empty check, so a response with no usable goods
                // leaves the list empty instead of keeping old rows.
                rechargeCountList.clear()
                if (goodList.isEmpty()) {
                    showToast("暂无可售金币档位")
                } else {
                    rechargeCountList.addAll(goodList.mapIndexed { index, good ->
                        good.toCoinRechargeBean(checked = index == 0)
                    })
                    currentCheck = 0
                }
                coinRechargeAdapter.notifyDataSetChanged()
            } else if (goodsResource.failure) {
                goodsResource.message?.let { showToast(it) }
            }
        }
    }

    override fun initListener() {
        coinRechargeAdapter.setOnItemClickListener { adapter, _, position ->
            if (currentCheck == position) return@setOnItemClickListener
            rechargeCountList.forEachIndexed { index, item ->
                item.isCheck = index == position
            }
            currentCheck = position
            adapter.notifyDataSetChanged()
        }

        mBinding.sbRecharge.setTriggerDelay(600)
        mBinding.sbRecharge.setOnClickListener {
            // When clickEnable returns false, the tap is ignored.
            if (!mBinding.sbRecharge.clickEnable()) return@setOnClickListener
            if (!mBinding.cbCheck.isChecked) {
                showToast("请阅读并同意《会员服务协议》")
                return@setOnClickListener
            }
            val selected = rechargeCountList.getOrNull(currentCheck)
            if (selected == null) {
                showToast("请选择充值档位")
                return@setOnClickListener
            }
            // The selected bean is captured here and passed, with the pay type chosen in the
            // dialog, to goCoinRechargePay.
            payChooseDialog = PayChooseDialog(requireContext()).showDialog(payMoney = selected.priceYuan) { payType ->
                goCoinRechargePay(payType, selected)
            }
        }

        mBinding.tvRechargeAgreement.setTriggerDelay(600)
        mBinding.tvRechargeAgreement.setOnClickListener {
            if (!mBinding.tvRechargeAgreement.clickEnable()) return@setOnClickListener
            // The page URL is the config's h5Url with NetRoute.user_vip_url appended.
            findNavController().navigate(
                R.id.action_web_page,
                bundleOf(
                    "url" to (CoreManager.getInstance(requireContext()).config.h5Url + NetRoute.user_vip_url),
                    "title" to toStringValue(R.string.str_app_vip),
                )
            )
        }
    }

    private fun goCoinRechargePay(payType: Int, selected: CoinRechargeBean) {
        showToast("开放中，敬请期待")
    }

    /** goodId 为空时回退到 id，两者都为空时为 null */
    private fun GoldGood.toCoinRechargeBean(checked: Boolean): CoinRechargeBean {
        // A negative goldNum is clamped to 0.
        val gold = goldNum.coerceAtLeast(0)
        // A price of zero or less falls back to the gold count. For example, goldNum 100 with
        // price 0 gives 100.0 yuan.
        val yuan = if (price > 0) price else gold.toDouble()
        // IDs that are blank after trimming count as missing.
        val payId = goodId?.trim()?.takeIf { it.isNotEmpty() }
            ?: id?.trim()?.takeIf { it.isNotEmpty() }
        return CoinRechargeBean(checked, gold, yuan, payId)
    }
}
