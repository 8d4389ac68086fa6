/*
 * Shows a VIP purchase screen. It loads the goods list, the current user's profile and two benefit
 * lists, then lets the user pick a good, a quantity and a payment method, and pays through Alipay
 * or WeChat Pay. Loading runs in one coroutine in initData. The buy flow runs from the tvGet click
 * through CodeChooseDialog, showChoosePay and goBuy, then into goPay or goPayWechat. Payment
 * outcomes come back only as posts on the "userVipUpdate" LiveDataBus channel, which initListener
 * observes; goodList and accountId are the state shared between loading and the click handlers.
 */
package com.weltario.sxchatapp.ui.fragments.vip

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.VipEquityAdapter
import com.weltario.sxchatapp.adapter.VipGoodsAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.PayResult
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentVip2Binding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.dialog.CodeChooseDialog
import com.weltario.sxchatapp.dialog.PayChooseDialog
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.net.NetRoute
import com.weltario.sxchatapp.utils.ImageUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.wxapi.OnSuccessAndErrorListener
import com.weltario.sxchatapp.wxapi.WechatPayModel
import com.weltario.sxchatapp.wxapi.WechatPayTools
import kotlinx.coroutines.launch
import java.io.File

class Vip2Fragment:BaseFragment<FragmentVip2Binding>() {

    private val viewModel: CommonViewModel by viewModels()
    /**
     * Kept so that a successful payment can dismiss it from the "userVipUpdate" observer; it stays
     * null until the first pay choice is shown.
     */
    var payChooseDialog:PayChooseDialog?=null

    /**
     * Shared with goodsAdapter and CodeChooseDialog and filled in initData. showChoosePay and
     * goBuy index it by position, so any position passed to them must lie within this list.
     */
    val goodList: MutableList<VipGood> by lazy {
        mutableListOf<VipGood>()
    }

    val goodsAdapter: VipGoodsAdapter by lazy {
        VipGoodsAdapter(goodList)
    }
    /**
     * Empty until updateUI runs; the copy button copies whatever value it holds at that moment.
     */
    var accountId=""

    override fun getViewBinding() = FragmentVip2Binding.inflate(layoutInflater)

    override fun initView() {
        setStatusBarFull(mBinding.viewStatus,false)
        setToolBarStyle(mBinding.toolbar.toolbar, bgColor = R.color.transparent, titleColor = R.color.white)
    }

