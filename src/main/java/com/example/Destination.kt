/*
 * Five singleton destinations; sealing lets a when over them stay exhaustive.
 */
package com.example

sealed interface Destination {
    object Splash : Destination

    object Onboarding : Destination

    object SignUp : Destination

    object ProfileSetup : Destination

    object MainApp : Destination
}
