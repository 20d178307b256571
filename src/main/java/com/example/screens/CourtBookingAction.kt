/*
 * Binds one court to a booking callback, so calling it with no arguments requests that court.
 */
package com.example.screens

internal class CourtBookingAction(
    private val onBookSlotRequest: (Court) -> Unit,
    private val court: Court,
) : Function0<Unit> {
    override fun invoke() {
        bookSlot()
    }

    fun bookSlot() {
        onBookSlotRequest(court)
    }
}
