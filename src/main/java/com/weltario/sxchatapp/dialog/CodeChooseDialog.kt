/*
 * A bottom sheet for buying activation codes. The caller passes a unit price, a goods adapter and
 * its list through onShow, which stores them and then shows the popup, so onCreate can read them
 * when it builds the view. The user picks a quantity with the plus and minus buttons or by typing,
 * and picks a goods item from a horizontal list. Confirming hands both the quantity and the
 * selected index to goNext and closes the sheet.
 */
package com.weltario.sxchatapp.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.adapter.VipGoodsAdapter
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.databinding.DialogGetCodeBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.getAppColor
import com.weltario.sxchatapp.utils.roundDci2
import com.weltario.sxchatapp.utils.setTriggerDelay

class CodeChooseDialog(context: Context) : BottomPopupView(context) {
    /**
     * isDestroyOnDismiss(true) makes XPopup release this popup on dismiss rather than keep it for
     * reuse.
     */
    private val xPopup = XPopup.Builder(context)
        .navigationBarColor(context.getAppColor(R.color.transparent))
        .enableDrag(false)
        .isDestroyOnDismiss(true)
    lateinit var viewBinding: DialogGetCodeBinding

    var price:Double = 0.0
    /**
     * This quantity is shared by the buttons, the text watcher and the confirm click. The buttons
     * never move it below 1 or above 5000, and the watcher caps typed values at 5000.
     */
    var chooseCount = 1
    var goodList:MutableList<VipGood> = mutableListOf()
    var goodsAdapter: VipGoodsAdapter? = null
    /**
     * This is the entry point: it assigns every field onCreate reads before asking XPopup to show,
     * and returns this so the caller can keep a reference.
     */
    fun onShow(
        price: Double,
        goodsAdapter: VipGoodsAdapter,
        goodList: MutableList<VipGood>,
        goNext: ((Int,Int) -> Unit)? = null,
        onVipAgree:(() -> Unit)?=null
    ):CodeChooseDialog{
        this.price = price
        this.goNext = goNext
        this.goodsAdapter = goodsAdapter
        this.onVipAgree = onVipAgree
        this.goodList = goodList
        xPopup.asCustom(this).show()
        return this
    }
    var goNext:((Int,Int) -> Unit)? = null
    var onVipAgree:(() -> Unit)?=null
    override fun getImplLayoutId(): Int  = R.layout.dialog_get_code
    /**
     * Index into goodList of the selected goods item, passed as the second argument of goNext; it
     * starts at 0.
     */
    var currentChoose = 0
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        viewBinding = DialogGetCodeBinding.bind(popupImplView)
        val ivClose = viewBinding.ivClose
        ivClose.setTriggerDelay(600L)
        ivClose.setOnClickListener{
            if (ivClose.clickEnable()) {
                dismiss()
            }
        }
        // Both labels are filled once here from the price given to onShow; only an item click
        // changes tvChooseContent later.
        viewBinding.tvPrice.text = roundDci2(price)
        viewBinding.tvChooseContent.text = "已选 ${roundDci2(price)}月激活码"
        val sbDefine = viewBinding.sbDefine
        sbDefine.setTriggerDelay(600L)
        sbDefine.setOnClickListener {
            if (sbDefine.clickEnable()) {
                // Quantity is passed first and the selected index second.
                goNext?.invoke(chooseCount,currentChoose)
                dismiss()
            }
        }
        val ivAdd = viewBinding.ivAdd
        ivAdd.setTriggerDelay(600L)
        ivAdd.setOnClickListener {
            if (ivAdd.clickEnable()) {
                if (chooseCount<5000){
                    chooseCount++
                }
                // Writing the field fires the text watcher below, which refreshes the count and
                // total labels.
                viewBinding.etCount.setText("$chooseCount")
            }
        }
        val ivDis = viewBinding.ivDis
        ivDis.setTriggerDelay(600L)
        ivDis.setOnClickListener {
            if (ivDis.clickEnable()) {
                if (chooseCount >1){
                    chooseCount--
                }
                // At 1 the value is rewritten unchanged, which still re-runs the watcher.
                viewBinding.etCount.setText("$chooseCount")
            }
        }
        viewBinding.etCount.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()){
                    chooseCount = viewBinding.etCount.text.toString().toInt()
                    // 数量上限为 5000
                    if (chooseCount>5000){
                        chooseCount = 5000
                        // Typing 6000 sets chooseCount to 5000 and rewrites the field, which
                        // re-enters this watcher with 5000. That pass skips the cap, so the
                        // re-entry stops after one step.
                        viewBinding.etCount.setText("5000")
                    }
                    viewBinding.tvCount.text = "数量*${chooseCount}"
                    // The total is unit price times quantity; for example, price 30.0 and count 3
                    // shows roundDci2(90.0).
                    viewBinding.tvMainPay.text = "需支付${roundDci2(price * chooseCount) }元"
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        val llVipAgree = viewBinding.llVipAgree
        llVipAgree.setTriggerDelay(600L)
        llVipAgree.setOnClickListener {
            if (llVipAgree.clickEnable()) {
                onVipAgree?.invoke()
            }
        }
        viewBinding.rcType.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        viewBinding.rcType.adapter = goodsAdapter
        goodsAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener<VipGood> {
            override fun onClick(adapter: BaseQuickAdapter<VipGood, *>, v: View, position: Int) {
                // Re-tapping the selected item does nothing, which skips a list refresh.
                if (currentChoose == position) return
                currentChoose = position
                // Clearing every flag first leaves exactly one item marked as selected.
                goodList.forEach {
                    it.select = false
                }
                goodList[currentChoose].select = true
                goodsAdapter?.submitList(goodList)
                // From now on the label shows the item's aPrice instead of the price passed to
                // onShow.
                viewBinding.tvChooseContent.text = "已选 ${goodList[currentChoose].aPrice}月激活码"
            }
        })
    }
}
