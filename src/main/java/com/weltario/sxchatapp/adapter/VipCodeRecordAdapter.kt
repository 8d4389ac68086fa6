/*
 * Lists VipCodeRecord rows showing the goods name, the account, the formatted creation time and a
 * card-type label derived from timeType.
 */
package com.weltario.sxchatapp.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VipCodeRecord
import com.weltario.sxchatapp.utils.TimeUtils

class VipCodeRecordAdapter(data: MutableList<VipCodeRecord>) : BaseQuickAdapter<VipCodeRecord, QuickViewHolder>(data) {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VipCodeRecord?) {
        item?.apply {
            holder.setText(R.id.tv_type,goodsName+" ")
            holder.setText(R.id.tv_id,account)
            // createTime is multiplied by 1000 before formatting, so it is treated as seconds and
            // turned into milliseconds; for example, 1700000000 becomes 1700000000000.
            holder.setText(R.id.tv_time, TimeUtils.long_to_yMdHm_str(createTime * 1000))
            // Codes 0 to 2 map to distinct card labels, and anything else reuses the label for 1.
            var time=when(timeType){
                0->"日卡"
                1->"月卡"
                2->"年卡"
                else ->"月卡"
            }
            holder.setText(R.id.stv_time_type,time)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_vip_code_record, parent)
}