    override fun initData() {
        super.initData()
        // The three requests run one after another in the same coroutine. lifecycleScope cancels
        // it when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            val result = viewModel.getVipGoods(0)
            if (result.success) {
                val data = result.data
                // A failed or empty response leaves the previous goods untouched. Otherwise the
                // list is replaced and its first item is marked selected, so there is always a
                // default choice.
                if (!data.isNullOrEmpty()) {
                    if (goodList.isNotEmpty()) {
                        goodList.clear()
                    }
                    goodList.addAll(data)
                    if(goodList.isNotEmpty()){
                        goodList[0].select=true
                    }
                }
            }

            // Runs even if the goods request failed; a null result or null data skips updateUI.
            val userResult = viewModel.getUserInfo(UserCache.getUserAccessToken(requireContext()))
            userResult?.data?.let {
                updateUI(it)
            }

            val equityResult = viewModel.getVipEquity()
            if(equityResult.success) {
                equityResult.data?.let {
                    // Missing lists become empty lists. Type 0 fills setEquity and type 1 fills
                    // setEquityVip.
                    initEquityList(it.userBenefits ?: emptyList(), 0)
                    initEquityList(it.vipBenefits ?: emptyList(), 1)
                }
            }
        }
    }

    /**
     * Builds a fresh layout manager and adapter on each call, over a mutable copy of data.
     */
    private fun initEquityList(data: List<String>, type: Int) {
        if (type == 0) {
            mBinding.setEquity.layoutManager = LinearLayoutManager(requireContext())
            mBinding.setEquity.adapter = VipEquityAdapter(data.toMutableList(), type)
        } else {
            mBinding.setEquityVip.layoutManager = LinearLayoutManager(requireContext())
            mBinding.setEquityVip.adapter = VipEquityAdapter(data.toMutableList(), type)
        }
    }

    private fun updateUI(user: User) {
        mBinding.tvUserName.text=user.nickName
        mBinding.tvUserId.text=String.format(toStringValue(R.string.str_app_id_format),user.account)
        accountId=user.account
        val userId = user.userId
        val ivAvatar: ImageView? = mBinding.ivAvatar
        if (ivAvatar != null) {
            // Thumbnails are bucketed by userId % 10000
            val avatarPath = SPUtils.getInstance().getString("avatarThumbHead") + File.separator + (userId ?: "0").toInt() % 10000 + File.separator + (userId ?: "") + ".jpg"
            LogUtils.d("avatar==>$avatarPath")
            ImageUtils.loadAvatar(requireContext(), userId ?: "", avatarPath, ivAvatar)
        }

        mBinding.tvCodeCountC.text=user.vipInventory.toString()
        // vipExpiryTime is treated as seconds and scaled to milliseconds before it is compared
        // with the current time. Only vipType 1 with a future expiry shows a date; every other
        // case shows the same fixed text. The !! means the expiry must be non-null when vipType is
        // 1.
        if (user.vipType ==1){
            if (user.vipExpiryTime!! * 1000 > TimeUtils.sk_time_current_time()) {
                mBinding.tvVipStatue.text=TimeUtils.s_long_2_str2(user.vipExpiryTime!! * 1000)
            }else{
                mBinding.tvVipStatue.text="已过期"
            }
        }else{
            mBinding.tvVipStatue.text="已过期"
        }
    }

    override fun initListener() {
        mBinding.tvGet.setTriggerDelay(600L)
        mBinding.tvGet.setOnClickListener {
            if (it.clickEnable()) {
                // Reads the first good's aPrice as the starting price, so at least one good must
                // be loaded. The dialog's first callback opens the pay chooser with a count and
                // position; the second opens the agreement page.
                CodeChooseDialog(requireContext()).onShow(goodList[0].aPrice,goodsAdapter,goodList,{
                    count, position ->
                    showChoosePay(count, position)
                }){
                    goAgree()
                }
            }
        }
        // Observed with this fragment as the lifecycle owner, so events arrive only while it is
        // active. True comes from a success on either payment path; false is posted only by the
        // Alipay path.
        LiveDataBus.getInstance().with("userVipUpdate").observe(this) {
            if (it as Boolean) {
                payChooseDialog?.dismiss()
                ToastUtils.showShort("操作成功")
            } else {
                ToastUtils.showShort("操作失败")
            }
        }
        mBinding.tvCopy.setTriggerDelay(600L)
        mBinding.tvCopy.setOnClickListener {
            if (it.clickEnable()) {
                // Any exception from the clipboard service is caught silently, with no toast.
                try {
                    val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("label_userId", accountId)
                    clipboardManager.setPrimaryClip(clipData)
                    showToast("复制到剪切板成功")
                } catch (e: Exception) {}
            }
        }
    }

    fun goAgree(){
        // Opens the web page destination with a URL made of the configured h5Url followed by the
        // VIP route.
        findNavController().navigate(R.id.action_web_page, Bundle().apply {
            putString("url", CoreManager.getInstance(requireContext()).config.h5Url+NetRoute.user_vip_url)
            putString("title", toStringValue(R.string.str_app_vip))
        })
    }

    fun showChoosePay(count:Int,currentChoose:Int){
        // The total is unit price times count; for example, aPrice 30 with count 3 gives 90. The
        // dialog's return value is stored so the observer can dismiss it.
        payChooseDialog= PayChooseDialog(requireContext()).showDialog(goodList[currentChoose].aPrice*count,{
            payType->
            goBuy(payType,count,currentChoose)
        })
    }

    private fun goBuy(payType:Int,chooseCount:Int,currentChoose: Int){
        val currentP=goodList[currentChoose]

        lifecycleScope.launch {
            // Sends the good's price, goods number, id, the pay type and the count. The payInfo in
            // the response goes to the chosen payment SDK, and a missing value becomes an empty
            // string.
            val resource = viewModel.vipBuy(currentP.aPrice,currentP.goodsNum,"",0,0,currentP.id,payType,chooseCount)
            if (resource.success) {
                // payType 1 is Alipay, anything else goes to WeChat Pay
                if (payType==1) {
                    goPay(resource.data?.payInfo ?: "")
                } else {
                    goPayWechat(resource.data?.payInfo ?: "")
                }
            } else if (resource.failure) {
                resource.message?.let {
                    showToast(it)
                }
            }
        }
    }

    private fun goPayWechat(s: String){
        LogUtils.d("微信支付统一下单--->"+s)
        // The order string is parsed only to read appid; the whole string s is passed unchanged to
        // doWXPay.
        val model=GsonUtils.fromJson<WechatPayModel>(s,WechatPayModel::class.java)
        WechatPayTools.doWXPay(requireContext(),model.appid,s,object : OnSuccessAndErrorListener {
            override fun onSuccess(s: String?) {
                LogUtils.d("微信支付成功--->"+s)
                LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
            }
            // A WeChat error is only logged; nothing is posted, so no failure toast appears.
            override fun onError(s: String?) {
                LogUtils.d("微信支付失败--->"+s)
            }
        })
    }

    private fun goPay(payInfo:String){
        // payV2 blocks while the Alipay flow runs, so it is called off the main thread. Its
        // results therefore go through postValue, which LiveData delivers on the main thread.
        Thread {
            val payTask = PayTask(requireActivity())
            val result: Map<String, String> = payTask.payV2(payInfo, true)
            LogUtils.d(result.toString())
            val resultStatus = PayResult(result).resultStatus
            // Only resultStatus "9000" posts true; every other status posts false.
            when (resultStatus) {
                "9000" -> {
                    LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
                }
                else -> {
                    LiveDataBus.getInstance().with("userVipUpdate").postValue(false)
                }
            }
        }.start()
    }


}
