/*
 * Shows a full-screen splash with a wordmark and tagline that animate in, then hands control back
 * through the callback. Three remembered Animatable values drive the scale and alpha of the two
 * Text elements. Two LaunchedEffects keyed on Unit start once, on first composition, and run
 * concurrently.
 */
package com.example.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.ui.theme.BgBlack
import com.example.ui.theme.Lime500
import com.example.ui.theme.TextTurf
import kotlinx.coroutines.delay

/**
 * onTransitionComplete runs once, about 2800 ms in (800 + 200 + 800 + 1000). If the screen leaves
 * composition earlier, its effect is cancelled and the callback never runs.
 */
@Composable
fun SplashScreen(onTransitionComplete: () -> Unit) {
    // remember keeps each Animatable across the recompositions its own value changes cause, so the
    // animations are not reset mid-run; the zoom starts below full size.
    val logoScale = remember { Animatable(0.85f) }
    val logoAlpha = remember { Animatable(0f) }
    val taglineAlpha = remember { Animatable(0f) }

    // Logo zoom runs alongside the fade-in sequence below
    LaunchedEffect(Unit) {
        // Zoom logo
        logoScale.animateTo(
            targetValue = 1.05f,
            animationSpec = tween(durationMillis = 1200, easing = LinearEasing)
        )
    }

    // Each animateTo suspends until its tween ends, so these steps run strictly in order. The zoom
    // above ends at 1200 ms, partway through the tagline fade (1000 to 1800 ms).
    LaunchedEffect(Unit) {
        logoAlpha.animateTo(1f, animationSpec = tween(800))
        delay(200)
        taglineAlpha.animateTo(1f, animationSpec = tween(800))
        delay(1000) // Display logo for a short while
        onTransitionComplete()
    }

    // background comes before the insets padding, so black fills the whole screen while the
    // centered content stays clear of the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgBlack)
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo
            Text(
                text = "EL3AB",
                style = MaterialTheme.typography.displayLarge.copy(
                    color = Lime500,
                    fontWeight = FontWeight.Black
                ),
                modifier = Modifier
                    .scale(logoScale.value)
                    .alpha(logoAlpha.value),
                textAlign = TextAlign.Center
            )
            
            // Keeps the tagline's gap fixed while the logo scales, since scale changes only
            // drawing, not layout size.
            Spacer(modifier = Modifier.height(16.dp))

            // Tagline
            Text(
                text = "Challenge. Play. Rise.",
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = TextTurf,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier.alpha(taglineAlpha.value),
                textAlign = TextAlign.Center
            )
        }
    }
}
