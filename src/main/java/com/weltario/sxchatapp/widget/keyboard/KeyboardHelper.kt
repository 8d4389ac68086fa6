/*
 * Keeps the chat input, the soft keyboard and the emoji and more panels in step. It watches the
 * root layout to learn when the keyboard opens (and how high it is) or closes, and tells the
 * input panel and the OnKeyboardStateListener. When the input panel switches panels it shows the
 * chosen panel and hides the other; with scroll-body on, the message list is kept at its last
 * message whenever something opens below it. reset closes everything; release stops watching.
 */
package com.weltario.sxchatapp.widget.keyboard

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class KeyboardHelper {

    private var context: Context? = null
    private var rootLayout: ViewGroup? = null
    private var recyclerView: RecyclerView? = null
    private var inputPanel: CInputPanel? = null
    private var expressionPanel: CExpressionPanel? = null
    private var morePanel: CMorePanel? = null
    private var keyboardStateListener: OnKeyboardStateListener? = null
    private var scrollBodyLayout = false
    private var keyboardHeight = 0
    private var keyboardOpened = false

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = rootLayout ?: return@OnGlobalLayoutListener
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val screenHeight = root.rootView.height
        val hidden = screenHeight - visible.bottom
        // Less than a sixth of the screen is taken for the navigation bar, not a keyboard.
        val opened = hidden > screenHeight / 6
        if (opened && !keyboardOpened) {
            keyboardOpened = true
            keyboardHeight = hidden
            inputPanel?.onSoftKeyboardOpened()
            keyboardStateListener?.onOpened(hidden)
            scrollToEnd()
        } else if (!opened && keyboardOpened) {
            keyboardOpened = false
            inputPanel?.onSoftKeyboardClosed()
            keyboardStateListener?.onClosed()
        }
    }

    fun init(context: Context) {
        this.context = context
    }

    fun bindRootLayout(rootLayout: ViewGroup): KeyboardHelper {
        this.rootLayout = rootLayout
        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return this
    }

    fun bindRecyclerView(recyclerView: RecyclerView): KeyboardHelper {
        this.recyclerView = recyclerView
        return this
    }

    fun bindInputPanel(inputPanel: CInputPanel): KeyboardHelper {
        this.inputPanel = inputPanel
        inputPanel.setOnInputStateChangedListener { showPanel(it) }
        inputPanel.setOnLayoutAnimatorHandleListener { _, to, _, _ ->
            if (to != PanelType.NONE && to != PanelType.VOICE) scrollToEnd()
        }
        return this
    }

    fun bindExpressionPanel(expressionPanel: CExpressionPanel): KeyboardHelper {
        this.expressionPanel = expressionPanel
        expressionPanel.visibility = View.GONE
        return this
    }

    fun bindMorePanel(morePanel: CMorePanel): KeyboardHelper {
        this.morePanel = morePanel
        morePanel.visibility = View.GONE
        return this
    }

    fun setScrollBodyLayout(scrollBodyLayout: Boolean): KeyboardHelper {
        this.scrollBodyLayout = scrollBodyLayout
        return this
    }

    fun setKeyboardHeight(keyboardHeight: Int): KeyboardHelper {
        this.keyboardHeight = keyboardHeight
        return this
    }

    fun setOnKeyboardStateListener(listener: OnKeyboardStateListener): KeyboardHelper {
        keyboardStateListener = listener
        return this
    }

    private fun showPanel(panelType: PanelType) {
        expressionPanel?.visibility = if (panelType == PanelType.EXPRESSION) View.VISIBLE else View.GONE
        morePanel?.visibility = if (panelType == PanelType.MORE) View.VISIBLE else View.GONE
    }

    private fun scrollToEnd() {
        if (!scrollBodyLayout) return
        recyclerView?.let { rv ->
            val count = rv.adapter?.itemCount ?: 0
            if (count > 0) rv.post { rv.scrollToPosition(count - 1) }
        }
    }

    /** Closes the keyboard and both panels. */
    fun reset() {
        inputPanel?.reset()
        expressionPanel?.reset()
        morePanel?.reset()
    }

    fun release() {
        rootLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        rootLayout = null
        recyclerView = null
        inputPanel = null
        expressionPanel = null
        morePanel = null
        keyboardStateListener = null
        context = null
    }

    fun interface OnKeyboardStateListener {
        fun onOpened(keyboardHeight: Int)
        fun onClosed() {}
    }
}
