/*
 * Sends a code to the trimmed email, then clears isSubmitting whichever way the call turns out.
 */
package com.example.screens

import androidx.compose.runtime.MutableState
import com.example.network.SupabaseAuthService

internal suspend fun sendSignUpOtp(
    emailAddress: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    signUpStep: MutableState<Int>,
    feedbackMessage: MutableState<String>
) {
    val email = emailAddress.value.trim()
    val result = SupabaseAuthService.sendOtpCode(email, null)
    isSubmitting.value = false
    if (result.isSuccess) {
        // Step 1 is the value focusOtpField checks before it requests focus on the OTP field.
        signUpStep.value = 1
    } else {
        feedbackMessage.value = result.exceptionOrNull()?.message ?: "Failed to send code"
    }
}
