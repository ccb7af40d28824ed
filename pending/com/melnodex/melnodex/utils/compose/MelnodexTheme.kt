/*
 * Builds the app's Material theme by choosing a light or dark palette, choosing a typography from
 * the device's first locale, and passing both to MaterialTheme around the given content. The three
 * Colors extensions return extra colors keyed on the palette's isLight flag. Called on
 * MaterialTheme.colors inside MelnodexTheme, they therefore follow whichever palette it installed.
 */
package com.melnodex.melnodex.utils.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.melnodex.melnodex.R
import resources.textSizeResource

val zeroValue = 0

/**
 * Colors not listed here, including every onX color, take the defaults of lightColors, and that
 * palette reports isLight as true.
 */
private val LightThemeColors = lightColors(
    primary = Color(0xFFFCD535),
    primaryVariant = Color(0xFFF1B80E),
    secondary = Color(0xFFF1B80E),
    secondaryVariant = Color(0xFFF1B80E),
    background = Color(0xFFF5F6F8),
    surface = Color(0xFFFFFFFF),
    error = Color(0xFFD11212)
)

/**
 * This palette shares primary, primaryVariant, secondary and error with the light one, so only
 * backgrounds, surfaces and on-colors change between modes. secondaryVariant falls back to the
 * darkColors default.
 */
private val DarkThemeColors = darkColors(
    primary = Color(0xFFFCD535),
    primaryVariant = Color(0xFFF1B80E),
    secondary = Color(0xFFF1B80E),
    background = Color(0xFF1F2630),
    surface = Color(0xFF171E26),
    error = Color(0xFFD11212),
    onPrimary = Color.Black,
    onSecondary = Color.Black,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.Black
)

/**
 * The first Font has no weight and so is the normal weight. Requests for weights not listed are
 * resolved by Compose's font matching among these three files.
 */
private val IranYekan = FontFamily(
    Font(R.font.iran_yekan_regular),
    Font(R.font.iran_yekan_medium, weight = FontWeight.Medium),
    Font(R.font.iran_yekan_bold, weight = FontWeight.Bold)
)

/**
 * This has the same three weights as IranYekan but uses the _en_num font files.
 */
private val IranYekanWithEnNumbers = FontFamily(
    Font(R.font.iran_yekan_regular_en_num),
    Font(R.font.iran_yekan_medium_en_num, weight = FontWeight.Medium),
    Font(R.font.iran_yekan_bold_en_num, weight = FontWeight.Bold)
)

/**
 * darkTheme follows the system setting unless a caller passes a value, which lets previews or
 * screens force one mode.
 */
@Composable
fun MelnodexTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkThemeColors else LightThemeColors
    // API 24 and later expose a locale list and only its first entry is read, while older versions
    // use the single deprecated locale field. The match below compares whole language tags, so
    // "fa" and "fa-AF" are special-cased, but a tag such as "fa-IR" falls to the else branch. All
    // three branches set the same size scale, so a size change must be made in each.
    val locale =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) LocalConfiguration.current.locales[0] else LocalConfiguration.current.locale

    // Persian locales get the IranYekan fonts; other locales keep the current font family
    val typography = when (locale.toLanguageTag()) {
        "fa" -> Typography(
            defaultFontFamily = IranYekan,
            h1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h3 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h4 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h5 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h6 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xLarge)),
            subtitle1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_large)),
            subtitle2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            body1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_large)),
            body2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            button = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            caption = TextStyle(fontSize = textSizeResource(R.dimen.textSize_small)),
            overline = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium))
        )
        "fa-AF" -> Typography(
            defaultFontFamily = IranYekanWithEnNumbers,
            h1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h3 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h4 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h5 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h6 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xLarge)),
            subtitle1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_large)),
            subtitle2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            body1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_large)),
            body2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            button = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            caption = TextStyle(fontSize = textSizeResource(R.dimen.textSize_small)),
            overline = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium))
        )
        else -> MaterialTheme.typography.copy(
            h1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h3 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h4 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h5 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xxLarge)),
            h6 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_xLarge)),
            subtitle1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_large)),
            subtitle2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            body1 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_large)),
            body2 = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            button = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium)),
            caption = TextStyle(fontSize = textSizeResource(R.dimen.textSize_small)),
            overline = TextStyle(fontSize = textSizeResource(R.dimen.textSize_medium))
        )
    }

    // Only colors and typography are set here, so shapes come from MaterialTheme's own handling.
    MaterialTheme(
        colors = colors,
        typography = typography,
        content = content
    )
}

/**
 * Each of these extensions returns one of two fixed colors depending on isLight rather than
 * reading a palette slot. Changing lightColors or darkColors therefore does not alter them.
 */
@Composable
fun Colors.getSurfaceVariantColor(): Color {
    // This returns the first color for the light palette and the second for the dark one.
    return if (isLight) Color(0xFF727B8B) else Color(0xFFAEB5BD)
}

@Composable
fun Colors.getOnBrandColor(): Color {
    // Light palettes get a near-black color and dark palettes get white, mirroring how the dark
    // palette sets its onBackground to white.
    return if (isLight) Color(0xFF222222) else Color.White
}

@Composable
fun Colors.getAccentColor(): Color {
    // As with the other two extensions, a palette built outside MelnodexTheme still selects by its
    // own isLight value.
    return if (isLight) Color(0xFF979B9D) else Color(0xFF858E9D)
}
