/*
 * Court listing whose price and rating are held as strings rather than numbers.
 */
package com.example.screens

data class Court(
    val id: String,
    val name: String,
    val location: String,
    val price: String,
    val rating: String,
    val type: String,
    val features: List<String>
)
