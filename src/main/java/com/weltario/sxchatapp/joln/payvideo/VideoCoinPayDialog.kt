/*
 * Shows a modal that asks the user to spend coins to unlock a short video, loading the coin
 * balance first and then buying or redirecting. When the dialog opens for a video it fetches the
 * balance and parses it into a Long; the balance decides whether the primary button buys or sends
 * the user to recharge. A purchase runs in a coroutine that waits for the finished result from the
 * repository. The shared buying flag locks both buttons and outside dismissal until the request
 * ends. The caller owns visibility: the dialog only calls onDismiss, onRechargeClick and
 * onPurchaseSuccess.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.joln.shortvideo.VideoRepository
import com.weltario.sxchatapp.repository.CommonRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * PayOrangeEnd and PayOrange form the left-to-right gradient of the primary button, and PayOrange
 * also colours the amount in the prompt.
 */
private val PayOrange = Color(0xFFF5A623)
private val PayOrangeEnd = Color(0xFFFFB74D)
private val DialogGray = Color(0xFFE8E8E8)
private val SubtextGray = Color(0xFF999999)

/**
 * 短视频付费解锁弹窗。
 * 余额不足时主按钮为「去充值」，跳转 [onRechargeClick]；充足时「确认」调用金币购买短视频接口。
 */
@Composable
fun VideoCoinPayDialog(
    videoId: String,
    paymentAmount: Int,
    onDismiss: () -> Unit,
    onRechargeClick: () -> Unit,
    onPurchaseSuccess: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The repositories are remembered without a key, so one instance serves every videoId this
    // composable shows.
    val videoRepository = remember { VideoRepository() }
    val commonRepository = remember { CommonRepository() }
    // Keyed on videoId: a new video gets fresh state that starts loading with a zero balance, so
    // the old balance never decides the new purchase.
    val balanceLoading = remember(videoId) { mutableStateOf(true) }
    val coinBalance = remember(videoId) { mutableLongStateOf(0L) }
    // Not keyed on videoId, so a purchase in flight keeps the buttons locked even if videoId
    // changes.
    var buying by remember { mutableStateOf(false) }

    LaunchedEffect(videoId) {
        balanceLoading.value = true
        // Suspends until the flow emits a complete result and ignores earlier, incomplete
        // emissions.
        val res = commonRepository.getCoinAccountQuiet().first { it.complete }
        // goldNum is read as a decimal and truncated, so "12.8" becomes 12. A null or unparseable
        // value falls back to 0, which is enough only when the price is 0.
        coinBalance.longValue =
            res.data?.goldNum?.toDoubleOrNull()?.toLong()
                ?: res.data?.goldNum?.toLongOrNull()
                ?: 0L
        balanceLoading.value = false
    }

    // Negative prices clamp to 0, so paymentAmount = -5 gives needAmount = 0 and any balance
    // counts as enough.
    val needAmount = paymentAmount.coerceAtLeast(0)
    // This stays false while loading, so the label and click handler never treat an unloaded
    // balance as sufficient. Balance 50 against price 30 gives true, and 20 against 30 gives
    // false.
    val hasEnough = !balanceLoading.value && coinBalance.longValue >= needAmount
    val primaryLabel = when {
        balanceLoading.value -> "请稍候"
        hasEnough -> "确认"
        else -> "去充值"
    }
    val primaryBrush = Brush.horizontalGradient(
        colors = listOf(PayOrangeEnd, PayOrange),
    )

    // Back presses and outside taps are ignored during a purchase, so the request cannot lose the
    // dialog that handles its result.
    Dialog(
        onDismissRequest = { if (!buying) onDismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The outer box holds both the card and the icon, and its 28dp side padding sets the card
        // width inside the full-width dialog.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The 44dp top padding leaves room for the icon: offset -30dp and 76dp tall, it ends
            // 46dp below the card's top edge, just past where the text begins.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(start = 20.dp, top = 44.dp, end = 20.dp, bottom = 22.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = buildAnnotatedString {
                            append("确定要支付")
                            withStyle(
                                SpanStyle(
                                    color = PayOrange,
                                    fontWeight = FontWeight.Bold,
                                ),
                            ) {
                                // Shows the raw paymentAmount, not the clamped needAmount.
                                append("${paymentAmount}金币")
                            }
                            append("观看完整版视频吗？")
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFF222222),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "支付后可永久观看",
                        modifier = Modifier.fillMaxWidth(),
                        color = SubtextGray,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(22.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The cancel button is disabled while buying, matching the guard on
                        // onDismissRequest.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp)
                                .clip(RoundedCornerShape(22.dp))
                                .background(DialogGray)
                                .clickable(enabled = !buying, onClick = onDismiss),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "取消",
                                color = Color(0xFF666666),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        // The primary button cannot be pressed until the balance has loaded and
                        // while a purchase runs.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(44.dp)
                                .clip(RoundedCornerShape(22.dp))
                                .background(primaryBrush)
                                .clickable(
                                    enabled = !buying && !balanceLoading.value,
                                    onClick = {
                                        if (!hasEnough) {
                                            // Too little balance: the dialog is dismissed first
                                            // and then recharge is requested, with no purchase
                                            // attempted.
                                            onDismiss()
                                            onRechargeClick()
                                            return@clickable
                                        }
                                        scope.launch {
                                            // The flag is set inside the coroutine, on the first
                                            // step of the launched block.
                                            buying = true
                                            val id = videoId.trim()
                                            // A blank videoId ends the attempt silently and
                                            // unlocks the buttons without calling the repository.
                                            if (id.isEmpty()) {
                                                buying = false
                                                return@launch
                                            }
                                            // Waits for the completed purchase result, as the
                                            // balance load does.
                                            val res = videoRepository
                                                .buyShortVideoWithCoins(id)
                                                .first { it.complete }
                                            // Reset before branching, so the spinner stops and the
                                            // buttons unlock on both success and failure.
                                            buying = false
                                            // On success the caller is notified before the dismiss
                                            // request, so it can update the video before the
                                            // dialog goes.
                                            if (res.success) {
                                                ToastUtils.showShort("购买成功")
                                                onPurchaseSuccess()
                                                onDismiss()
                                            } else {
                                                // On failure the dialog stays open, and a toast
                                                // appears only when the result has a message.
                                                res.message?.let { ToastUtils.showShort(it) }
                                            }
                                        }
                                    },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The spinner replaces the label while a purchase runs, so the label
                            // never shows during the request.
                            if (buying) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(22.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp,
                                )
                            } else {
                                Text(
                                    text = primaryLabel,
                                    color = Color.White,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }
                    }
                }
            }
            // Drawn after the card in the same Box, so the icon sits on top of the card's rounded
            // top edge, raised 30dp above the outer box.
            Image(
                painter = painterResource(id = R.mipmap.ic_pay_dialog),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-30).dp)
                    .size(76.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
