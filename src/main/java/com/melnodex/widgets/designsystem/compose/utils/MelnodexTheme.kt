/*
 * Builds the app's Compose Material theme by choosing a light or dark color palette from a flag
 * that defaults to the system setting, and one of three typographies from the current locale's
 * language tag. The typography builders are composable because they read dimension and color
 * resources during composition. Extension helpers then derive bold text styles from the ambient
 * MaterialTheme typography, and pick colors from each Colors receiver's isLight flag. The
 * text-style helpers reflect this theme only when called inside MelnodexTheme's content.
 */
package com.melnodex.widgets.designsystem.compose.utils

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import java.util.Locale
import com.melnodex.widgets.R

val ThemeIndex = 0

/**
 * Only primary, secondary, their variants, background, surface and error are overridden; the
 * on-colors keep the lightColors defaults. Both variants use the same fixed literal, so changing
 * one leaves the other as it was.
 */
private val LightThemeColors  = lightColors(
    primary = LightPrimary,
    primaryVariant = Color(0xFFF1B80E),
    secondary = LightSecondary,
    secondaryVariant = Color(0xFFF1B80E),
    background = LightBackground,
    surface = LightSurface,
    error = LightError
)

/**
 * Unlike the light palette, every on-color is set explicitly: black text on primary, secondary and
 * error, white on background and surface. secondaryVariant reuses DarkSecondary, while
 * primaryVariant shares the light palette's literal.
 */
private val DarkThemeColors = darkColors(
    primary = DarkPrimary,
    primaryVariant = Color(0xFFF1B80E),
    secondary = DarkSecondary,
    secondaryVariant = DarkSecondary,
    background = DarkBackground,
    surface = DarkSurface,
    error = DarkError,
    onPrimary = Color.Black,
    onSecondary = Color.Black,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.Black
)

/**
 * The regular face has no weight argument, so it registers at Font's default Normal weight;
 * requests for other weights resolve to the nearest of these three faces.
 */
private val IranYekan = FontFamily(
    Font(R.font.iran_yekan_regular),
    Font(R.font.iran_yekan_medium,  FontWeight.Medium),
    Font(R.font.iran_yekan_bold,  FontWeight.Bold))

/**
 * Same three weights as IranYekan but loaded from the en_num font resources; only the "fa-AF"
 * branch of MelnodexTheme uses this family.
 */
private val IranYekanWithEnNumbers = FontFamily(
    Font(R.font.iran_yekan_regular_en_num),
    Font(R.font.iran_yekan_medium_en_num,  FontWeight.Medium),
    Font(R.font.iran_yekan_bold_en_num,  FontWeight.Bold))

/**
 * Copies the enclosing MaterialTheme typography but replaces all thirteen styles, so nothing of
 * the inherited styles survives. No font family is given, so text falls back to the platform
 * default. Every style is Normal weight with its own dimen; only body2 uses text_secondary.
 */
@Composable
private fun defaultTypography(): Typography =
    MaterialTheme.typography.copy(
        h1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_h1),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        h2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_h2),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        h3 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_h3),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        h4 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_h4),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        h5 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_h5),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        h6 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_h6),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        body1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_body1),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        body2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_body2),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_secondary)
        ),
        button = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_button),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        caption = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_caption),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        overline = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_overline),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        subtitle1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_subtitle1),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        ),
        subtitle2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_subtitle2),
            fontWeight = FontWeight.Normal,
            color = colorResource(R.color.text_main)
        )
    )

/**
 * The first argument is the default font family, applied to each style that sets no family of its
 * own, so all thirteen styles render in IranYekan. Sizes come from a shared scale rather than
 * per-style dimens: h1 through h5 all use xxLarge, so headings only shrink from h6 down. Both
 * body2 and caption use text_secondary.
 */
@Composable
private fun yekanTypography(): Typography =
    Typography(
        IranYekan,
        h1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h3 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h4 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h5 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h6 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xLarge),
            color = colorResource(R.color.text_main)
        ),
        body1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_large),
            color = colorResource(R.color.text_main)
        ),
        body2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_secondary)
        ),
        button = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_main)
        ),
        caption = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_small),
            color = colorResource(R.color.text_secondary)
        ),
        overline = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_main)
        ),
        subtitle1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_large),
            color = colorResource(R.color.text_main)
        ),
        subtitle2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_main)
        )
    )

