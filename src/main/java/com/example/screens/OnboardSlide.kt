/*
 * Text for one onboarding slide: title, headline, description and a feature badge label.
 */
package com.example.screens

data class OnboardSlide(
    val title: String,
    val headline: String,
    val description: String,
    val featureBadge: String
)
