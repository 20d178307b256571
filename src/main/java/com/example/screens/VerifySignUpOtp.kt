/*
 * Verifies the entered code for the trimmed email and calls onSignUpSuccess only on success;
 * otherwise the error text goes into feedbackMessage.
 */
package com.example.screens

import androidx.compose.runtime.MutableState
import com.example.network.SupabaseAuthService

internal suspend fun verifySignUpOtp(
    onSignUpSuccess: () -> Unit,
    authMode: MutableState<String>,
    emailAddress: MutableState<String>,
    otpCode: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    feedbackMessage: MutableState<String>
) {
    // Any authMode other than exactly "signup", such as "login", is verified as "magiclink".
    val type = if (authMode.value == "signup") "signup" else "magiclink"
    val email = emailAddress.value.trim()
    // The code is passed as typed, while the email is trimmed.
    val code = otpCode.value
    val result = SupabaseAuthService.verifyOtpCode(email, null, code, type)
    isSubmitting.value = false
    if (result.isSuccess) {
        onSignUpSuccess()
    } else {
        feedbackMessage.value = result.exceptionOrNull()?.message ?: "Verification failed. Check your code."
    }
}
