/*
 * Hosts a Compose VIP purchase screen whose state comes from VipCenterViewModel and whose
 * callbacks route back into this fragment. When the composition starts, it loads goods, the user
 * and benefits. The pay button checks agreement and selection, then opens a payment chooser and
 * asks the view model to place the order. The returned pay info goes to either the Alipay SDK or
 * the WeChat helper. A successful payment posts "userVipUpdate" on LiveDataBus and reloads the
 * same three data sets so the screen shows the new membership.
 */
package com.weltario.sxchatapp.joln.vip

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.PayResult
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.dialog.PayChooseDialog
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.wxapi.OnSuccessAndErrorListener
import com.weltario.sxchatapp.wxapi.WechatPayModel
import com.weltario.sxchatapp.wxapi.WechatPayTools
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

/** VIP 购买页面，视图为 Compose。 */
class VipJolnFragment : Fragment() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes while the
     * fragment stays in the back stack.
     */
    private val viewModel: VipCenterViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it follows the
            // fragment's view rather than the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val ui by viewModel.vipUiState.collectAsState()
                // Keyed on Unit, so the three loads run once each time this composition starts,
                // not on every state change.
                LaunchedEffect(Unit) {
                    viewModel.getVipGoods()
                    viewModel.getUser(UserCache.getUserAccessToken(requireContext()))
                    viewModel.getVipBenefits()
                }
                VipScreen(
                    ui = ui,
                    onSelectGoods = viewModel::chooseGood,
                    onQuantityChange = viewModel::chooseCount,
                    onOpenPay = { tryOpenPayChoose() },
                    onAgreeChange = viewModel::agreeCheckChange,
                    onOpenRecord = { findNavController().navigate(R.id.action_to_vip_code_record) },
                    onBack = { findNavController().popBackStack() },
                    onOpenMyCode = { findNavController().navigate(R.id.action_to_vip_my_code_fragment) },
                    onOpenCodeRecord = { findNavController().navigate(R.id.action_to_vip_code_record) },
                    onOpenBenefitsFaq = {
                        // Prefer the phone number without area code, then the full phone number
                        val acct = viewModel.vipUiState.value.user?.let { u ->
                            u.telephoneNoAreaCode?.trim()?.takeIf { it.isNotEmpty() }
                                ?: u.telephone?.trim()
                                ?: ""
                        } ?: ""
                        findNavController().navigate(
                            R.id.action_to_vip_my_code_fragment,
                            Bundle().apply {
                                // The argument is left out entirely when no number is known, so
                                // the target screen gets no prefill key at all.
                                if (acct.isNotEmpty()) {
                                    putString("prefill_activate_account", acct)
                                }
                            }
                        )
                    },
                    onOpenMembershipAgreement = {
                        findNavController().navigate(
                            R.id.action_web_page,
                            Bundle().apply {
                                putString(
                                    "url",
                                    CoreManager.getInstance(requireContext()).config.h5Url +
                                        NetRoute.user_vip_url
                                )
                                // This title comes from resources, while the privacy page below
                                // uses a literal title.
                                putString("title", toStringValue(R.string.str_app_vip))
                            }
                        )
                    },
                    onOpenPrivacyAgreement = {
                        findNavController().navigate(
                            R.id.action_web_page,
                            Bundle().apply {
                                putString(
                                    "url",
                                    CoreManager.getInstance(requireContext()).config.h5Url +
                                        NetRoute.user_privacy_url
                                )
                                putString("title", "支付协议")
                            }
                        )
                    }
                )
            }
        }
    }

    /**
     * The guards run in order: agreement first, then a valid selection. If either fails, a toast
     * is shown and the method returns without opening the dialog.
     */
    private fun tryOpenPayChoose() {
        val ui = viewModel.vipUiState.value
        if (!ui.isAgreeCheck) {
            showToast("请阅读并同意《会员服务协议》")
            return
        }
        val goods = ui.goods
        val idx = ui.currentChoose
        // Covers both an empty goods list and a stale index, such as currentChoose 3 when only 2
        // goods are loaded.
        if (goods.isEmpty() || idx < 0 || idx >= goods.size) {
            showToast("暂无可购套餐")
            return
        }
        val good = goods[idx]
        // The dialog total is unit price times quantity. For example, aPrice 30 and chooseCount 2
        // give 60. The order itself sends the unit price and the quantity separately.
        val money = good.aPrice * ui.chooseCount
        PayChooseDialog(requireContext()).showDialog(money) { payId ->
            lifecycleScope.launch {
                // Reads from the ui snapshot taken when the button was tapped, so quantity changes
                // made while the dialog is open are not sent.
                val res = viewModel.vipBuy(
                    aPrice = good.aPrice,
                    goodsNum = good.goodsNum,
                    roomId = "",
                    timelyUse = 0,
                    type = 0,
                    vipGoodsId = good.id,
                    paymentType = payId,
                    quantity = ui.chooseCount
                )
                // A result that is neither success nor failure is dropped with no feedback.
                if (res.success || res.failure) {
                    if (res.success) {
                        // Payment id 1 goes to Alipay and every other id goes to WeChat. A missing
                        // payInfo becomes an empty string, which the WeChat path rejects up front.
                        if (payId == 1) {
                            goPayAlipay(res.data?.payInfo ?: "")
                        } else {
                            goPayWechat(res.data?.payInfo ?: "")
                        }
                    } else {
                        res.message?.takeIf { it.isNotBlank() }?.let { showToast(it) }
                    }
                }
            }
        }
    }

    private fun goPayWechat(payJson: String) {
        if (payJson.isBlank()) return
        LogUtils.d("微信支付统一下单--->$payJson")
        // If Gson cannot parse the JSON, the flow ends silently. The parsed model supplies only
        // appid, and the raw JSON is passed on unchanged.
        val model = runCatching {
            GsonUtils.fromJson(payJson, WechatPayModel::class.java)
        }.getOrNull() ?: return
        WechatPayTools.doWXPay(requireContext(), model.appid, payJson, object : OnSuccessAndErrorListener {
            override fun onSuccess(result: String?) {
                // Other screens are notified before this screen reloads its own data.
                LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
                viewModel.getUser(UserCache.getUserAccessToken(requireContext()))
                viewModel.getVipGoods()
                viewModel.getVipBenefits()
            }

            override fun onError(error: String?) {
                LogUtils.d("微信支付失败--->$error")
            }
        })
    }

    private fun goPayAlipay(payInfo: String) {
        // payV2 blocks until the payment flow ends, so it runs on a plain thread. The view model
        // reloads are posted back to the UI thread, and postValue may be called from any thread.
        thread {
            val alipay = PayTask(requireActivity())
            val result = alipay.payV2(payInfo, true)
            Log.d("VipJoln", result.toString())
            val payResult = PayResult(result)
            // Only this status triggers the update. Any other result is logged above and otherwise
            // ignored.
            if (payResult.resultStatus == "9000") {
                LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
                requireActivity().runOnUiThread {
                    viewModel.getUser(UserCache.getUserAccessToken(requireContext()))
                    viewModel.getVipGoods()
                    viewModel.getVipBenefits()
                }
            }
        }
    }
}
