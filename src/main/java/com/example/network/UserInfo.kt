/*
 * Holds a user's id, email and phone, any of which may be null.
 */
package com.example.network

data class UserInfo(
    val id: String?,
    val email: String?,
    val phone: String?
)
