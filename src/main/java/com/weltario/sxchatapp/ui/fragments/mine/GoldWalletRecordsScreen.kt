/*
 * Shows one month of gold wallet records as a scrollable list of cards, fetched through
 * CommonViewModel in either Coin or Auth mode. The selected month lives in Compose state. The
 * month chip opens a dialog that writes a new month into that state, and LaunchedEffect, keyed on
 * month and mode, then fetches that month's records. Fetch results land in shared state (records,
 * loading, errorHint), and a single branch reads that state to pick spinner, error, empty text or
 * list. Each list card is built by GoldRecordRow. Its helpers tolerate partly filled records by
 * falling back across several optional fields for icon, title, time and amount.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltario.sxchatapp.bean.GoldUserRecord
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.viewmodel.CommonViewModel

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.Date
import java.util.Locale

private val PageBg = Color.White
private val CardBg = Color(0xFFF5F5F5)
private val TextSecondary = Color(0xFF999999)
private val TextPrimary = Color.Black
private val ChipBg = Color(0xFFF0F0F0)

@Composable
fun GoldWalletRecordsScreen(
    title: String,
    onBack: () -> Unit,
    viewModel: CommonViewModel,
    mode: WalletRecordsMode
) {
    // Starts at the current month, which is also the last entry of monthOptions, so the picker
    // opens with the active month at its end.
    var yearMonth by remember { mutableStateOf(YearMonth.now()) }
    var records by remember { mutableStateOf(emptyList<GoldUserRecord>()) }
    var loading by remember { mutableStateOf(false) }
    var errorHint by remember { mutableStateOf<String?>(null) }
    var showMonthPicker by remember { mutableStateOf(false) }
    // The last 36 months, oldest first
    val monthOptions = remember {
        val now = YearMonth.now()
        (0 until 36).map { now.minusMonths(it.toLong()) }.reversed()
    }

    // Changing either key cancels the running coroutine and starts a fresh fetch. Picking the
    // month already shown sets an equal YearMonth, so no refetch happens.
    LaunchedEffect(yearMonth, mode) {
        // Records are not cleared here, so the previous month's list stays visible under the
        // overlay until the new result arrives.
        loading = true
        errorHint = null
        val resource: Resource<GoldUserRecordsRBean> = when (mode) {
            WalletRecordsMode.Coin -> viewModel.getGoldUserRecords(yearMonth.year, yearMonth.monthValue)
            WalletRecordsMode.Auth -> viewModel.getAuthGoldRecords(yearMonth.year, yearMonth.monthValue)
        }
        // Loading is cleared before the completeness check. A resource that is not complete
        // therefore leaves the old records and no error, with the spinner gone.
        loading = false
        if (resource.complete) {
            if (resource.success) {
                // A successful response with null data is treated as an empty month rather than an
                // error.
                records = resource.data?.getItems() ?: emptyList()
            } else {
                // Falls back to a fixed message when the server gives none, and clears the list so
                // the error branch below can show it.
                errorHint = resource.message ?: "加载失败"
                records = emptyList()
            }
        }
    }

    if (showMonthPicker) {
        AlertDialog(
            onDismissRequest = { showMonthPicker = false },
            confirmButton = {
                TextButton(onClick = { showMonthPicker = false }) {
                    Text("关闭")
                }
            },
            title = { Text("选择月份") },
            text = {
                LazyColumn(modifier = Modifier.height(320.dp)) {
                    // Rows come from the memoized 36-month list, oldest first. Tapping one updates
                    // yearMonth (which triggers the LaunchedEffect) and closes the dialog in the
                    // same click.
                    items(monthOptions) { option ->
                        Text(
                            text = "${option.year}年${option.monthValue}月",
                            color = TextPrimary,
                            fontSize = 15.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    yearMonth = option
                                    showMonthPicker = false
                                }
                                .padding(vertical = 12.dp)
                        )
                    }
                }
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(PageBg)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = TextPrimary)
            }
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = TextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Matches the 48dp IconButton on the left so the weighted title stays visually centred
            // in the bar.
            Spacer(Modifier.width(48.dp))
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // The chip only opens the dialog. The month itself changes solely through a row tap in
            // the picker.
            Surface(
                modifier = Modifier.clickable { showMonthPicker = true },
                shape = RoundedCornerShape(20.dp),
                color = ChipBg
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "${yearMonth.year}年${yearMonth.monthValue}月",
                        color = TextPrimary,
                        fontSize = 14.sp
                    )
                    Icon(
                        Icons.Default.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = TextSecondary
                    )
                }
            }
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // Branch order matters: the full-screen spinner wins only while the list is empty, and
            // the error text shows only once loading has ended. With loading true and records
            // present, the else branch keeps the list, and the overlay below covers it.
            when {
                loading && records.isEmpty() -> {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                errorHint != null && records.isEmpty() && !loading -> {
                    Text(
                        errorHint ?: "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(24.dp),
                        color = TextSecondary,
                        fontSize = 15.sp
                    )
                }
                records.isEmpty() && !loading -> {
                    Text(
                        "暂无记录",
                        modifier = Modifier.align(Alignment.Center),
                        color = TextSecondary,
                        fontSize = 15.sp
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Items are addressed by index with no stable keys, so row state follows
                        // list position, not record identity.
                        items(records.size) { index ->
                            GoldRecordRow(records[index], mode)
                        }
                    }
                }
            }

            // Translucent overlay while refreshing a non-empty list
            if (loading && records.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Renders one record as a rounded card: a mode-dependent icon, a title that may wrap to two lines,
 * a one-line time, and a signed amount on the right. Every field goes through the fallback helpers
 * below, so a record with missing fields still renders, using default icon, title, empty time and
 * "+ 0".
 */
