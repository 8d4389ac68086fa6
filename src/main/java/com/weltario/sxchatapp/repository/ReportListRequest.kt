/*
 * Wraps the report-list query: given a FriendService, it sends the report type as the only map
 * parameter to getReportList and returns the resulting Retrofit Call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.Report
import com.weltario.sxchatapp.net.service.FriendService

import retrofit2.Call

internal class ReportListRequest(private val reportType: Int) : suspend (FriendService) -> Call<BaseData<List<Report>>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<List<Report>>> {
        return service.getReportList(mapOf("reportType" to reportType))
    }
}
