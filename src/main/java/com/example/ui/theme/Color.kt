package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Near-black pitch background, dark card surface and its border.
val BgBlack = Color(0xFF0A0D0A)
val CardPitch = Color(0xFF151B15)
val BorderSurface = Color(0xFF2A352A)

// Lime accent and the dark green that reads on it.
val Lime500 = Color(0xFF84CC16)
val Lime900 = Color(0xFF1A2E05)

// Muted and primary text on the dark background.
val TextTurf = Color(0xFFA3B1A3)
val TextWhite = Color(0xFFF5F7F2)
