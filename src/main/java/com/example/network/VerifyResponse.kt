/*
 * Verification result whose fields are all nullable, so tokens, expiry or user may be absent.
 */
package com.example.network

data class VerifyResponse(
    val access_token: String?,
    val token_type: String?,
    val expires_in: Int?,
    val refresh_token: String?,
    val user: UserInfo?
)
