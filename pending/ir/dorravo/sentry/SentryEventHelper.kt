/*
 * Fills a Sentry event builder with crash details for the Throwable given at construction: fixed
 * release, environment and level, the app package, device brand, the error message and its
 * exception interface. If the shared component holder has a component, it reads every stored
 * event, summarizes each by type and age, and adds user and device ids, a timestamp, that summary
 * and SDK version tags. The event store is read even when the builder is null, though its summary
 * is only attached when the builder is non-null.
 */
package ir.dorravo.sentry

import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import io.sentry.event.Event
import io.sentry.event.EventBuilder
import io.sentry.event.helper.EventBuilderHelper
import io.sentry.event.interfaces.ExceptionInterface
import io.sentry.event.interfaces.UserInterface
import ir.dorravo.Metrix
import ir.dorravo.di.MetrixComponentHolder
import ir.dorravo.utils.Time
import ir.dorravo.utils.normalizeId
import ir.dorravo.utils.seconds
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class SentryEventHelper(val applicationPackageName: String, val error: Throwable) : EventBuilderHelper {
    override fun helpBuildingEvent(builder: EventBuilder?) {
        if (builder != null) {
            builder.withRelease("1.1.0")
            builder.withEnvironment(Environment.STABLE.toString())
            builder.withTag("app", applicationPackageName)
            builder.withTag("Brand", Build.BRAND)
            builder.withTag("Engine", "android")
            builder.withLevel(Event.Level.ERROR)
            // A Throwable with no message gives an empty message rather than null.
            builder.withMessage(error.message ?: "")
            // The true flag lets this exception interface replace any one already set on the
            // builder.
            builder.withSentryInterface(ExceptionInterface(error), true)
            // The class keeps its original name only when the SDK was not obfuscated
            builder.withExtra("Uses Proguard", Metrix::class.java.canonicalName != "ir.dorravo.Metrix")
        }
        // Without a component, the event carries only the fields set above.
        MetrixComponentHolder.metrixComponent?.run {
            val identity = identity
            val user = user
            val time = time
            val device = device

            val clock = time.clock
            // All stored events are loaded on every report, and their count feeds "Event Count".
            val eventModels = executor.get().getAllEvents()
            val eventCount = eventModels.size
            val eventStoreStatus = mapOf<String, Any?>(
                "Events" to eventModels.map { event ->
                    mapOf<String, Any?>(
                        "type" to event.type,
                        // Elapsed time since the event, in the largest fitting unit
                        "time" to clock.calculateDeltaTimeTillNow(event.time).let { delta ->
                            when {
                                // Each branch truncates to whole units: a 90-second delta fails
                                // the minute check, so toMinutes gives "1 minutes".
                                delta < seconds(1L) -> "$delta millis"
                                delta < Time(1L, TimeUnit.MINUTES) -> "${delta.unit.toSeconds(delta.value)} seconds"
                                delta < Time(1L, TimeUnit.HOURS) -> "${delta.unit.toMinutes(delta.value)} minutes"
                                delta < Time(1L, TimeUnit.DAYS) -> "${delta.unit.toHours(delta.value)} hours"
                                else -> "${delta.unit.toDays(delta.value)} days"
                            }
                        }
                    )
                },
                "Event Count" to eventCount
            )

            if (builder != null) {
                val userId = user.getId()

                // The Android Id is read from secure settings and passed through normalizeId
                // before it is reported.
                val deviceInfo = mapOf(
                    "Advertisement Id" to identity.adId.value,
                    "Android Id" to normalizeId(
                        Settings.Secure.getString(identity.context.contentResolver, "android_id")
                    )
                )

                // Only the id and the device map are sent; username, IP address and email stay
                // null.
                builder.withSentryInterface(
                    UserInterface(userId, null, null, null, deviceInfo),
                    true
                )
                // The timestamp comes from the component's clock, the same one used for event ages
                // above.
                builder.withTimestamp(Date(clock.currentTimeMillis()))
                builder.withExtra("EventStoreStatus", eventStoreStatus)

                val packageManager = device.context.packageManager
                val minSdkVersion: Int? = try {
                    // ApplicationInfo.minSdkVersion only exists from API 24, so older devices
                    // report null.
                    if (Build.VERSION.SDK_INT >= 24 && packageManager != null) {
                        packageManager.getPackageInfo(device.context.packageName, 0)
                            ?.applicationInfo?.minSdkVersion
                    } else {
                        null
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
                // A null version is turned into the text "null" in the tag.
                builder.withTag("minSDKVersion", "$minSdkVersion")

                val targetPackageManager = device.context.packageManager
                // targetSdkVersion is available on every API level, so only the package manager is
                // checked.
                val targetSdkVersion: Int? = if (targetPackageManager != null) {
                    try {
                        targetPackageManager.getPackageInfo(device.context.packageName, 0)
                            ?.applicationInfo?.targetSdkVersion
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                } else {
                    null
                }
                builder.withTag("targetSDKVersion", "$targetSdkVersion")
            }
        }

    }

    enum class Environment {
        DEVELOPMENT, ALPHA, BETA, STABLE;

        /**
         * Locale.ROOT keeps the lowercasing independent of the device locale, so STABLE is always
         * sent as "stable".
         */
        override fun toString(): String = name.toLowerCase(Locale.ROOT)
    }
}
