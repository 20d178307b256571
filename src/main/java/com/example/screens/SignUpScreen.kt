/*
 * Runs a two-step, passwordless email sign-up or sign-in flow on one Compose screen. Step 0
 * collects an email address and a Sign Up/Sign In choice, and step 1 takes a six-digit code. All
 * flow state lives in six remembered MutableState holders. The UI reads them through delegated
 * vars and also passes the raw holders to sendSignUpOtp, sendSignUpOtpFromButton, verifySignUpOtp,
 * resendOtp and focusOtpField, which are launched on the screen's coroutine scope. The screen
 * itself only moves from step 1 back to step 0 and only sets isSubmitting to true, so moving
 * forward and clearing the flag can happen only through those holders.
 */
package com.example.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.BgBlack
import com.example.ui.theme.BorderSurface
import com.example.ui.theme.CardPitch
import com.example.ui.theme.Lime500
import com.example.ui.theme.Lime900
import com.example.ui.theme.TextTurf
import com.example.ui.theme.TextWhite

import kotlinx.coroutines.launch

/**
 * onBackToOnboarding is called only from the back button while on step 0. onSignUpSuccess is never
 * invoked here directly; it is passed only to verifySignUpOtp, so navigation after a verified code
 * depends on that helper.
 */
@Composable
fun SignUpScreen(
    onSignUpSuccess: () -> Unit,
    onBackToOnboarding: () -> Unit
) {
    // sendSignUpOtp and the other helpers take these holders; the screen reads them through `by`.
    val signUpStepState = remember { mutableStateOf(0) } // 0 = Email Input, 1 = OTP Verification
    // Only the two literals "signup" and "signin" are ever assigned. Checks that test only for
    // "signup" fall through to the sign-in wording for any other value.
    val authModeState = remember { mutableStateOf("signup") } // "signup" or "signin"
    // The holders use remember rather than rememberSaveable, so all six keep their values across
    // recomposition but not when the hosting activity is recreated.
    val emailAddressState = remember { mutableStateOf("") }
    val otpCodeState = remember { mutableStateOf("") }
    val feedbackMessageState = remember { mutableStateOf("") }
    // Set to true just before each send or verify coroutine is launched, which disables both
    // buttons and swaps their labels for a spinner. Nothing in this composable sets it back to
    // false; the only route back is the isSubmittingState holder given to the helpers.
    val isSubmittingState = remember { mutableStateOf(false) }
    // The delegated vars read and write the same holders passed to the helpers. A helper's write
    // to signUpStepState.value therefore recomposes this screen exactly like a local assignment.
    var signUpStep by signUpStepState
    var authMode by authModeState
    var emailAddress by emailAddressState
    var otpCode by otpCodeState
    var feedbackMessage by feedbackMessageState
    var isSubmitting by isSubmittingState

    // Used to clear focus, which dismisses the soft keyboard, before every submit and as soon as
    // the code reaches six digits.
    val focusManager = LocalFocusManager.current
    // Remembered so that one requester stays attached to the hidden OTP field across
    // recompositions. The digit boxes and focusOtpField both use it to move focus into that field.
    val otpFocusRequester = remember { FocusRequester() }
    
    // The scope is bound to this composable's place in the composition, so any helper still
    // running is cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()

    // statusBarsPadding and navigationBarsPadding keep content clear of the system bars when the
    // window draws edge to edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgBlack)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
        ) {
            // Top Header: Back Button + Progress Text
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On step 1, this returns to the email step instead of leaving the screen and
                // clears the feedback line. otpCode is left as typed, so the old digits reappear
                // if step 1 is shown again, unless Resend or editing clears them.
                IconButton(
                    onClick = {
                        if (signUpStep == 1) {
                            signUpStep = 0
                            feedbackMessage = ""
                        } else {
                            onBackToOnboarding()
                        }
                    },
                    modifier = Modifier
                        .size(44.dp)
                        .background(CardPitch, RoundedCornerShape(10.dp))
                        .border(1.dp, BorderSurface, RoundedCornerShape(10.dp))
                ) {
                    Text("<")
                }

                Spacer(modifier = Modifier.width(16.dp))

                // The label is chosen by authMode alone and does not change with signUpStep.
                Text(
                    text = if (authMode == "signup") {
                        "STEP 1 OF 2: SIGN UP"
                    } else {
                        "STEP 1 OF 1: SIGN IN"
                    },
                    modifier = Modifier.testTag("step_indicator"),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Lime500,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Keyed on signUpStep only, so changing authMode or typing recomposes the current
            // panel in place without animating. Moving forward from 0 to 1, the new panel enters
            // from the right (offset +width) while the old one exits left (-width); moving back
            // reverses both, each over 300 ms. The content lambda branches on its own step
            // parameter rather than signUpStep, so the outgoing panel keeps drawing its old step
            // during the slide.
            AnimatedContent(
                targetState = signUpStep,
                transitionSpec = {
                    if (targetState > initialState) {
                        (slideInHorizontally(animationSpec = tween(300)) { it } togetherWith
                                slideOutHorizontally(animationSpec = tween(300)) { -it })
                    } else {
                        (slideInHorizontally(animationSpec = tween(300)) { -it } togetherWith
                                slideOutHorizontally(animationSpec = tween(300)) { it })
                    }
                },
                label = "SignUpStepTransition"
            ) { step ->
                if (step == 0) {
                    // Step 1: Email Input
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Like the other texts in this panel, the heading switches on authMode, so
                        // tapping a tab retitles the panel without changing the step.
                        Text(
                            text = if (authMode == "signup") "Ready to Play!" else "Welcome Back!",
                            style = MaterialTheme.typography.headlineLarge.copy(
                                color = TextWhite,
                                fontWeight = FontWeight.Black
                            )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Text(
                            text = if (authMode == "signup") {
                                "Enter your email address to register. No password drama here."
                            } else {
                                "Welcome back to the pitches. Enter your email to receive a passwordless sign-in code."
                            },
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = TextTurf
                            )
                        )

                        Spacer(modifier = Modifier.height(24.dp))

                        // Sign Up / Sign In Toggle
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(CardPitch)
                                .border(1.dp, BorderSurface, RoundedCornerShape(10.dp))
                                .padding(4.dp)
                        ) {
                            // Sign Up Tab
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (authMode == "signup") Lime500 else Color.Transparent)
                                    .clickable {
                                        // Switching mode keeps the typed email and clears any old
                                        // feedback so an error from the other mode does not
                                        // linger. The send helpers never receive authModeState;
                                        // only verifySignUpOtp does, so the mode matters to logic
                                        // only at verification.
                                        authMode = "signup"
                                        feedbackMessage = ""
                                    }
                                    .testTag("auth_mode_signup_tab"),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "Sign Up",
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        color = if (authMode == "signup") Lime900 else TextWhite,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }

                            // Sign In Tab
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(if (authMode == "signin") Lime500 else Color.Transparent)
                                    .clickable {
                                        // Mirror of the Sign Up tab. The selected tab gets a
                                        // Lime500 fill with Lime900 text, and the other stays
                                        // transparent with TextWhite text.
                                        authMode = "signin"
                                        feedbackMessage = ""
                                    }
                                    .testTag("auth_mode_signin_tab"),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "Sign In",
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        color = if (authMode == "signin") Lime900 else TextWhite,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(32.dp))

                        Text(
                            text = "YOUR EMAIL ADDRESS",
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = TextTurf,
                                fontWeight = FontWeight.Medium
                            )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Email Field Container
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(CardPitch)
                                .border(1.dp, BorderSurface, RoundedCornerShape(10.dp))
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Every keystroke clears feedbackMessage, so a validation error
                            // disappears as soon as the address is edited.
                            TextField(
                                value = emailAddress,
                                onValueChange = {
                                    emailAddress = it
                                    feedbackMessage = ""
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .testTag("email_address_input"),
                                placeholder = {
                                    Text(
                                        text = "name@example.com",
                                        color = TextTurf
                                    )
                                },
                                colors = TextFieldDefaults.colors(
                                    focusedTextColor = TextWhite,
                                    unfocusedTextColor = TextWhite,
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent,
                                    cursorColor = Lime500,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                ),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Email,
                                    imeAction = ImeAction.Go
                                ),
                                keyboardActions = KeyboardActions(
                                    onGo = {
                                        focusManager.clearFocus()
                                        if (emailAddress.contains("@") && emailAddress.contains(".")) {
                                            isSubmitting = true
                                            feedbackMessage = ""
                                            // isSubmitting is raised and the message cleared
                                            // before the launch, so the UI shows the submitting
                                            // state on the next frame, before the helper runs.
                                            coroutineScope.launch {
                                                sendSignUpOtp(emailAddressState, isSubmittingState, signUpStepState, feedbackMessageState)
                                            }
                                        } else {
                                            // Invalid input never reaches a helper. Only this
                                            // message is set, and the step stays at 0.
                                            feedbackMessage = "Please enter a valid email address."
                                        }
                                    }
                                )
                            )
                        }

                        // The spacer sits inside the condition, so no gap is left when there is no
                        // message. The same holder feeds the step 1 message line.
                        if (feedbackMessage.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(12.dp))
                            Text(
                                text = feedbackMessage,
                                color = Color(0xFFCC4444),
                                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                            )
                        }

                        Spacer(modifier = Modifier.height(40.dp))

                        // Send Email Code Button
                        Button(
                            onClick = {
                                focusManager.clearFocus()
                                if (emailAddress.contains("@") && emailAddress.contains(".")) {
                                    // Same gate as the Go action, but this path calls
                                    // sendSignUpOtpFromButton. Because enabled is !isSubmitting, a
                                    // second tap cannot launch another send while isSubmitting
                                    // stays true.
                                    isSubmitting = true
                                    feedbackMessage = ""
                                    coroutineScope.launch {
                                        sendSignUpOtpFromButton(emailAddressState, isSubmittingState, signUpStepState, feedbackMessageState)
                                    }
                                } else {
                                    feedbackMessage = "Please enter a valid email address."
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .testTag("send_otp_button"),
                            enabled = !isSubmitting,
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Lime500,
                                contentColor = Lime900,
                                disabledContainerColor = Lime500.copy(alpha = 0.5f),
                                disabledContentColor = Lime900.copy(alpha = 0.5f)
                            )
                        ) {
                            // The spinner replaces the label for as long as isSubmitting is true,
                            // and the button shows its half-alpha disabled colors during that
                            // time.
                            if (isSubmitting) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = Lime900,
                                    strokeWidth = 2.dp
                                )
                            } else {
                                // The label follows authMode, but the same sendSignUpOtpFromButton
                                // call is made in both modes.
                                Text(
                                    text = if (authMode == "signup") "Send Registration Code" else "Send Sign In Code",
                                    style = MaterialTheme.typography.bodyLarge.copy(
                                        fontWeight = FontWeight.Medium
                                    )
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(24.dp))

                        Text(
                            text = "By registering, you agree to our Terms of Service & Play Fair Policy. Zero absolute toxicity allowed on our pitches.",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = TextTurf,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                } else {
                    // Step 2: 6-Digit OTP Verification
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // codeLength sets four things: the number of boxes, the input cap, the
                        // completeness check before verifying, and the number shown in that error
                        // text. At these sizes the box row needs 6 × 46 + 5 × 8 = 316 dp, centered
                        // by spacedBy.
                        val codeLength = 6
                        val boxSize = 46.dp
                        val boxSpacing = 8.dp

                        // The heading and the button below are the only places in this panel where
                        // the mode shows.
                        Text(
                            text = if (authMode == "signup") "Verify Registration" else "Verify Sign In",
                            style = MaterialTheme.typography.headlineLarge.copy(
                                color = TextWhite,
                                fontWeight = FontWeight.Black
                            )
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        // Shows emailAddress exactly as typed; the screen does no trimming or
                        // normalizing anywhere.
                        Text(
                            text = "We sent a 6-digit verification code to $emailAddress. Write it below and let's get you in the game.",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = TextTurf
                            )
                        )

                        Spacer(modifier = Modifier.height(32.dp))

                        // Box 6-digit verification code inputs
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(boxSpacing, Alignment.CenterHorizontally)
                        ) {
                            // The boxes only display otpCode and hold no state of their own.
                            for (i in 0 until codeLength) {
                                // getOrNull returns null past the typed length, giving "" so those
                                // boxes stay blank.
                                val char = otpCode.getOrNull(i)?.toString() ?: ""
                                // The active box is the next one to fill. With otpCode "123",
                                // boxes 0 to 2 show digits, box 3 gets the thicker Lime500 border,
                                // and boxes 4 and 5 stay plain. With all six typed, no index
                                // equals the length, so no box is active.
                                val isActive = otpCode.length == i

                                // Tapping any box just focuses the hidden field to bring up the
                                // number keyboard. Which box is tapped makes no difference to
                                // where digits go.
                                Box(
                                    modifier = Modifier
                                        .size(boxSize)
                                        .clip(RoundedCornerShape(10.dp))
                                        .background(CardPitch)
                                        .border(
                                            width = if (isActive) 1.5.dp else 1.dp,
                                            color = if (isActive) Lime500 else BorderSurface,
                                            shape = RoundedCornerShape(10.dp)
                                        )
                                        .clickable { otpFocusRequester.requestFocus() },
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Filled boxes draw their digit in Lime500; empty boxes render
                                    // an empty string.
                                    Text(
                                        text = char,
                                        style = MaterialTheme.typography.titleLarge.copy(
                                            color = if (char.isNotEmpty()) Lime500 else TextWhite,
                                            fontWeight = FontWeight.Black
                                        ),
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        }

                        // Hidden text field for code input
                        Box(
                            modifier = Modifier.size(1.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // This invisible field is the only real input for the code. It stays
                            // in composition at 1 dp and alpha 0 so it can still take focus and
                            // keyboard input.
                            TextField(
                                value = otpCode,
                                onValueChange = { input ->
                                    if (input.all { it.isDigit() } && input.length <= codeLength) {
                                        otpCode = input
                                        // Only accepted changes clear the feedback line, so a
                                        // stale "Enter the complete…" message goes away once a
                                        // valid digit is typed.
                                        feedbackMessage = ""
                                        // Reaching the sixth digit only hides the keyboard;
                                        // verification still waits for the button.
                                        if (input.length == codeLength) {
                                            focusManager.clearFocus()
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .focusRequester(otpFocusRequester)
                                    .testTag("otp_hidden_input")
                                    .alpha(0f),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(
                                    onDone = {
                                        focusManager.clearFocus()
                                    }
                                ),
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color.Transparent,
                                    unfocusedContainerColor = Color.Transparent,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent
                                )
                            )
                        }

                        // Starts when the step 1 panel enters composition and restarts if
                        // signUpStep changes while the panel is shown. focusOtpField receives the
                        // requester and the step holder, and the requester is attached to the
                        // hidden field in this same panel.
                        LaunchedEffect(signUpStep) {
                            focusOtpField(otpFocusRequester, signUpStepState)
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        // Helper text guidance when they don't receive the email
                        Text(
                            text = "💡 Tip: If you receive a link instead of a code, or have trouble with email, tap Resend below for a new 6-digit code.",
                            modifier = Modifier.fillMaxWidth(),
                            style = MaterialTheme.typography.bodySmall.copy(
                                color = Lime500,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        )

                        // Uses the same feedbackMessage as step 0, centered here. Validation
                        // errors, "Resending code..." and anything the helpers write all appear in
                        // this one fixed color.
                        if (feedbackMessage.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(16.dp))
                            Text(
                                text = feedbackMessage,
                                modifier = Modifier.fillMaxWidth(),
                                color = Color(0xFFCC4444),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontSize = 13.sp
                                )
                            )
                        }

                        Spacer(modifier = Modifier.height(48.dp))

                        // Verify Code & Enter App Button
                        Button(
                            onClick = {
                                focusManager.clearFocus()
                                if (otpCode.length == codeLength) {
                                    // As on step 0, the flag is raised before the launch, so the
                                    // button stays disabled until something clears
                                    // isSubmittingState.
                                    isSubmitting = true
                                    feedbackMessage = ""
                                    coroutineScope.launch {
                                        // verifySignUpOtp is the only helper given authModeState,
                                        // otpCodeState and onSignUpSuccess; the send helpers
                                        // receive neither the mode nor the code.
                                        verifySignUpOtp(onSignUpSuccess, authModeState, emailAddressState, otpCodeState, isSubmittingState, feedbackMessageState)
                                    }
                                } else {
                                    feedbackMessage = "Enter the complete $codeLength-digit verification code."
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .testTag("verify_otp_button"),
                            enabled = !isSubmitting,
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Lime500,
                                contentColor = Lime900,
                                disabledContainerColor = Lime500.copy(alpha = 0.5f),
                                disabledContentColor = Lime900.copy(alpha = 0.5f)
                            )
                        ) {
                            // Same spinner swap as the send button, driven by the same shared
                            // flag.
                            if (isSubmitting) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = Lime900,
                                    strokeWidth = 2.dp
                                )
                            } else {
                                Text(
                                    text = "Confirm & Play",
                                    style = MaterialTheme.typography.bodyLarge.copy(
                                        fontWeight = FontWeight.Medium
                                    )
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(24.dp))

                        // Resend Code Text Button
                        Text(
                            text = "Didn't receive the email code? Tap to Resend",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !isSubmitting) {
                                    // Clearing otpCode empties all six boxes at once and makes box
                                    // 0 the active one again.
                                    otpCode = ""
                                    // The status text is set before the launch, and resendOtp
                                    // receives the feedback holder, so it can replace this text.
                                    feedbackMessage = "Resending code..."
                                    coroutineScope.launch {
                                        // Resend does not set isSubmitting, so this link stays
                                        // enabled while a resend runs and each tap launches
                                        // another resendOtp. It is disabled only while a send or
                                        // verify has isSubmitting set.
                                        resendOtp(emailAddressState, feedbackMessageState)
                                    }
                                }
                                .padding(8.dp),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = TextTurf,
                                textDecoration = TextDecoration.Underline,
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
    }
}
