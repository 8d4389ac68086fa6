/*
 * Checks that every int constant in the app's and the chat-input library's R classes resolves in
 * the runtime resource table to its own type and name. It then inflates the splash layout under
 * the app theme and binds it.
 */
package com.weltario.sxchatapp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.weltario.sxchatapp.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resource apk that aapt builds (android_resource_apk) against the checked-in R classes. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun checkedInIdsResolveToTheirNamesAndALayoutInflates() {
        val app = RuntimeEnvironment.getApplication()
        for (r in listOf(R::class.java, com.evlador.chatinput.R::class.java)) {
            // Styleable is skipped because its members are attribute arrays and indices, not table
            // ids.
            for (type in r.declaredClasses.filter { it.simpleName != "styleable" }) {
                for (field in type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
                    val name = app.resources.getResourceName(field.getInt(null))   // throws when the id is not in the table
                    // getResourceName returns package:type/entry, so Theme.IMessage becomes
                    // style/Theme_IMessage, as in R.
                    assertEquals("${type.simpleName}/${field.name}", name.substringAfter(':').replace('.', '_'))
                }
            }
        }
        val themed = ContextThemeWrapper(app, R.style.Theme_IMessage)
        val splash = LayoutInflater.from(themed).inflate(R.layout.activity_splash, null)
        // bind throws if a required id is missing from the inflated view.
        ActivitySplashBinding.bind(splash)
    }
}
