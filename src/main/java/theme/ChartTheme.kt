package theme

import android.content.Context
import android.content.res.Configuration

/** The TradingView widgets' colour theme for the app's current day or night mode: "dark" or "light". */
fun getChartTheme(context: Context): String =
    if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"

/** [getChartTheme], as the world currency's chart names it. */
fun getTradingViewTheme(context: Context): String = getChartTheme(context)
