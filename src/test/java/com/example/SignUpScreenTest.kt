/*
 * Drives the sign-up and sign-in screens of MainActivity against the local auth server. It covers
 * success through to profile setup, a malformed email, the code step's checks, resend and back,
 * and the sign-in tab's texts. Steps that reach the server are followed by waitForText rather than
 * an immediate assertion. The email check, by contrast, is asserted at once, so the app itself
 * refuses that address.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun startAuthServer() = AuthServerStub.start()

    @Test
    fun codeFromTheStandInOpensProfileSetup() {
        rule.signUpToProfileSetup("rami@example.com")
        rule.saveScreenshot("4-profile-setup")
    }

    @Test
    fun invalidEmailShowsMessageAndStays() {
        rule.openSignUp()
        // "rami@example" has no dot after the @. The title "Ready to Play!" remaining shows step 1
        // is still displayed.
        rule.onNodeWithTag("email_address_input").performTextInput("rami@example")
        rule.onNodeWithTag("send_otp_button").performClick()
        rule.onNodeWithText("Please enter a valid email address.").assertExists()
        rule.onNodeWithText("Ready to Play!").assertExists()
    }

    @Test
    fun codeStepRefusesShortAndWrongCodesResendsAndGoesBack() {
        rule.openSignUp()
        rule.requestCode("maya@example.com")
        // codeFor polls for up to about five seconds for the code the server prints.
        val code = AuthServerStub.codeFor("maya@example.com")!!
        rule.saveScreenshot("3-verify-code")

        // Letters are refused, so only the three digits count.
        rule.onNodeWithTag("otp_hidden_input").performTextInput("12a")
        // The "12a" input is refused whole, so after "123" the field holds three digits, short of
        // the six the button requires.
        rule.onNodeWithTag("otp_hidden_input").performTextInput("123")
        rule.onNodeWithTag("verify_otp_button").performClick()
        rule.onNodeWithText("Enter the complete 6-digit verification code.").assertExists()

        // Six digits that are not the code sent: the server refuses them and the step stays.
        rule.onNodeWithTag("otp_hidden_input").performTextInput(if (code == "123456") "789" else "456")
        rule.onNodeWithTag("verify_otp_button").performClick()
        // This is the msg field of the server's 403 response, shown by the app.
        rule.waitForText("Token has expired or is invalid")
        rule.onNodeWithText("Confirm & Play").assertExists()

        // Resend posts to the server again, which replaces the stored code for this address with a
        // new one.
        rule.onNodeWithText("Didn't receive the email code? Tap to Resend").performClick()
        rule.waitForText("Sent again! Keep your eyes peeled.")

        rule.onNodeWithText("<").performClick()
        rule.waitForText("Ready to Play!")
    }

    @Test
    fun signInTabChangesTheTexts() {
        rule.openSignUp()
        // After switching tabs, requestCode still waits for "Confirm & Play". The verify button
        // label then changes to "Verify Sign In".
        rule.onNodeWithTag("auth_mode_signin_tab").performClick()
        rule.onNodeWithText("Welcome Back!").assertExists()
        rule.onNodeWithText("STEP 1 OF 1: SIGN IN").assertExists()
        rule.requestCode("omar@example.com")
        rule.onNodeWithText("Verify Sign In").assertExists()
    }
}
