/*
 * A joinable match where only spotsLeft and isJoined are var, so they can change in place.
 */
package com.example.screens

data class MatchUp(
    val id: String,
    val sport: String,
    val venueName: String,
    val date: String,
    val time: String,
    var spotsLeft: Int,
    val maxSpots: Int,
    val levelRequired: String,
    var isJoined: Boolean = false,
    val players: List<String>
)
