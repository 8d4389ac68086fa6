/*
 * Drives the app in Robolectric as a stack of ActivityControllers whose top is the current
 * activity. launch starts the manifest's launcher activity, then run repeats step until the
 * wall-clock time is up, the stack is empty or `until` holds. Each step advances the main looper
 * by 100 ms, sleeps 20 ms of real time and collects new toasts. It then records the screen, starts
 * one activity the app asked for, destroys finishing activities and resumes the one below. record
 * skips a screen equal to the last one, so `screens` holds only changes.
 */
package com.weltario.sxchatapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Hosts the app the way Android would: launches the manifest's launcher activity, starts each activity the app
 * starts, destroys each one that finishes, and lets the main looper and the clock run. It adds no behaviour of its
 * own. Each screen it reaches (activity, visible fragments, visible texts, toasts) is recorded, printed when
 * [print] is set, and saved as a PNG under [shots] when that is given.
 */
class AppRunner(private val print: Boolean = true, private val shots: File? = null) {
    /**
     * Each entry is the activity's simple name followed by " > fragment" for each visible
     * fragment. After that comes one line per window (activity, then each showing dialog) with
     * that window's texts joined by " | ".
     */
    val screens = mutableListOf<String>()
    val toasts = mutableListOf<String>()
    /**
     * The stack of started activities, newest last; run stops once it is empty.
     */
    private val alive = mutableListOf<ActivityController<out Activity>>()
    /**
     * The last recorded screen text, compared in record so an unchanged screen is not added,
     * printed or shot again.
     */
    private var last = ""

    val current: Activity? get() = alive.lastOrNull()?.get()

    /** Launches the app through its manifest, then lets it run for up to [seconds] or until [until] holds. */
    fun launch(seconds: Long, until: (AppRunner) -> Boolean = { false }): AppRunner {
        val app = RuntimeEnvironment.getApplication()
        // The !! throws if the manifest declares no launcher activity for the package.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return run(seconds, until)
    }

    fun run(seconds: Long, until: (AppRunner) -> Boolean = { false }): AppRunner {
        // The deadline is wall-clock time, not looper time: each step advances the looper by 100
        // ms but also sleeps 20 ms for real.
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end && alive.isNotEmpty() && !until(this)) step()
        return this
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The previous top is paused and stopped before the new one is set up, as when a new
        // activity covers it.
        alive.lastOrNull()?.pause()?.stop()
        alive += Robolectric.buildActivity(type, intent).setup()
        record()
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20) // real time for the app's network and IM threads
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // New toasts are found by how far Robolectric's shown-toast count is ahead of the toasts
        // already collected.
        repeat(ShadowToast.shownToastCount() - toasts.size) {
            toasts += ShadowToast.getTextOfLatestToast().orEmpty(); if (print) println("TOAST: ${toasts.last()}")
        }
        record()
        // nextStartedActivity hands out one start per call, so only one started activity is taken
        // per step; any others come in later steps.
        app.nextStartedActivity?.let { start(it) }
        // filter builds a separate list first, so removing from `alive` inside forEach does not
        // disturb the iteration. Each finished activity is torn down and the new top is restarted
        // and resumed.
        alive.filter { it.get().isFinishing }.forEach {
            if (print) println("FINISHED: ${it.get().javaClass.simpleName}")
            it.pause().stop().destroy(); alive -= it
            alive.lastOrNull()?.restart()?.resume()
        }
    }

    private fun record() {
        val activity = current ?: return
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let(::visible).orEmpty()
        val screen = "${activity.javaClass.simpleName}${fragments.joinToString("") { " > $it" }}"
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        val shown = "$screen\n  " + (listOf(activity.window.decorView) + dialogs).joinToString("\n  DIALOG: ") {
            texts(it).joinToString(" | ")
        }
        // An identical screen ends here, so no screenshot is taken for it either.
        if (shown == last) return
        last = shown; screens += shown
        if (print) println("SCREEN: $shown")
        shots?.let { dir ->
            val root = activity.window.decorView
            // The shot is skipped before the window has been laid out, when it has no size to draw
            // into.
            if (root.width == 0 || root.height == 0) return@let
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            // Dialog windows are drawn centred over the activity. For example, a root of 1080x1920
            // and a dialog of 800x400 give translate(140, 760).
            dialogs.filter { it.width > 0 }.forEach { d ->
                canvas.save(); canvas.translate((root.width - d.width) / 2f, (root.height - d.height) / 2f)
                d.draw(canvas); canvas.restore()
            }
            dir.mkdirs()
            // The file is numbered by the screen count, two digits, and every run of
            // non-alphanumerics in the name becomes "_". For example, the third screen
            // "MainActivity > MsgFragment" becomes "03-MainActivity_MsgFragment.png".
            val file = File(dir, "%02d-%s.png".format(screens.size, screen.replace(Regex("[^A-Za-z0-9]+"), "_")))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (print) println("  screenshot: $file")
        }
    }

    /**
     * Walks depth-first, listing each visible fragment before the visible fragments of its child
     * manager.
     */
    private fun visible(fm: androidx.fragment.app.FragmentManager): List<String> =
        fm.fragments.filter { it.isVisible }.flatMap { f: Fragment ->
            listOf(f.javaClass.simpleName) + visible(f.childFragmentManager)
        }

    /**
     * An invisible view hides its whole subtree. An empty EditText is reported by its hint in
     * brackets, and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.toString()?.let { "[$it]" })
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }
}
