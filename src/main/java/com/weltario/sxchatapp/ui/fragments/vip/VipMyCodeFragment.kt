/*
 * Shows the user's VIP activation codes in a horizontal list and uses a selected code type to
 * activate VIP for an entered account ID. initData loads the codes into the shared codes list and
 * picks the first one. The type dialog changes chooseType and chooseTimeType, and the action
 * button then hands the account and password to goActivation. goActivation signs and encrypts the
 * request, reloads the codes on success and posts an update event on LiveDataBus.
 */
package com.weltario.sxchatapp.ui.fragments.vip

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.VipCodeAdapter
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.MyCode
import com.weltario.sxchatapp.databinding.FragmentVipMyCodeBinding
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.utils.secure.Parameter
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class VipMyCodeFragment : BaseFragment<FragmentVipMyCodeBinding>() {

    private val viewModel by viewModels<CommonViewModel>()

    /**
     * Backing list shared by the adapter and the type dialog. A dialog position indexes straight
     * into this list, so both must keep the same order.
     */
    val codes by lazy { mutableListOf<MyCode>() }

    val adapter by lazy { VipCodeAdapter(codes) }

    /**
     * Selected code type, sent as "type" in the activation request. It starts at 1 and is
     * overwritten by the first loaded code or by a pick in the dialog.
     */
    var chooseType = 1

    /**
     * Time unit of the selected code: 0 shows as day, 2 as year, and any other value as month.
     */
    var chooseTimeType = 1

    /**
     * Read once from UserSp on first use, with "" as the fallback. It is passed as loginCode when
     * activating.
     */
    val myUserId by lazy {
        UserSp.getInstance(requireContext()).getUserId("")
    }

    override fun getViewBinding(): FragmentVipMyCodeBinding {
        return FragmentVipMyCodeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus, isDarkFont = false)
        setToolBarStyle(mBinding.toolbar.toolbar, getString(R.string.vip_my_code), bgColor = R.color.transparent, titleColor = R.color.black)
        mBinding.rcCode.layoutManager = LinearLayoutManager(requireContext()).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        mBinding.rcCode.adapter = adapter
        // Pre-fills the account ID only when the argument is present and not blank.
        arguments?.getString(ARG_PREFILL_ACTIVATE_ACCOUNT)?.takeIf { it.isNotBlank() }?.let {
            mBinding.setId.setText(it)
        }
    }

    /**
     * Runs again after each successful activation to refresh the list. The list and selection
     * change only on success with non-null data, so a failure or null data keeps the current
     * state.
     */
    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            val it = viewModel.vipAccount()
            if (it.success || it.failure) {
                if (it.success) {
                    it.data?.let { list ->
                        if (codes.isNotEmpty()) {
                            codes.clear()
                        }
                        codes.addAll(list.toMutableList())
                        adapter.submitList(codes)
                        // With an empty result, the previous choice and label stay. Otherwise the
                        // first code becomes the default, so type 3 with timeType 2 shows "3年".
                        if (codes.isNotEmpty()) {
                            chooseType = codes[0].type
                            chooseTimeType = codes[0].timeType
                            val text = when (chooseTimeType) {
                                0 -> "天"
                                2 -> "年"
                                else -> "月"
                            }
                            mBinding.tvType.text = "${codes[0].type}${text}"
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.sbBuy.safeClick {
            findNavController().navigate(R.id.action_to_vip_fragment)
        }
        mBinding.sbRecord.safeClick {
            findNavController().navigate(R.id.action_to_vip_code_record)
        }
        mBinding.tvType.safeClick {
            showCodeTypeDialog()
        }
        // Both fields must be non-empty before any request starts. Each empty field shows its own
        // toast and returns early.
        mBinding.sbAction.safeClick {
            if (mBinding.setId.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入要激活的账户ID")
                return@safeClick
            }
            if (mBinding.setPassword.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入您的登陆密码")
                return@safeClick
            }
            lifecycleScope.launch {
                goActivation(
                    account = mBinding.setId.text.toString(),
                    password = mBinding.setPassword.text.toString(),
                    loginCode = myUserId,
                    encryptedPrivateKey = ""
                )
            }
        }
    }

    /**
     * Order matters. The MAC is computed over the values before "mac" is added to the map. The map
     * is then serialized with the MAC included and AES-encrypted using the same MD5-derived key as
     * the MAC.
     */
    private suspend fun goActivation(
        account: String,
        password: String,
        loginCode: String,
        encryptedPrivateKey: String
    ) {

        // The raw login password is encoded and then hashed before it goes into the signed
        // payload.
        val pass = LoginPassword.encode(password)
        val password = LoginPassword.md5(pass)

        val key: ByteArray = MD5.encrypt("YOUR_SIGN_KEY")
        val timestamp = System.currentTimeMillis().toString()

        val message = HashMap<String, String>()
        message["account"] = account
        message["vipNum"] = "1"
        message["type"] = chooseType.toString()
        message["password"] = password
        message["timeType"] = chooseTimeType.toString()

        // The signed string is the sign key, then the joined map values, then the same timestamp
        // that is sent beside the encrypted payload.
        val m = "YOUR_SIGN_KEY" + Parameter.joinValues(message) + timestamp
        val mac = MAC.encodeBase64(m.toByteArray(Charsets.UTF_8), key)
        LogUtils.d("pppp->mac-->$mac")
        message["mac"] = mac
        val jsonStr = GsonUtils.toJson(message)
        //数据加密
        val aes: String = AES.encryptBase64(jsonStr, key)

        // Passes account, type, a fixed count of 1 (matching "vipNum"), the encrypted JSON, the
        // timestamp and timeType. These values must match the ones signed inside the payload.
        val resource = viewModel.vipActivation(
            account,
            chooseType,
            1,
            aes,
            timestamp,
            chooseTimeType
        )
        if (resource.success || resource.failure) {
            if (resource.success) {
                ToastUtils.showShort("操作成功")
                // Reloads the codes so a used code disappears from the list or its count updates.
                // Other screens listening on "userVipUpdate" receive true.
                initData()
                LiveDataBus.getInstance().with("userVipUpdate").postValue(true)
            }
            if (resource.failure) {
                resource.message?.showToast()
            }
        }
    }

    /**
     * Labels are built in the same order as codes, so the chosen position maps directly to
     * codes[position]. An empty codes list gives an empty dialog.
     */
    private fun showCodeTypeDialog() {
        val data = mutableListOf<String>()
        codes.forEach {
            val text = when (it.timeType) {
                0 -> "天"
                2 -> "年"
                else -> "月"
            }
            data.add("${it.type}${text}")
        }
        XPopup.Builder(requireContext())
            .asCenterList(
                "",
                data.toTypedArray()
            ) { position, text ->
                val text = when (codes[position].timeType) {
                    0 -> "天"
                    2 -> "年"
                    else -> "月"
                }
                // Selecting an entry updates the values goActivation will send and the visible
                // label, using the same day, month and year rule as initData.
                chooseType = codes[position].type
                chooseTimeType = codes[position].timeType
                mBinding.tvType.text = "${chooseType}${text}"
            }
            .show()

    }

    companion object{
        // 用于预填「激活账户ID」的参数键
        const val ARG_PREFILL_ACTIVATE_ACCOUNT = "prefill_activate_account"
    }
}
