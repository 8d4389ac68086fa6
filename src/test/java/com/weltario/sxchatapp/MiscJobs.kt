package com.weltario.sxchatapp

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Mine tab's view, opened on the host. */
fun JobHost.mine(): View = open(R.id.mineFragment).requireView()

/** Taps [id] under [root] and waits for the host to show [T]. */
inline fun <reified T> JobHost.tapTo(root: View, id: Int): View {
    JobHarness.click(root.findViewById(id))
    JobHarness.waitUntil { shown is T && shown!!.view != null }
    return shown!!.requireView()
}

/** The album (PictureSelector) answers its open request with the file at [path], as the user's pick. */
fun pick(path: String, mime: String = "image/jpeg") {
    val media = LocalMedia().apply { this.path = path; realPath = path; mimeType = mime }
    SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
    JobHarness.idle()
}

/** Types [text] into the latest dialog's field (an input popup) and confirms it. */
fun answerInput(text: String) {
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
    JobHarness.type(edit(root)!!, text)
    JobHarness.click(JobHarness.findText(root, "确定")!!)
}

/** The view with [id] in the popup window (BasePopup) shown last. */
fun <T : View> popupView(id: Int): T = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id)

/** A package-private field of a stand-in object (the in-process server's state). */
fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
