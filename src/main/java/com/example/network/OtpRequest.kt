/*
 * Send-code body holding an email or a phone, both null by default.
 */
package com.example.network

data class OtpRequest(
    val email: String? = null,
    val phone: String? = null
)
