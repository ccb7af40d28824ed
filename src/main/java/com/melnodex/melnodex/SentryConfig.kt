package com.melnodex.melnodex

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Options for SentryAndroid.init. No DSN is configured, and an empty DSN leaves Sentry disabled:
 * nothing is captured or sent, and calls such as Sentry.setUser do nothing.
 */
object SentryConfig {
    val optionsConfiguration = Sentry.OptionsConfiguration<SentryAndroidOptions> { options ->
        options.dsn = ""
    }
}
