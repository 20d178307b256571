/*
 * One chat line with sender, text and time as strings; isCurrentUser defaults to false.
 */
package com.example.screens

data class ChatMessage(
    val sender: String,
    val message: String,
    val time: String,
    val isCurrentUser: Boolean = false
)