@Composable
internal fun GoldRecordRow(record: GoldUserRecord, mode: WalletRecordsMode) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = CardBg
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFE8E8E8)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    recordIcon(record, mode),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp),
                    tint = Color(0xFF666666)
                )
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    recordTitle(record),
                    color = TextPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 2
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    recordTimeText(record),
                    color = TextSecondary,
                    fontSize = 13.sp,
                    maxLines = 1
                )
            }
            Text(
                text = formatAmount(recordDelta(record)),
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}

/**
 * Only dispatches on mode; each mode has its own precedence between numeric type codes and title
 * keywords.
 */
private fun recordIcon(record: GoldUserRecord, mode: WalletRecordsMode): ImageVector {
    return when (mode) {
        WalletRecordsMode.Coin -> coinRecordIcon(record)
        WalletRecordsMode.Auth -> authRecordIcon(record)
    }
}

private fun coinRecordIcon(record: GoldUserRecord): ImageVector {
    // bizType is consulted only when type is null; a non-null type hides bizType entirely.
    val type = record.type ?: record.bizType
    val title = (record.title ?: record.typeName ?: "").trim()
    // Type codes are tested together with keywords in one condition per icon, first match wins. A
    // record with type 1 gets the recharge icon even if its title contains a later keyword.
    return when {
        type == 1 || title.contains("充值") -> Icons.Filled.MonetizationOn
        type == 2 || title.contains("视频") || title.contains("购买") -> Icons.Filled.PlayCircle
        type == 3 || title.contains("订阅") -> Icons.Filled.VerifiedUser
        else -> Icons.Filled.AccountCircle
    }
}

private fun authRecordIcon(record: GoldUserRecord): ImageVector {
    val type = record.type ?: record.bizType
    val title = (record.title ?: record.typeName ?: "").trim()
    // Unlike coin mode, title keyword matches come first and numeric types only decide when no
    // keyword hits. Types 2 and 3 share one icon here.
    return when {
        title.contains("提现") -> Icons.Filled.AccountBalanceWallet
        title.contains("视频") || title.contains("购买") -> Icons.Filled.Tv
        title.contains("订阅") -> Icons.Filled.VerifiedUser
        type == 1 || title.contains("充值") -> Icons.Filled.MonetizationOn
        type == 2 || type == 3 -> Icons.Filled.PlayCircle
        else -> Icons.Filled.AccountCircle
    }
}

/**
 * Takes the first of four fields that is neither null nor blank. For example, title "  " with
 * typeName "充值" yields "充值", and all blank gives the fixed default.
 */
private fun recordTitle(record: GoldUserRecord): String =
    listOf(record.title, record.typeName, record.remark, record.content)
        .firstOrNull { !it.isNullOrBlank() }
        ?: "交易"

/**
 * Prefers the server's preformatted strings unchanged, blank ones skipped. Only then formats
 * createTimeStamp, read as epoch milliseconds in the device's default time zone. With none present
 * it returns an empty string, leaving the second text line blank.
 */
private fun recordTimeText(record: GoldUserRecord): String {
    record.createTime?.takeIf { it.isNotBlank() }?.let { return it }
    record.time?.takeIf { it.isNotBlank() }?.let { return it }
    record.createTimeStamp?.let { ts ->
        val fmt = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA)
        return fmt.format(Date(ts))
    }
    return ""
}

private fun recordDelta(record: GoldUserRecord): Long {
    // The first non-null field is used even if it is blank or unparsable. Such a value yields 0
    // rather than falling through to the next field.
    val raw = record.amount ?: record.changeGold ?: record.goldChange ?: record.goldNum ?: return 0L
    // Strips plus signs, spaces and thousands separators, then truncates toward zero. For example,
    // "+1,234.9" becomes 1234 and "-12.7" becomes -12. A minus sign survives, so negatives keep
    // their sign.
    return raw.replace("+", "")
        .replace(" ", "")
        .replace(",", "")
        .trim()
        .toDoubleOrNull()
        ?.toLong()
        ?: 0L
}

private fun formatAmount(delta: Long): String {
    // Zero counts as positive, so it prints "+ 0". The sign is followed by a space and kept apart
    // from the magnitude.
    val sign = if (delta >= 0) "+ " else "- "
    val abs = kotlin.math.abs(delta)
    // US locale forces comma grouping regardless of device language. For example, -1234567 prints
    // as "- 1,234,567".
    return sign + NumberFormat.getNumberInstance(Locale.US).format(abs)
}
