package com.weltario.sxchatapp.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import android.net.Uri
import android.provider.MediaStore
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class FoundationRulesTest {

    @Test
    fun serverTimeFollowsTheLastSyncWithTheNetworkDelayCancelled() {
        // Sent at 1000, received and answered by the server at 6000, read back at 1200: the
        // server clock is ahead by 4900 ms.
        TimeUtils.responseTime(1000, 6000, 6000, 1200)
        assertTrue(abs(TimeUtils.sk_time_current_time() - System.currentTimeMillis() - 4900) < 1000)
        // A later sync replaces the offset instead of adding to it.
        TimeUtils.responseTime(1000, 1100, 1100, 1200)
        assertTrue(abs(TimeUtils.sk_time_current_time() - System.currentTimeMillis()) < 1000)
    }

    @Test
    fun busObserversGetOnlyWhatIsPostedAfterTheyStart() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val channel = LiveDataBus.getInstance().with<Boolean>("userVipUpdate")
        channel.value = true
        val seen = mutableListOf<Boolean>()
        channel.observe(owner) { seen.add(it) }
        channel.value = false
        assertEquals(listOf(false), seen)
    }

    @Test
    fun publishCameraVideoIsFoundWhenTheCameraAnswersNoUriAndItsLengthIsChecked() {
        val app = RuntimeEnvironment.getApplication()
        val intent = PictureHelper.publishShortVideoCameraIntent(app)
        @Suppress("DEPRECATION")
        val out = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes the file the uri names (the provider's cache path) and answers without data.
        assertEquals("content", out.scheme)
        java.io.File(app.cacheDir, out.lastPathSegment!!).writeBytes(byteArrayOf(1, 2, 3))
        val video = PictureHelper.outputUriFromPublishCameraResult(null)!!
        val path = PictureHelper.pathForPublishPrefillFromOutputUri(video)
        assertEquals(listOf<Byte>(1, 2, 3), java.io.File(path).readBytes().toList())
        assertFalse(PictureHelper.assertPublishVideoDurationMsInRange(1_000))
        assertTrue(PictureHelper.assertPublishVideoDurationMsInRange(10_000))
        assertFalse(PictureHelper.assertPublishVideoDurationMsInRange(16 * 60_000L))
    }
}
