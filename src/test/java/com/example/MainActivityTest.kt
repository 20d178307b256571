/*
 * Robolectric UI tests that start MainActivity and drive the screen flow by visible text, using a
 * virtual clock. They also check that every field of R resolves to a resource with the matching
 * name.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric runs the activity on the JVM, so these tests need no device.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsAtSplashThenMovesToOnboardingByItself() {
        // With autoAdvance off, virtual time moves only through advanceTimeBy, which lets the test
        // observe the splash screen before the switch.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("EL3AB").assertExists()
        rule.onNodeWithText("Challenge. Play. Rise.").assertExists()
        rule.onNodeWithText("BOOK").assertDoesNotExist()
        rule.mainClock.advanceTimeBy(2_000)
        rule.saveScreenshot("1-splash")
        // By 3,000 ms of virtual time, onboarding has replaced the splash.
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText("BOOK").assertExists()
        rule.onNodeWithText("Challenge. Play. Rise.").assertDoesNotExist()
        rule.saveScreenshot("2-onboarding")
    }

    @Test
    fun onboardingContinuesToGetStartedAndSkipsToSignUp() {
        // "Continue" steps through the onboarding pages. It is gone on the last page, where "Get
        // Started →" opens sign-up.
        rule.waitForText("BOOK")
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("CONNECT").assertExists()
        rule.onNodeWithText("Continue").performClick()
        rule.onNodeWithText("COMPETE").assertExists()
        rule.onNodeWithText("Continue").assertDoesNotExist()
        rule.onNodeWithText("Get Started →").performClick()
        rule.onNodeWithText("Ready to Play!").assertExists()

        // "<" on the email step returns to onboarding, where Skip opens sign-up too.
        rule.onNodeWithText("<").performClick()
        // "Ready to Play!" shows again, confirming that this second route also reaches sign-up.
        rule.openSignUp()
        rule.onNodeWithText("Ready to Play!").assertExists()
    }

    @Test
    fun everyIdInRNamesItsResource() {
        val resources = rule.activity.resources
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                // For style resources, the dots in the resource name appear as underscores in the
                // field name. A field Theme_App is therefore expected to resolve to "Theme.App".
                val name = if (type.simpleName == "style") field.name.replace('_', '.') else field.name
                // getInt(null) reads the static field's id, and the resources must report it back
                // as package:type/name.
                assertEquals("com.example:${type.simpleName}/$name", resources.getResourceName(field.getInt(null)))
            }
        }
    }
}
