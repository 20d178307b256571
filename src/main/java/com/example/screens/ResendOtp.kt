/*
 * Asks for a fresh code for the trimmed email and writes either a confirmation or the failure's
 * message into feedbackMessage, leaving step and submitting state untouched.
 */
package com.example.screens

import androidx.compose.runtime.MutableState
import com.example.network.SupabaseAuthService

internal suspend fun resendOtp(
    emailAddress: MutableState<String>,
    feedbackMessage: MutableState<String>
) {
    val email = emailAddress.value.trim()
    val result = SupabaseAuthService.sendOtpCode(email, null)
    if (result.isSuccess) {
        feedbackMessage.value = "Sent again! Keep your eyes peeled."
    } else {
        feedbackMessage.value = result.exceptionOrNull()?.message ?: "Failed to resend"
    }
}
