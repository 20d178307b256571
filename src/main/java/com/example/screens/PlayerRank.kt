/*
 * Holds one ranked player's entry; isCurrentUser defaults to false unless given.
 */
package com.example.screens

data class PlayerRank(
    val rank: Int,
    val name: String,
    val level: String,
    val points: Int,
    val location: String,
    val isCurrentUser: Boolean = false
)
