package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VipEquity
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.utils.ActionUrlUtil

/** VIP 购买页：用户、月卡、套餐、数量、特权、协议与支付，各行由 vip*Item 构建。 */
@Composable
fun VipScreen(
    ui: VipCenterUiSate,
    onSelectGoods: (Int) -> Unit,
    onQuantityChange: (Int) -> Unit,
    onOpenPay: () -> Unit,
    onAgreeChange: (Boolean) -> Unit,
    onOpenRecord: () -> Unit,
    onBack: () -> Unit,
    onOpenMyCode: () -> Unit,
    onOpenCodeRecord: () -> Unit,
    onOpenBenefitsFaq: () -> Unit,
    onOpenMembershipAgreement: () -> Unit,
    onOpenPrivacyAgreement: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().background(Color.White).statusBarsPadding()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
            Text("会员中心", modifier = Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            TextButton(onClick = onOpenMyCode) { Text("我的激活码") }
            TextButton(onClick = onOpenCodeRecord) { Text("激活记录") }
        }
        LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            ui.user?.let { item(content = vipUserItem(it)) }
            item(content = vipMonthCardItem(ui, onOpenMyCode, onOpenPay, onOpenRecord))
            item(content = vipGoodsSection(ui, onSelectGoods))
            item(content = vipChooseCountItem(onQuantityChange, ui))
            item(content = vipMemberPrivilegeItem(ui))
            item(content = vipPrivilegeCompareItem(ui))
            item { TextButton(onClick = onOpenBenefitsFaq) { Text("用激活码开通会员") } }
            item(content = vipConfirmItem(onOpenPay, onAgreeChange, ui, onOpenMembershipAgreement, onOpenPrivacyAgreement))
        }
    }
}

@Composable
fun UserInfos(user: User) {
    // Same rule as the View-based VIP page: vipType 1 with an expiry (in seconds) still ahead.
    val isVip = user.vipType == 1 && user.vipExpiryTime * 1000 > System.currentTimeMillis()
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(
            model = ActionUrlUtil.getUserAvatarUrl(user.userId ?: ""),
            contentDescription = user.nickName,
            modifier = Modifier.size(48.dp).clip(CircleShape).background(Color(0xFFE0E0E0)),
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(user.nickName ?: "", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Text(if (isVip) "VIP会员" else "当前未开通VIP会员", fontSize = 13.sp, color = Color(0xFF888888))
        }
    }
}

@Composable
fun MonthVipCard(user: User?, giftVip: () -> Unit, onMonthCardRecharge: () -> Unit, goGiftRecord: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("我的激活码：${user?.vipInventory ?: 0}", fontSize = 15.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = goGiftRecord, content = ComposableSingletonsVipJolnFragmentKt.`lambda-1`)
                Button(onClick = giftVip, content = ComposableSingletonsVipJolnFragmentKt.`lambda-2`)
                Button(onClick = onMonthCardRecharge, content = ComposableSingletonsVipJolnFragmentKt.`lambda-3`)
            }
        }
    }
}

@Composable
fun VipGoodsInfo(goods: List<VipGood>, goodChoose: (Int) -> Unit) {
    if (goods.isEmpty()) {
        Text("暂无可购套餐", modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xFF999999))
        return
    }
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
        items(goods.size, itemContent = vipGoodsItemContent(goods, goodChoose))
    }
}

@Composable
fun SelectableItem(good: VipGood, onGoodChoose: (Int) -> Unit, index: Int) {
    val selected = good.isSelect == true
    Card(
        modifier = Modifier.width(110.dp).clickable { onGoodChoose(index) },
        border = BorderStroke(2.dp, if (selected) Color(0xFFE6A23C) else Color(0xFFE0E0E0)),
    ) {
        Column(modifier = Modifier.padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(good.goodsName, fontSize = 14.sp)
            Text("¥${good.aPrice}", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text("¥${good.oPrice}", fontSize = 12.sp, color = Color(0xFF999999), textDecoration = TextDecoration.LineThrough)
        }
    }
}

@Composable
fun ChooseCount(chooseCount: (Int) -> Unit, count: Int) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("购买数量", modifier = Modifier.weight(1f))
        TextButton(onClick = { chooseCount(count - 1) }, enabled = count > 1) { Text("－") }
        Text(count.toString())
        TextButton(onClick = { chooseCount(count + 1) }) { Text("＋") }
    }
}

@Composable
fun MemberPrivilegeCard(vipEquity: VipEquity?) {
    val lines = vipEquity?.vipBenefits.orEmpty()
    val fallbacks = listOf(R.mipmap.ic_privilege1, R.mipmap.ic_privilege2, R.mipmap.ic_privilege3, R.mipmap.ic_privilege4)
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text("会员特权", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp), content = memberPrivilegeItems(lines, fallbacks))
    }
}

@Composable
fun PrivilegeGridItem(title: String, sub: String, iconUrl: String?, icon: Int) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.width(72.dp)) {
        if (iconUrl.isNullOrBlank()) {
            Image(painterResource(icon), contentDescription = title, modifier = Modifier.size(40.dp))
        } else {
            AsyncImage(model = iconUrl, contentDescription = title, modifier = Modifier.size(40.dp))
        }
        Text(title, fontSize = 12.sp)
        if (sub.isNotBlank()) Text(sub, fontSize = 11.sp, color = Color(0xFF999999))
    }
}

/** 普通用户与 VIP 的权益对照：左列 userBenefits，右列 vipBenefits。 */
@Composable
fun VipPrivilegeCompareCard(vipEquity: VipEquity?) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        listOf("普通用户" to vipEquity?.userBenefits.orEmpty(), "VIP会员" to vipEquity?.vipBenefits.orEmpty()).forEach { (head, lines) ->
            Column(modifier = Modifier.weight(1f)) {
                Text(head, fontWeight = FontWeight.Bold)
                lines.forEach { Text(it, fontSize = 13.sp) }
            }
        }
    }
}

@Composable
fun Confirms(
    confirm: () -> Unit,
    onCheckChange: (Boolean) -> Unit,
    isCheck: Boolean,
    goVipAgreement: () -> Unit,
    goPayAgreement: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = isCheck, onCheckedChange = onCheckChange)
            Text("我已阅读并同意", fontSize = 12.sp)
            Text("《会员服务协议》", fontSize = 12.sp, color = Color(0xFF1E88E5), modifier = Modifier.clickable(onClick = goVipAgreement))
            Text("《支付协议》", fontSize = 12.sp, color = Color(0xFF1E88E5), modifier = Modifier.clickable(onClick = goPayAgreement))
        }
        Button(onClick = confirm, modifier = Modifier.fillMaxWidth()) { Text("立即开通") }
    }
}

/**
 * 权益行拆成标题与副标题：在第一个「|」「：」或「:」处分开，两边去空白；没有分隔符时整行为标题。
 */
fun parseVipCompareLineForGrid(line: String): Pair<String, String> {
    val at = line.indexOfFirst { it == '|' || it == '：' || it == ':' }
    if (at < 0) return line.trim() to ""
    return line.substring(0, at).trim() to line.substring(at + 1).trim()
}
