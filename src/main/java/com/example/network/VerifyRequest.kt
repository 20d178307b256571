/*
 * Request body pairing a verification type and token with an optional email or phone, both
 * defaulting to null.
 */
package com.example.network

data class VerifyRequest(
    val type: String,
    val email: String? = null,
    val phone: String? = null,
    val token: String
)
