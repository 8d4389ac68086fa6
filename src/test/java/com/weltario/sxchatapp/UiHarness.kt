package com.weltario.sxchatapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Beside [JobHarness]: popup windows, the 600 ms click guard, and Compose screens (no Compose test library here). */
object UiHarness {
    /** Lets a view's 600 ms click guard (ClickUtils) pass before the next tap. */
    fun later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        Thread.sleep(700)
    }

    /** The roots of all windows (the activity, dialogs, popups), last shown last. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.toList()

    /** The visible texts under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The windows a previous test left (JobHarness.launch notes them). */
    var stale = emptyList<View>()

    private fun composeNodes(v: View?): List<SemanticsNode> = when (v) {
        null -> (windows() - stale).flatMap { composeNodes(it) }
        is ViewRootForTest -> v.run { measureAndLayoutForTest(); semanticsOwner.getAllSemanticsNodes(true) } // laid out as Compose's test rule does: here nothing draws
        is ViewGroup -> (0 until v.childCount).flatMap { composeNodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The texts Compose shows under [root] (null: in all windows, sheets and dialogs too), one entry per text. */
    fun composeTexts(root: View? = null): List<String> = composeNodes(root).flatMap { it.texts() }

    /** Taps (or long-taps, by [action]) the [index]th composable showing [text]; a null [text] taps the first check box. */
    fun composeClick(root: View?, text: String?, index: Int = 0, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>> = SemanticsActions.OnClick): Boolean {
        val node = composeNodes(root).filter {
            action in it.config && if (text == null) SemanticsProperties.ToggleableState in it.config else text in it.texts()
        }.getOrNull(index) ?: return false
        return node.config[action].action!!.invoke().also { JobHarness.idle() }
    }

    /** Types [value] into the [index]th Compose text field of all windows. */
    fun composeType(value: String, index: Int = 0) = composeNodes(null).filter { SemanticsActions.SetText in it.config }
        .getOrNull(index)?.config?.get(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)).also { JobHarness.idle() } == true
}
