/*
 * Checks the profile step reached after a real sign-up against the local auth server. Filled
 * values must reach the main app, and a blank name must keep the user on the step. @Before starts
 * the server process first, because signUpToProfileSetup reads the emailed code from it. Each test
 * therefore begins at STEP 2 OF 2.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileSetupScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun reachProfileSetup() {
        AuthServerStub.start()
        rule.signUpToProfileSetup("jad@example.com")
    }

    @Test
    fun enteredValuesAreTheOnesTheMainAppShows() {
        rule.onNodeWithText("Football").performClick()
        rule.onNodeWithText("Advanced").performClick()
        rule.onNodeWithTag("location_input").performTextInput("Hamra")
        rule.onNodeWithTag("name_input").performTextInput("Jad")
        // Age and squad number refuse letters.
        rule.onNodeWithTag("age_input").performTextInput("2x")
        // performTextInput appends, so the later "Age 29" check holds only if the whole "2x" input
        // was rejected. Had it been filtered down to "2", the field would read "229".
        rule.onNodeWithTag("age_input").performTextInput("29")
        rule.onNodeWithTag("squad_number_input").performTextInput("10")
        // Scrolls the button into view before clicking, since the form can extend past the window.
        rule.onNodeWithTag("complete_profile_button").performScrollTo().performClick()

        rule.onNodeWithText("Jad").assertExists()
        // The main app joins sport, level and location with " · " in that order.
        rule.onNodeWithText("Football · Advanced · Hamra").assertExists()
        rule.onNodeWithText("Age 29 · Squad #10").assertExists()
        rule.saveScreenshot("5-main-app")
    }

    @Test
    fun blankNameShowsMessageAndStays() {
        // Three spaces must count as no name at all.
        rule.onNodeWithTag("name_input").performTextInput("   ")
        rule.onNodeWithTag("complete_profile_button").performScrollTo().performClick()
        rule.onNodeWithText("Enter your name to complete your profile.").assertExists()
        // The step label still showing proves that no navigation happened.
        rule.onNodeWithText("STEP 2 OF 2: PROFILE").assertExists()
    }
}
