/*
 * Shows a fixed three-slide onboarding carousel driven by one remembered index, and hands control
 * back through a single callback. The slide list is built inline, and the badge, title, headline,
 * description and dot row all read from currentSlideIndex, so changing it recomposes the page with
 * the next slide. Only Continue advances the index, and nothing moves it backwards. Skip and the
 * final Get Started button both call onSkipOrFinish and leave navigation to the caller.
 */
package com.example.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.BorderSurface
import com.example.ui.theme.BgBlack
import com.example.ui.theme.CardPitch
import com.example.ui.theme.Lime500
import com.example.ui.theme.Lime900
import com.example.ui.theme.TextTurf
import com.example.ui.theme.TextWhite

/**
 * onSkipOrFinish runs from two places: the Skip label on any slide and Get Started on the last
 * slide. The caller cannot tell from this callback which one was tapped.
 */
@Composable
fun OnboardingWelcomeScreen(
    onSkipOrFinish: () -> Unit
) {
    // Slides show in list order. The list size sets the number of dots and the point where
    // Continue becomes Get Started, so entries can be added or removed without other changes here.
    val slides = listOf(
        OnboardSlide(
            featureBadge = "ZERO COORDINATION CHAOS",
            headline = "BOOK COURT IN 3 TAPS",
            description = "Browse available padel and football pitches around Beirut. Reserve instantly, split payment before kickoff, and bypass WhatsApp chaos.",
            title = "BOOK"
        ),
        OnboardSlide(
            featureBadge = "SMART MATCHMAKING",
            headline = "FIND YOUR SQUAD",
            description = "Discover level-matched players, join local open matches, or invite active teams to friendly matches. Grow your sporting circle.",
            title = "CONNECT"
        ),
        OnboardSlide(
            featureBadge = "BEIRUT LEADERBOARDS",
            headline = "CLIMB THE RANKS",
            description = "Track your regional standings, log game results, challenge local rivals, and claim your spot on city-wide leaderboards.",
            title = "COMPETE"
        )
    )

    // The index is held with remember, so it survives recomposition but restarts at 0 whenever
    // this composable leaves and re-enters composition. The buttons keep it between 0 and
    // slides.size - 1, because Continue only appears below the last index. With three slides it
    // goes 0, 1, 2 and then stops, so every slides[currentSlideIndex] read stays in range.
    var currentSlideIndex by remember { mutableStateOf(0) }

    // The three children are placed by alignment: the header at the default top-start, the slide
    // content centered, and the controls at the bottom center. The background comes before the bar
    // insets, so the black fill reaches behind the system bars while the children are laid out
    // inside them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgBlack)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Header / Logo row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "EL3AB",
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Lime500,
                    fontWeight = FontWeight.Black
                )
            )
            // The order of modifiers matters here. clip comes before clickable, so the press
            // ripple stays inside the 8 dp rounded shape. padding comes after clickable, so the 12
            // by 6 dp padding counts as touch area.
            Text(
                "Skip",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onSkipOrFinish() }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = TextTurf,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // Middle carousel frame display
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Visual illustration representation
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .background(CardPitch, RoundedCornerShape(16.dp))
                    .border(1.dp, BorderSurface, RoundedCornerShape(16.dp))
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                // The card Box centers this column within its fixed 220 dp height. Its padding
                // comes after background and border, so the fill and outline cover the whole card
                // while the content is inset.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Feature badge
                    Box(
                        modifier = Modifier
                            .background(BorderSurface, CircleShape)
                            .padding(horizontal = 12.dp, vertical = 4.dp)
                    ) {
                        // The badge's capsule comes from the enclosing Box, which draws a
                        // CircleShape background sized to the text plus its padding.
                        Text(
                            text = slides[currentSlideIndex].featureBadge,
                            color = Lime500,
                            style = MaterialTheme.typography.labelMedium.copy(
                                fontSize = 10.sp
                            )
                        )
                    }
                    
                    Spacer(modifier = Modifier.height(20.dp))
                    
                    // Large slide title
                    Text(
                        text = slides[currentSlideIndex].title,
                        style = MaterialTheme.typography.displayLarge.copy(
                            fontSize = 64.sp,
                            color = Lime500
                        ),
                        textAlign = TextAlign.Center
                    )
                }
            }

            Spacer(modifier = Modifier.height(40.dp))

            // Headline text
            Text(
                text = slides[currentSlideIndex].headline,
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = TextWhite,
                    fontWeight = FontWeight.Black
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Body description text
            Text(
                text = slides[currentSlideIndex].description,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = TextTurf,
                    lineHeight = 22.sp
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }

        // Bottom Pagination dots and button
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Navigation dots
            Row(
                modifier = Modifier.padding(bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row has one dot per slide. The selected dot is 24 by 8 dp and the others are
                // 8 by 8 dp, and CircleShape rounds the square dots into circles and the wide one
                // into a pill. On index 1 the row is 8 + 24 + 8 dp of dots plus two 8 dp gaps, 56
                // dp in all.
                slides.indices.forEach { index ->
                    val isSelected = index == currentSlideIndex
                    Box(
                        modifier = Modifier
                            .size(if (isSelected) 24.dp else 8.dp, 8.dp)
                            .clip(CircleShape)
                            .background(if (isSelected) Lime500 else BorderSurface)
                    )
                }
            }

            // Continue or finish button
            if (currentSlideIndex < slides.size - 1) {
                // With three slides this button shows on indices 0 and 1. Its click only
                // increments the index, and from index 2 the recomposition swaps it for Get
                // Started. It is drawn as an outline: a transparent container with a 1 dp border.
                Button(
                    onClick = { currentSlideIndex++ },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = TextWhite
                    ),
                    shape = RoundedCornerShape(10.dp),
                    border = ButtonDefaults.outlinedButtonBorder.copy(
                        width = 1.dp, brush = SolidColor(BorderSurface)
                    )
                ) {
                    Text(
                        "Continue",
                        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                    )
                }
            } else {
                // onSkipOrFinish is passed directly, so this button fires the same callback as
                // Skip. It uses a filled container in place of the outline used by Continue.
                Button(
                    onClick = onSkipOrFinish,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Lime500, contentColor = Lime900
                    ),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    Text(
                        "Get Started →",
                        style = MaterialTheme.typography.titleMedium.copy(
                            fontWeight = FontWeight.ExtraBold
                        )
                    )
                }
            }
        }
    }
}
