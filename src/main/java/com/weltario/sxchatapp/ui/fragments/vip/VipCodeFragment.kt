/*
 * Shows a horizontal list of VIP goods, lets the user pick one and a quantity from 1 to 5000,
 * displays the total price, and starts a paid order through Alipay or WeChat. initData fills
 * goodList and selects the first item. Item taps and quantity edits then update currentChoose,
 * chooseCount and the summary labels. The confirm button opens PayChooseDialog, whose callback
 * goBuy requests payInfo from CommonViewModel and hands it to one of the payment SDKs. Both
 * payment paths report their outcome on the LiveDataBus key "userVipUpdate", which the observer
 * set up in initListener turns into a dialog dismissal and a toast.
 */
package com.weltario.sxchatapp.ui.fragments.vip

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.VipGoodsAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.PayResult
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.databinding.FragmentVipCodeBinding
import com.weltario.sxchatapp.dialog.PayChooseDialog
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.roundDci2
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.wxapi.OnSuccessAndErrorListener
import com.weltario.sxchatapp.wxapi.WechatPayModel
import com.weltario.sxchatapp.wxapi.WechatPayTools
import kotlinx.coroutines.launch

class VipCodeFragment : BaseFragment<FragmentVipCodeBinding>() {

    /**
     * Index into goodList of the selected good. It is reset to 0 whenever goods load.
     */
    var currentChoose = 0
    private val viewModel: CommonViewModel by viewModels()
    val goodList by lazy {
        mutableListOf<VipGood>()
    }
    /**
     * Quantity multiplied with the selected price. The +/- buttons and the text watcher keep it
     * between 1 and 5000.
     */
    var chooseCount = 1

    /**
     * The adapter wraps the same goodList instance, so isSelect flags changed on its items are
     * what it renders after submitList.
     */
    val goodsAdapter by lazy {
        VipGoodsAdapter(goodList)
    }


    override fun getViewBinding(): FragmentVipCodeBinding {
        return FragmentVipCodeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        mBinding.rcType.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        mBinding.rcType.adapter = goodsAdapter
    }


