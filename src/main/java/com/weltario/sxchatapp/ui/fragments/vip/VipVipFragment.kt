/*
 * Shows the VIP goods that can be bought in a horizontal list, lets the user pick one, and pays
 * for it through Alipay or WeChat. initData loads the goods and the two benefit lists in one
 * coroutine. The goods fill goodList, which the adapter displays; currentChoose indexes into it
 * and is shared by the click handlers and goBuy. The confirm button opens PayChooseDialog, and the
 * pay type chosen there goes to goBuy, which creates the order and passes its payInfo to goPay or
 * goPayWechat. The Alipay outcome returns on the "userVipUpdate" LiveDataBus channel, which the
 * observer set up in initListener turns into a toast.
 */
package com.weltario.sxchatapp.ui.fragments.vip

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.VipEquityAdapter
import com.weltario.sxchatapp.adapter.VipGoodsAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.PayResult
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.databinding.FragmentVipVipBinding
import com.weltario.sxchatapp.dialog.PayChooseDialog
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.wxapi.OnSuccessAndErrorListener
import com.weltario.sxchatapp.wxapi.WechatPayModel
import com.weltario.sxchatapp.wxapi.WechatPayTools
import kotlinx.coroutines.launch

/**
 *
 * @Description:    APP会员
 */
class VipVipFragment : BaseFragment<FragmentVipVipBinding>() {

    private val viewModel: CommonViewModel by viewModels()
    /**
     * The adapter gets this same list instance, so the list is changed in place and never
     * replaced.
     */
    val goodList: MutableList<VipGood> by lazy { mutableListOf() }
    val goodsAdapter by lazy {
        VipGoodsAdapter(goodList)
    }
    /**
     * Index into goodList of the selected good; initData sets it back to 0 whenever goods load.
     */
    var currentChoose = 0
    /**
     * Kept so the bus observer can close the dialog after a successful payment.
     */
    var payChooseDialog: PayChooseDialog?=null
    override fun getViewBinding(): FragmentVipVipBinding {
        return FragmentVipVipBinding.inflate(layoutInflater )
    }

    override fun initView() {
        super.initView()
        val layoutManagerDe=LinearLayoutManager(requireContext())
        layoutManagerDe.orientation = LinearLayoutManager.HORIZONTAL
        mBinding.rcType.layoutManager=layoutManagerDe
        mBinding.rcType.adapter = goodsAdapter
    }

    override fun initListener() {
        super.initListener()
        // Tapping the item that is already selected does nothing. Example: with item 0 selected,
        // tapping item 2 clears select on every good, sets it on item 2 and shows item 2's aPrice
        // in the label.
        goodsAdapter.setOnItemClickListener { adapter, view, i ->
            if (currentChoose!=i){
                currentChoose=i
                for (good in goodList) {good.select=false }
                goodList[currentChoose].select=true
                goodsAdapter.submitList(goodList)
                mBinding.tvChooseContent.text= "已选 ${goodList[currentChoose].aPrice}月卡会员"
            }
        }
        mBinding.sbDefine.setOnClickListener {
            // This reads goodList[currentChoose], so the tap is ignored until goods are
            // loaded.
            if (currentChoose !in goodList.indices) return@setOnClickListener
            payChooseDialog = PayChooseDialog(requireContext())
                .showDialog(goodList[currentChoose].aPrice) { goBuy(it) }
        }
        // Bound to viewLifecycleOwner, so it stops observing when the view is destroyed. A true
        // value closes the dialog and shows a success toast; any other value shows a failure
        // toast.
        LiveDataBus.getInstance().with("userVipUpdate").observe(viewLifecycleOwner){
            if (it as Boolean) {
                payChooseDialog?.dismiss()
                ToastUtils.showShort("操作成功")
            } else {
                ToastUtils.showShort("操作失败")
            }
        }
        val llVipAgree = mBinding.llVipAgree
        llVipAgree.setTriggerDelay(600L)
        llVipAgree.setOnClickListener {
            if (llVipAgree.clickEnable()) {
                // The page URL joins the configured H5 base with the VIP route, and the title
                // comes from str_app_vip.
                findNavController().navigate(R.id.action_web_page,
                    bundleOf(
                        "url" to CoreManager.getInstance(requireContext())
                            .config.h5Url + NetRoute.user_vip_url,"title" to R.string.str_app_vip.toStringValue()))
            }
        }
    }

