package helpers

import android.content.Context

/** What the chart tabs of pair details hand their charts. */
object ChartTabsHelper {
    /** The language the app shows ("fa" or "en"), the language the charts are shown in. */
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language
}