    override fun initListener() {
        super.initListener()
        // Tapping a different item clears every isSelect flag and then marks the tapped one, so
        // exactly one item is flagged. Re-tapping the current item changes nothing. The total
        // shown is aPrice times chooseCount passed through roundDci2.
        goodsAdapter.setOnItemClickListener { _, _, i ->
            if (currentChoose != i) {
                currentChoose = i
                goodList.forEach {
                    it.isSelect = false
                }
                goodList[currentChoose].isSelect = true
                goodsAdapter.submitList(goodList)
                mBinding.tvChooseContent.text =
                    "已选 ${goodList[currentChoose].aPrice}月卡会员"
                mBinding.tvMainPay.text =
                    "需支付${roundDci2(
                        goodList[currentChoose].aPrice * chooseCount
                    )}元"
            }
        }

        mBinding.etCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The count is parsed from the field's full text rather than from s. Empty text skips
            // the update, so chooseCount keeps its last value.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        chooseCount = mBinding.etCount.text.toString().toInt()
                        // cap the quantity at 5000
                        if (chooseCount > 5000) {
                            // Typing 6000 sets chooseCount to 5000 and rewrites the field. That
                            // rewrite fires this watcher again with 5000, which passes the cap
                            // unchanged.
                            chooseCount = 5000
                            mBinding.etCount.setText("5000")
                        }
                        mBinding.tvCount.text = "数量*${chooseCount}"
                        mBinding.tvMainPay.text =
                            "需支付${roundDci2(
                                goodList[currentChoose].aPrice * chooseCount
                            )}元"

                        mBinding.tvChooseContent.text =
                            "已选 ${goodList[currentChoose].aPrice}月卡会员"
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        mBinding.sbDefine.setOnClickListener {
            // This guard stops the dialog from opening before any goods have loaded. The dialog
            // receives the unrounded total and goBuy as the callback that gets the chosen pay
            // type.
            if (currentChoose !in goodList.indices) return@setOnClickListener
            payChooseDialog = PayChooseDialog(requireContext()).showDialog(
                payMoney = goodList[currentChoose].aPrice * chooseCount,
                goPay = ::goBuy
            )
        }

        // debounced clicks
        val ivAdd = mBinding.ivAdd
        ivAdd.setTriggerDelay(600L)
        // clickEnable with the 600 ms trigger delay drops rapid repeat taps. setText re-enters the
        // text watcher, which refreshes both price labels.
        ivAdd.setOnClickListener {
            if (ivAdd.clickEnable()) {
                if (chooseCount < 5000) {
                    chooseCount++
                }
                mBinding.etCount.setText(chooseCount.toString())
            }
        }
        val ivDis = mBinding.ivDis
        ivDis.setTriggerDelay(600L)
        ivDis.setOnClickListener {
            if (ivDis.clickEnable()) {
                // The decrement stops at 1, so the quantity never reaches zero from this button.
                if (chooseCount > 1) {
                    chooseCount--
                }
                mBinding.etCount.setText(chooseCount.toString())
            }
        }

        // This observer is tied to viewLifecycleOwner, so it stops with the view. true, posted by
        // either payment path, dismisses the pay dialog. false is posted only by the Alipay path;
        // WeChat errors are only logged.
        LiveDataBus.getInstance().with("userVipUpdate").observe(viewLifecycleOwner, Observer {
            if (it as Boolean) {
                payChooseDialog?.dismiss()
                ToastUtils.showShort("操作成功")
            } else {
                ToastUtils.showShort("操作失败")
            }
        })


        val llVipAgree = mBinding.llVipAgree
        llVipAgree.setTriggerDelay(600L)
        llVipAgree.setOnClickListener {
            if (llVipAgree.clickEnable()) {
                // The web page receives a URL built from the configured h5Url plus
                // NetRoute.user_vip_url, and the app's VIP string as its title.
                findNavController().navigate(
                    R.id.action_web_page, Bundle().apply {
                        putString(
                            "url", CoreManager.getInstance(requireContext())
                                .config.h5Url + NetRoute.user_vip_url
                        )
                        putString("title", toStringValue(R.string.str_app_vip))
                    }
                )
            }
        }
    }

    /**
     * The good at currentChoose is read when goBuy is called, before the coroutine starts. payType
     * 1 sends payInfo to Alipay and any other value to WeChat. Missing data becomes an empty
     * string, and a failure shows the server message if there is one.
     */
    fun goBuy(payType: Int) {
        val currentP = goodList[currentChoose]
        lifecycleScope.launch {
            val vipPayInfoRes =
                viewModel.vipBuy(
                    currentP.aPrice,
                    currentP.goodsNum,
                    "",
                    0,
                    0,
                    currentP.id,
                    payType,
                    chooseCount
                )
            when {
                vipPayInfoRes.success -> {
                    if (payType == 1) {
                        goPay(vipPayInfoRes.data?.payInfo ?: "")
                    } else {
                        goPayWechat(vipPayInfoRes.data?.payInfo ?: "")
                    }
                }

                vipPayInfoRes.failure -> {
                    vipPayInfoRes.message?.let { showToast(it) }
                }
            }
        }
    }

    /**
     * Kept so the "userVipUpdate" observer can dismiss the dialog after a successful payment.
     */
    var payChooseDialog: PayChooseDialog? = null

    /**
     * s is the JSON order returned by the server. It is parsed only to read appid, while the whole
     * string is passed to doWXPay.
     */
    private fun goPayWechat(s: String) {


        LogUtils.d("微信支付统一下单--->${s}")
        val payBean: WechatPayModel =
            GsonUtils.fromJson(
                s,
                WechatPayModel::class.java
            )
        WechatPayTools.doWXPay(
            requireContext(),
            payBean.appid,
            s,
            object : OnSuccessAndErrorListener {
                override fun onSuccess(s: String) {
                    LogUtils.d("微信支付成功--->${s}")
                    // postValue hands the result to the bus, which delivers it to the observer on
                    // the main thread.
                    LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
                }

                override fun onError(s: String) {
                    LogUtils.d("微信支付失败--->${s}")
                }

            }
        )
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a separate Thread. resultStatus
     * "9000" is treated as success and any other status posts false. postValue is used because
     * this code runs off the main thread.
     */
    private fun goPay(payInfo: String) {
        val payRunnable = Runnable {
            val aliPayTask = PayTask(requireActivity())
            //构造PayTask 对象
            val result = aliPayTask.payV2(payInfo, true)
            //调用支付接口，获取支付结果
            LogUtils.d(result.toString())
            val payResult = PayResult(result)
            val resultCode = payResult.resultStatus
            if (resultCode == "9000") {
                LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
            } else {
                LiveDataBus.getInstance().with("userVipUpdate").postValue(false)
            }
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    override fun initData() {
        super.initData()

        // Goods are requested with argument 0. Only a successful, non-empty result replaces
        // goodList, selects the first item and refreshes the adapter and labels with the current
        // chooseCount. A failure or empty data leaves the list and labels unchanged.
        lifecycleScope.launch {
            val res = viewModel.getVipGoods(
                0
            )
            when {
                res.success -> {
                    if (!res.data.isNullOrEmpty()) {
                        if (goodList.isNotEmpty()) {
                            goodList.clear()
                        }
                        goodList.addAll(res.data!!)
                        if (goodList.isNotEmpty()) {
                            goodList[0].isSelect = true
                            currentChoose = 0
                        }
                        goodsAdapter.submitList(goodList)

                        mBinding.tvChooseContent.text =
                            "已选 ${goodList[currentChoose].aPrice}月卡会员"
                        mBinding.tvMainPay.text =
                            "需支付${roundDci2(
                                goodList[currentChoose].aPrice * chooseCount
                            )}元"
                    }
                }
            }
        }
    }


}
