/*
 * Builds the membership purchase call. Unlike the map-based requests, invoke passes named pairs to
 * BodyBuilder.build and sends the result to CommonService.vipBuy, whose Call yields a VipPayInfo.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipPayInfo
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

//region 购买会员
internal class VipBuyRequest(private val aPrice: Double,
                             private val goodsNum: Int,
                             private val roomId: String,
                             private val timelyUse: Int,
                             private val type: Int,
                             private val vipGoodsId: String,
                             private val paymentType: Int,
                             private val quantity: Int, // 数量
) :
        suspend (CommonService) -> Call<BaseData<VipPayInfo>> {
    override suspend fun invoke(service: CommonService): Call<BaseData<VipPayInfo>> {
        // clientType is always 0 and does not come from the constructor. aPrice goes out under the
        // key APrice with a capital A, and the other pairs keep their property names as keys; for
        // example, a quantity of 2 is sent as "quantity" to 2.
        return service.vipBuy(
                BodyBuilder.build(
                        "APrice" to aPrice,
                        "clientType" to 0,
                        "goodsNum" to goodsNum,
                        "roomId" to roomId,
                        "timelyUse" to timelyUse,
                        "type" to type,
                        "vipGoodsId" to vipGoodsId,
                        "paymentType" to paymentType,
                        "quantity" to quantity
                )
        )
    }
}
//endregion
