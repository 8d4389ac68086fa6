/*
 * Renders one row of the records list. It reads the record at the index from the shared state and
 * passes it, with the mode, to GoldRecordRow.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.weltario.sxchatapp.bean.GoldUserRecord

/**
 * 记录列表中的一项：按下标取记录并交给 GoldRecordRow 显示。
 */
internal class RecordItem(
    private val mode: WalletRecordsMode,
    private val records: MutableState<List<GoldUserRecord>>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // This reads the state's value during composition, so a new list in records recomposes the
        // row.
        val record = records.value[index]
        GoldRecordRow(record, mode)
    }
}
