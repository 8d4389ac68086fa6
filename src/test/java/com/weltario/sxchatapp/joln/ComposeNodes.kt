package com.weltario.sxchatapp.joln

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.weltario.sxchatapp.JobHarness

/** Test helper: the Compose nodes of every shown window (activity, dialogs, sheets), found by their texts. */
object ComposeNodes {
    private fun roots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Suppress("UNCHECKED_CAST")
    fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.toList().filter { it.isAttachedToWindow }.flatMap(::roots)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    fun text(n: SemanticsNode): String = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        n.config.getOrNull(SemanticsProperties.EditableText)?.text,
    ).joinToString(" ")

    /** All texts shown, one string. */
    fun texts(): String = nodes().joinToString(" | ") { text(it) }

    /** The [index]th node with [key] whose texts hold [text] (or are [text], when [exact]). */
    private fun <T> node(key: SemanticsPropertyKey<T>, text: String, index: Int, exact: Boolean) =
        nodes().filter { key in it.config && if (exact) text(it) == text else text in text(it) }.getOrNull(index)?.config

    fun click(text: String, index: Int = 0, exact: Boolean = false): Boolean =
        (node(SemanticsActions.OnClick, text, index, exact)?.get(SemanticsActions.OnClick)?.action?.invoke() ?: false).also { JobHarness.idle() }

    fun longClick(text: String): Boolean =
        (node(SemanticsActions.OnLongClick, text, 0, false)?.get(SemanticsActions.OnLongClick)?.action?.invoke() ?: false).also { JobHarness.idle() }

    /** Types [value] into the [index]th text field. */
    fun type(value: String, index: Int = 0): Boolean = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        .getOrNull(index)?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)).also { JobHarness.idle() } ?: false
}