    /**
     *购买VIP
     */
    private fun goBuy(payType :Int) {
        // Reads the selection at the moment a pay type is chosen, after the sbDefine handler has
        // checked that the index is in range.
        val currentP=goodList[currentChoose]
        lifecycleScope.launch {
            viewModel.vipBuy(currentP.aPrice,currentP.goodsNum,"",1,0,currentP.id,payType,1)
                .apply {
                    if (success) {
                        // Pay type 1 goes to Alipay and any other value to WeChat. A missing
                        // payInfo is passed on as an empty string.
                        if (payType==1){
                            goPay(data?.payInfo?:"")
                        }else{
                            goPayWechat(data?.payInfo?:"")
                        }
                    } else if (failure) {
                        message?.showToast()
                    }
                }
        }
    }

    private fun goPayWechat(s: String) {
        LogUtils.d("微信支付统一下单--->$s")
        // The same JSON string s is parsed here for appid and is also passed whole to doWXPay.
        val wechatPayModel = GsonUtils.fromJson(s,
            WechatPayModel::class.java)
        WechatPayTools.doWXPay(requireContext(), wechatPayModel.appid, s, object :
            OnSuccessAndErrorListener {
            override fun onSuccess(result: String) {
                LogUtils.d("微信支付成功--->$result")

            }

            override fun onError(s: String) {
                LogUtils.d("微信支付失败--->$s")

            }

        })
    }

    private fun goPay(payInfo : String) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is sent
        // with postValue because that call may be made off the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(requireActivity())
            val result: Map<String, String> = alipay.payV2(payInfo, true)
            LogUtils.d(result.toString())
            val payResult = PayResult(result)
            val resultStatus: String? = payResult.resultStatus
            // Only status "9000" posts true; any other status, including null, posts false.
            if (resultStatus == "9000") {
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
        // Goods and then benefits are fetched one after the other in the same coroutine, which is
        // tied to the fragment's lifecycleScope.
        lifecycleScope.launch {
            viewModel.getVipGoods(0).apply {
                if (success) {
                    val goods = data
                    // A failed, null or empty response leaves the current list and selection as
                    // they are. Otherwise the list is replaced and the first good is selected.
                    if (!goods.isNullOrEmpty()){
                        if (goodList.isNotEmpty()){
                            goodList.clear()
                        }
                        goodList.addAll(goods)
                        if (goodList.isNotEmpty()){
                            goodList[0].select=true
                            currentChoose=0
                        }
                        goodsAdapter.submitList(goodList)
                        mBinding.tvChooseContent.text= "已选 ${goodList[currentChoose].aPrice}月卡会员"
                    }
                }
            }
            viewModel.getVipEquity().apply {
                if (success) {
                    val equity = data
                    if (equity != null) {
                        initEquityList(equity.userBenefits?: listOf(),0)
                        initEquityList(equity.vipBenefits?: listOf(),1)
                    }
                }
            }
        }
    }

    /**
     * Type 0 fills setEquity with the user benefits and any other value fills setEquityVip. Each
     * call builds a new layout manager and an adapter over a copy of data.
     */
    private fun initEquityList(data: List<String>,type:Int) {
        if (type==0){
            mBinding.setEquity.layoutManager=LinearLayoutManager(requireContext())
            mBinding.setEquity.adapter=VipEquityAdapter(data.toMutableList(),type)
        }else{
            mBinding.setEquityVip.layoutManager=LinearLayoutManager(requireContext())
            mBinding.setEquityVip.adapter=VipEquityAdapter(data.toMutableList(),type)
        }
    }

}
