package com.melnodex.widgets.designsystem.compose.utils

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.melnodex.widgets.R

/**
 * The palettes of MelnodexTheme. Each `XColor` is the constant the `Colors.getX()` helpers return
 * for the mode, the same value as the palette entry.
 */
val LightPrimary = Color(0xFF1E5BD8)
val LightSecondary = Color(0xFF8A93A6)
val LightBackground = Color(0xFFFFFFFF)
val LightSurface = Color(0xFFF1F3F7)
val LightError = Color(0xFFD32F2F)

val DarkPrimary = Color(0xFF4C82F0)
val DarkSecondary = Color(0xFFA3AAB8)
val DarkBackground = Color(0xFF121212)
val DarkSurface = Color(0xFF1E2230)
val DarkError = Color(0xFFEF5350)

val LightPrimaryColor = LightPrimary
val LightSecondaryColor = LightSecondary
val LightBackgroundColor = LightBackground
val LightSurfaceColor = LightSurface
val LightErrorColor = LightError

val DarkPrimaryColor = DarkPrimary
val DarkSecondaryColor = DarkSecondary
val DarkBackgroundColor = DarkBackground
val DarkSurfaceColor = DarkSurface
val DarkErrorColor = DarkError

/** Text of a success message. */
val Colors.success: Color
    @Composable get() = colorResource(R.color.success_500)

/** Title of the selected tab: the palette's primary. */
val Colors.tabSelectedColor: Color
    get() = primary

/** Text typed into the design-system fields. */
val Colors.primaryTextColor: Color
    get() = onBackground

/** Small labels under icons, such as the upload hint. */
fun Colors.getLabelColor(): Color =
    if (isLight) Color(0xFF5D6577)
    else Color(0xFFA3AAB8)

/** Tint of the toolbar icons: the palette's text colour on the background. */
val Colors.iconTint: Color
    get() = onBackground

/** Background of the cards on a screen. */
val Colors.cardBackground: Color
    get() = getSurfaceColor()

/** [getPrimaryColor], as the profile names it. */
val Colors.primaryColor: Color
    get() = getPrimaryColor()

/** [getSurfaceColor], as the profile names it. */
val Colors.surfaceColor: Color
    get() = getSurfaceColor()

/** Secondary text, such as a card's perks and steps. */
val Colors.secondaryTextColor: Color
    get() = getSecondaryColor()

/** Rows and chips laid on a card: the screen's background. */
val Colors.secondaryBackground: Color
    get() = getBackgroundColor()

/** Titles of rows and cards. */
val Colors.titleTextColor: Color
    get() = onBackground
