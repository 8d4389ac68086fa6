/*
 * Holds the state of a VIP purchase screen in one MutableStateFlow of VipCenterUiSate, exposed
 * read-only and replaced through copy inside update. Loaders launch in viewModelScope, await a
 * repository call through launchAwait and write goods, equity or user into the state, while the
 * choose and agree methods change it at once. vipBuy returns its result to the caller instead of
 * storing it.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.lifecycle.viewModelScope
import com.weltario.sxchatapp.base.BaseViewModel
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.bean.VipPayInfo
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.repository.CommonRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VipCenterViewModel : BaseViewModel() {

    private val repo: CommonRepository by lazy {
        CommonRepository()
    }

    private val _vipCenterUiState = MutableStateFlow(VipCenterUiSate())
    val vipUiState: StateFlow<VipCenterUiSate> = _vipCenterUiState.asStateFlow()

    fun getVipGoods() {
        viewModelScope.launch {
            val response = launchAwait(repo.getVipGoods(0))
            if (response.success) {
                // Select flags are set on the returned objects by currentChoose, a position index,
                // so a reload keeps the earlier pick; on failure or null data the state stays
                // unchanged.
                response.data?.let {
                    val goods = arrayListOf<VipGood>()
                    // Mark the currently chosen item as selected
                    it.forEachIndexed { index, good ->
                        good.select = index == _vipCenterUiState.value.currentChoose
                    }
                    goods.addAll(it)
                    _vipCenterUiState.update { data ->
                        data.copy(goods = goods)
                    }
                }
            }
        }
    }

    fun getVipBenefits() {
        viewModelScope.launch {
            val response = launchAwait(repo.getVipEquity())
            if (response.success) {
                _vipCenterUiState.update { data ->
                    data.copy(vipEquity = response.data)
                }
            }
        }
    }



    /**
     * Suspends until the purchase call finishes and returns the Resource as is, so the caller must
     * check success and data.
     */
    suspend fun vipBuy(
        aPrice: Double,
        goodsNum: Int,
        roomId: String,
        timelyUse: Int,
        type: Int,
        vipGoodsId: String,
        paymentType: Int,
        quantity: Int
    ): Resource<VipPayInfo> {
        return launchAwait(repo.vipBuy(aPrice,goodsNum,roomId,timelyUse,type,vipGoodsId,paymentType,quantity))
    }

    fun getUser(token: String) {
        viewModelScope.launch {
            // Unlike the other loaders, success is not checked: any non-null data replaces user.
            val response = launchAwait(repo.getUserInfo(token, ""))
            response.data?.let {
                _vipCenterUiState.update { data->
                    data.copy(user = it)
                }
            }
        }
    }

    fun chooseGood(position:Int){
        val list = arrayListOf<VipGood>()
        // With three goods and position 1, only the second gets select true; a position outside
        // the list clears every flag but is still stored as currentChoose.
        vipUiState.value.goods.forEachIndexed { index, vipGood ->
            vipGood.select = index == position
            list.add(vipGood)
        }
        _vipCenterUiState.update { data->
            data.copy(goods = list, currentChoose = position)
        }
    }

    fun chooseCount(count:Int){
        _vipCenterUiState.update { data->
            data.copy(chooseCount = count)
        }
    }

    fun agreeCheckChange(isCheck: Boolean) {
        _vipCenterUiState.update { data->
            data.copy(isAgreeCheck = isCheck)
        }
    }
}
