/*
 * Registers the device's push token with the server by choosing one vendor endpoint on
 * CommonService and filling a map with the field name that endpoint expects. The channel code
 * picks the vendor. For code "1", the reported manufacturer picks it instead. Any unmatched
 * channel or manufacturer falls back to the Xiaomi call with "regId". Only the Huawei path reads
 * the stored cluster_area preference to add a region.
 */
package com.weltario.sxchatapp.repository

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.getJolnChannelCode
import com.weltario.sxchatapp.utils.DeviceInfoUtil
import com.weltario.sxchatapp.utils.PreferenceUtils
import retrofit2.Call

/**
 * Returns the unexecuted Retrofit Call. Every branch returns from inside the when, so the shared
 * map is filled only by the chosen branch.
 */
fun BaseRepository.pushSetRequest(service: CommonService, packageName: String, token : String): Call<BaseData<Void>> {

    // 从 cluster_area 中取第一段作为区域，没有则用 CN
    fun getClusterAddress(): String {
        val DEFAULT_CLUSTER = "CN"
        val string = PreferenceUtils.getString(BaseApplication.context, "cluster_area")
        // A null or empty stored value skips parsing and yields CN.
        if(!TextUtils.isEmpty(string)){
            var result = string!!
            // Appending a comma makes the split end with one empty piece, which dropLastWhile
            // removes. For example, "EU,CN" becomes "EU,CN,", splits into EU, CN and an empty
            // piece, and yields EU.
            if(!string.endsWith(","))
            {
                result = "$string,"
            }
            // 只去掉末尾的空段
            val parts = result.split(",").dropLastWhile { it.isEmpty() }

            // If every piece is empty, as for the stored value ",", nothing is left and CN is
            // used.
            return if(parts.isNotEmpty()){
                parts[0]
            }else{
                DEFAULT_CLUSTER
            }
        }else{
            return DEFAULT_CLUSTER
        }
    }

    val map = hashMapOf<String, Any?>()
    when(getJolnChannelCode()){
        // 按手机厂商选择推送
        "1"->{
            val manufacturers = DeviceInfoUtil.getManufacturers()
            LogUtils.d("手机厂商===》$manufacturers")
            // Matching is exact against the two listed spellings, so any other spelling, including
            // mixed case, takes the else branch.
            when(manufacturers){
                "vivo","VIVO"->{
                    map["packageName"] = packageName//包名
                    map["pushId"] = token//推送token
                    return service.pushVIVO(map)
                }
                "oppo","OPPO"->{
                    map["packageName"] = packageName//包名
                    map["pushId"] = token//推送token
                    return service.pushOPPO(map)
                }
                "HUAWEI","huawei"->{
                    // The Huawei body uses the key "token" plus the region under "adress", unlike
                    // the other vendors.
                    val clusterAddress = getClusterAddress()
                    map["packageName"] = packageName//包名
                    map["token"] = token//推送token
                    map["adress"] = clusterAddress//区域
                    return service.pushHuaWei(map)
                }
                "HONOR","honor"->{
                    map["packageName"] = packageName//包名
                    map["pushToken"] = token//推送token
                    return service.pushHonor(map)
                }
                else->{
                    map["packageName"] = packageName//包名
                    map["regId"] = token//推送token
                    return service.pushXiaoMi(map)
                }
            }
        }
        // 华为
        "3"->{
            val clusterAddress = getClusterAddress()
            map["packageName"] = packageName//包名
            map["token"] = token//推送token
            map["adress"] = clusterAddress//区域
            return service.pushHuaWei(map)
        }
        // 小米
        "4"->{
            map["packageName"] = packageName//包名
            map["regId"] = token//推送token
            return service.pushXiaoMi(map)
        }
        // OPPO
        "5"->{
            map["packageName"] = packageName//包名
            map["pushId"] = token//推送token
            return service.pushOPPO(map)
        }
        // VIVO
        "6"->{
            map["packageName"] = packageName//包名
            map["pushId"] = token//推送token
            return service.pushVIVO(map)
        }
        // 荣耀
        "8"->{
            map["packageName"] = packageName//包名
            map["pushToken"] = token//推送token
            return service.pushHonor(map)
        }
        // 其它
        else->{
            map["packageName"] = packageName//包名
            map["regId"] = token//推送token
            return service.pushXiaoMi(map)
        }
    }
}
