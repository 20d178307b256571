/*
 * Builds the app's Material 3 theme from the palette in Color.kt and two bundled fonts. El3abTheme
 * wraps content in MaterialTheme with these colours and text styles, so every typography and
 * colour scheme lookup inside the app resolves to them.
 */
package com.example.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.R

/**
 * Each family holds a single font resource, so every weight requested from these styles renders
 * with that one face.
 */
private val BarlowCondensed = FontFamily(Font(R.font.barlow_condensed_black))
private val SpaceGrotesk = FontFamily(Font(R.font.space_grotesk))

/**
 * Sets only the listed roles. Any other role keeps darkColorScheme's default value.
 */
private val El3abColors = darkColorScheme(
    primary = Lime500,
    onPrimary = Lime900,
    background = BgBlack,
    onBackground = TextWhite,
    surface = CardPitch,
    onSurface = TextWhite,
    onSurfaceVariant = TextTurf,
    outline = BorderSurface
)

// Display, headline and title styles use the condensed face; body and label styles the grotesk.
private val El3abTypography = Typography().run {
    // Starts from the default Typography and copies each style, so sizes, weights and line heights
    // stay the defaults and only the font family changes.
    Typography(
        displayLarge = displayLarge.copy(fontFamily = BarlowCondensed),
        displayMedium = displayMedium.copy(fontFamily = BarlowCondensed),
        displaySmall = displaySmall.copy(fontFamily = BarlowCondensed),
        headlineLarge = headlineLarge.copy(fontFamily = BarlowCondensed),
        headlineMedium = headlineMedium.copy(fontFamily = BarlowCondensed),
        headlineSmall = headlineSmall.copy(fontFamily = BarlowCondensed),
        titleLarge = titleLarge.copy(fontFamily = BarlowCondensed),
        titleMedium = titleMedium.copy(fontFamily = BarlowCondensed),
        titleSmall = titleSmall.copy(fontFamily = BarlowCondensed),
        bodyLarge = bodyLarge.copy(fontFamily = SpaceGrotesk),
        bodyMedium = bodyMedium.copy(fontFamily = SpaceGrotesk),
        bodySmall = bodySmall.copy(fontFamily = SpaceGrotesk),
        labelLarge = labelLarge.copy(fontFamily = SpaceGrotesk),
        labelMedium = labelMedium.copy(fontFamily = SpaceGrotesk),
        labelSmall = labelSmall.copy(fontFamily = SpaceGrotesk)
    )
}

/**
 * Takes no parameters besides content, so the theme is always dark and never follows the system
 * setting.
 */
@Composable
fun El3abTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = El3abColors,
        typography = El3abTypography,
        content = content
    )
}
