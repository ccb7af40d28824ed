package com.melnodex.melnodex

import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.ManifestFactory
import org.robolectric.internal.ManifestIdentifier
import java.nio.file.Paths

/**
 * Runs a test of the web wrapper with its own manifest (src/main/twa), linked by the build into
 * target/twa-resources.ap_, instead of the native app's.
 */
class TwaTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getManifestFactory(config: Config) = ManifestFactory {
        ManifestIdentifier(
            "com.melnodex.melnodex", Paths.get("src/main/twa/AndroidManifest.xml"), null, null, emptyList(),
            Paths.get("target/twa-resources.ap_"),
        )
    }
}