/**
 * Matches yekanTypography style for style and differs only in the font family, so a size or color
 * change to one of them needs the same change here.
 */
@Composable
private fun yekanWithEnNumbersTypography(): Typography =
    Typography(
        IranYekanWithEnNumbers,
        h1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h3 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h4 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h5 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xxLarge),
            color = colorResource(R.color.text_main)
        ),
        h6 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_xLarge),
            color = colorResource(R.color.text_main)
        ),
        body1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_large),
            color = colorResource(R.color.text_main)
        ),
        body2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_secondary)
        ),
        button = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_main)
        ),
        caption = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_small),
            color = colorResource(R.color.text_secondary)
        ),
        overline = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_main)
        ),
        subtitle1 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_large),
            color = colorResource(R.color.text_main)
        ),
        subtitle2 = TextStyle(
            fontSize = textSizeResource(R.dimen.textSize_medium),
            color = colorResource(R.color.text_main)
        )
    )

@Composable
fun MelnodexTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Colors and typography are resolved at each composition. Because currentLocale reads
    // LocalConfiguration, a configuration change recomposes this and can switch typography.
    // defaultTypography here reads the typography of whatever theme encloses this call, which is
    // Material's defaults if there is none.
    MaterialTheme(
        colors = if (darkTheme) DarkThemeColors else LightThemeColors,
        typography = when (currentLocale().toLanguageTag()) {
            "fa" -> yekanTypography()
            "fa-AF" -> yekanWithEnNumbersTypography()
            else -> defaultTypography()
        },
        content = content
    )
}

// Configuration.getLocales() is only available from API 24 on
@Suppress("DEPRECATION")
@Composable
private fun currentLocale(): Locale =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Index 0 is the highest-priority locale in the configuration's list.
        LocalConfiguration.current.locales[0]
    } else {
        // Older platforms expose a single deprecated locale field; the suppression on the function
        // covers this read.
        LocalConfiguration.current.locale
    }

/**
 * The receiver is never read: the result always comes from the ambient MaterialTheme.typography.
 * It is body1 with Bold weight and keeps that style's size, color and family, so it follows
 * whichever typography MelnodexTheme chose.
 */
@Composable
fun Typography.getDefaultTextStyle() : TextStyle =
    MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)

/**
 * A bold copy of the ambient body2, keeping its text_secondary color from whichever typography
 * MelnodexTheme chose.
 */
@Composable
fun Typography.getSecondaryTextStyle() : TextStyle =
    MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)

/**
 * Reads only isLight and returns the LightBackgroundColor or DarkBackgroundColor constant. It does
 * not return this palette's background, so those constants and the palettes above must be kept in
 * step separately.
 */
fun Colors.getBackgroundColor() : Color =
    if (isLight) LightBackgroundColor
    else DarkBackgroundColor

/**
 * Same isLight switch, returning the surface constants rather than this palette's surface.
 */
fun Colors.getSurfaceColor() : Color =
    if (isLight) LightSurfaceColor
    else DarkSurfaceColor

/**
 * Same isLight switch for the primary constants. isLight is true for palettes built by lightColors
 * and false for those built by darkColors.
 */
fun Colors.getPrimaryColor() : Color =
    if (isLight) LightPrimaryColor
    else DarkPrimaryColor

/**
 * Same isLight switch, returning the secondary constants.
 */
fun Colors.getSecondaryColor() : Color =
    if (isLight) LightSecondaryColor
    else DarkSecondaryColor

/**
 * Same isLight switch, returning the error constants.
 */
fun Colors.getErrorColor() : Color =
    if (isLight) LightErrorColor
    else DarkErrorColor

/** Text on the brand's sheets (the older KYC sheets). */
@Composable
fun Colors.getOnBrandColor(): Color {
    // Fixed near-black on light palettes and white on dark ones, independent of the palette's
    // onPrimary and onSecondary values.
    return if (isLight) Color(0xFF222222) else Color.White
}
