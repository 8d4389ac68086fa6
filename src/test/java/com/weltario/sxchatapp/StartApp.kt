package com.weltario.sxchatapp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start (not one of the tests: `start.sh` runs it by name). It hosts the app in Robolectric against
 * the stand-ins that start.sh has started, and shows what a user would see: each screen, printed and saved as a PNG
 * under app/target/screens. The app's config hosts are fixed names: the backend stand-in answers them as this JVM's
 * HTTP proxy.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", System.getProperty("sx.server.port", "18080"))
        AppRunner(print = true, shots = File("target/screens")).launch(System.getProperty("start.seconds", "60").toLong())
    }
}
