/*
 * Error body fields, which parseError reads as message, then msg, then error_description.
 */
package com.example.network

data class SupabaseError(
    val msg: String?,
    val message: String?,
    val error_description: String?
)
