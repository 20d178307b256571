/*
 * Follows the same flow as sendSignUpOtp: it sends a code to the trimmed email and clears
 * isSubmitting once the call returns.
 */
package com.example.screens

import androidx.compose.runtime.MutableState
import com.example.network.SupabaseAuthService

internal suspend fun sendSignUpOtpFromButton(
    emailAddress: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    signUpStep: MutableState<Int>,
    feedbackMessage: MutableState<String>
) {
    val email = emailAddress.value.trim()
    val result = SupabaseAuthService.sendOtpCode(email, null)
    isSubmitting.value = false
    if (result.isSuccess) {
        signUpStep.value = 1
    } else {
        // On failure signUpStep keeps its value, and the exception's message, or a fixed fallback,
        // is shown instead.
        feedbackMessage.value = result.exceptionOrNull()?.message ?: "Failed to send code"
    }
}
