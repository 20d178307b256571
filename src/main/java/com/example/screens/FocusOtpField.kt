/*
 * Gives the OTP field focus only when the sign-up flow sits at step 1.
 */
package com.example.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusOtpField(
    otpFocusRequester: FocusRequester,
    signUpStep: MutableState<Int>
) {
    if (signUpStep.value == 1) {
        otpFocusRequester.requestFocus()
    }
}
