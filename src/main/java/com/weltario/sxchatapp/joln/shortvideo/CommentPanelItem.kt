/*
 * Renders one entry of the comment list. It looks up the comment at the given index and emits
 * nothing when the comment has no id. Otherwise it takes the replies and the load-more flag from
 * the sheet's reply thread state, or from the comment's own reply data, and builds a horizontally
 * padded Box around CommentRow_cTzpE40. Likes, replies and paging go to vm, while deletes go to
 * the two constructor callbacks. Each marker start and the node start must be closed in reverse
 * order.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import kotlin.collections.emptyList

/**
 * 评论列表 items 的内容 lambda，从 CommentSheetPanel 的 LazyColumn items block 中外提。
 */
internal class CommentPanelItem(
    private val items: List<ShortVideoComment>,
    private val state: ShortVideoCommentSheetState,
    private val lightTheme: Boolean,
    private val linkC: Long,
    private val dirty: Int,
    private val vm: ShortVideoCommentViewModel,
    private val onDeleteCommentChange: (ShortVideoComment) -> Unit,
    private val onDeleteReplyChange: (ShortVideoReply) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override operator fun invoke(
        `$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int
    ) {
        var `$changed` = `$changed`
        ComposerKt.sourceInformation(`$composer`, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        // If the caller left the scope bits (mask 6) unset, the composer is asked whether the
        // scope changed, which records 4 if it did and 2 if not. The index gets the same check
        // with 32 or 16.
        `$changed` = if (`$changed` and 6 == 0) `$changed` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        else `$changed`
        `$changed` = if (`$changed` and 0x30 == 0) `$changed` or (if (`$composer`.changed(index)) 32 else 16)
        else `$changed`
        // The first argument is false only when the masked bits equal 0x92: scope marked 2, index
        // marked 16, bit 0x80 set and bit 1 clear. Then the composer may skip, and the else branch
        // keeps the previous output.
        if (`$composer`.shouldExecute(`$changed` and 0x93 != 0x92, `$changed` and 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(802480018, `$changed`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val item = items[index]
            val id = item.id
            // 没有 id 的评论不渲染
            if (id != null) {
                val replyThreadState = state.replyThreads[id]
                val replies: List<ShortVideoReply> =
                    replyThreadState?.items ?: item.replyList?.data ?: emptyList<ShortVideoReply>()
                val totalReplies: Int? = item.replyList?.total?.toInt()
                // The thread's hasMore decides whenever it is non-null. Otherwise the reply count
                // is compared with the total: total 5 with 3 replies gives true, and total 3 with
                // 3 gives false. With no total, any reply at all means more can load.
                val canLoadMore =
                    replyThreadState?.hasMore ?: totalReplies?.let { replies.size < it } ?: replies.isNotEmpty()
                val modifier = Modifier.padding(horizontal = Dp(12f))
                // Box 内联展开：创建布局节点并写入测量策略、CompositionLocal、key hash 与 modifier
                ComposerKt.sourceInformationMarkerStart(
                    `$composer`, 1042775818,
                    "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
                )
                val measurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                ComposerKt.sourceInformationMarkerStart(
                    `$composer`, -1159599143,
                    "CC(Layout)P(!1,2)81@3355L27,84@3521L416:Layout.kt#80mrfh"
                )
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(`$composer`, 0).hashCode()
                val localMap: CompositionLocalMap = `$composer`.currentCompositionLocalMap
                val materialized = ComposedModifierKt.materializeModifier(`$composer`, modifier)
                val constructor = ComposeUiNode.Constructor
                ComposerKt.sourceInformationMarkerStart(
                    `$composer`, -553112988,
                    "CC(ReusableComposeNode)N(factory,update,content)399@15590L9:Composables.kt#9igjgp"
                )
                if (`$composer`.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                `$composer`.startReusableNode()
                // A node is created only while inserting. On recomposition the existing node at
                // this position is reused.
                if (`$composer`.inserting) {
                    `$composer`.createNode(constructor)
                } else {
                    `$composer`.useNode()
                }
                val updater = Updater<ComposeUiNode>(`$composer`)
                // set writes only when inserting or when the value differs from the last one. init
                // runs only on insertion, and reconcile runs on every pass.
                updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                updater.init(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                updater.reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                updater.set(materialized, ComposeUiNode.SetModifier)
                ComposerKt.sourceInformationMarkerStart(`$composer`, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
                // Reply callbacks capture the parent id so the view model can find the thread. The
                // changed mask keeps bits 1 to 3 of dirty for the first argument and adds 0x200
                // and the comment's stability shifted by 3.
                CommentRow_cTzpE40(
                    lightTheme, item, replies, replyThreadState?.loading ?: false, canLoadMore,
                    { vm.toggleCommentLike(item) },
                    { vm.replyToComment(item) },
                    { onDeleteCommentChange(item) },
                    { vm.loadRepliesPage(id, loadMore = true) },
                    { target -> vm.likeReply(id, target) },
                    { target -> vm.replyToReply(id, target) },
                    { target -> onDeleteReplyChange(target) },
                    linkC, `$composer`, 0xe and dirty or 0x200
                            or (ShortVideoComment.`$stable` shl 3), 0, 0
                )
                // The ends mirror the starts: the Box content marker, then the node, then the
                // ReusableComposeNode, Layout and Box markers.
                ComposerKt.sourceInformationMarkerEnd(`$composer`)
                `$composer`.endNode()
                ComposerKt.sourceInformationMarkerEnd(`$composer`)
                ComposerKt.sourceInformationMarkerEnd(`$composer`)
                ComposerKt.sourceInformationMarkerEnd(`$composer`)
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
