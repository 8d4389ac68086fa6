package com.weltario.sxchatapp.bean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseDataTest {
    private fun envelope(code: Int): BaseData<String> = Gson().fromJson(
        """{"resultCode":$code,"resultMsg":"m","currentTime":1700000000000,"data":"d"}""",
        object : TypeToken<BaseData<String>>() {}.type
    )

    @Test
    fun onlyResultCodes1And200MeanSuccess() {
        val success = listOf(0, 1, 2, 200, 201, 404, 500, -1).filter { envelope(it).dataSuc }
        assertEquals(listOf(1, 200), success)
        assertEquals("d", envelope(1).data)
    }
}
