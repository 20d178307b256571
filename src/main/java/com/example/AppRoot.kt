/*
 * Drives a one-way screen flow from splash through onboarding, sign-up and profile setup into the
 * main container, keeping the active destination and the entered profile as remembered Compose
 * state. Each screen gets callbacks that only reassign that state, and the resulting recomposition
 * swaps which screen is shown. The profile starts with default strings and is handed to the main
 * container as six plain values. The themed wrapper places the same content inside the app theme.
 */
package com.example

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.example.screens.MainAppContainer
import com.example.screens.OnboardingWelcomeScreen
import com.example.screens.ProfileSetupScreen
import com.example.screens.SignUpScreen
import com.example.screens.SplashScreen
import com.example.ui.theme.BgBlack
import com.example.ui.theme.El3abTheme

internal object AppRoot {
    // App root: holds the current screen and the profile entered during setup.
    internal var content: @Composable () -> Unit = {
        var currentScreen by remember { mutableStateOf<Destination>(Destination.Splash) }
        var userSport by remember { mutableStateOf("Both") }
        var userLevel by remember { mutableStateOf("Intermediate") }
        var userLocation by remember { mutableStateOf("Beirut") }
        var userName by remember { mutableStateOf("Offline Athlete") }
        var userAge by remember { mutableStateOf("25") }
        var userSquadNumber by remember { mutableStateOf("7") }
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = BgBlack
        ) { innerPadding ->
            Box(
                modifier = Modifier.fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // Only one branch renders per composition, so setting currentScreen from any
                // callback below causes recomposition to show the next screen in place of the
                // current one.
                when (currentScreen) {
                    Destination.Splash -> SplashScreen(
                        {
                            currentScreen = Destination.Onboarding
                        }
                    )

                    Destination.Onboarding -> OnboardingWelcomeScreen(
                        {
                            currentScreen = Destination.SignUp
                        }
                    )

                    Destination.SignUp -> SignUpScreen(
                        {
                            currentScreen = Destination.ProfileSetup
                        },
                        {
                            // The second sign-up callback goes back to onboarding rather than
                            // forward.
                            currentScreen = Destination.Onboarding
                        }
                    )

                    Destination.ProfileSetup -> ProfileSetupScreen(
                        { sport, level, location, name, age, squad ->
                            userSport = sport
                            userLevel = level
                            userLocation = location
                            userName = name
                            userAge = age
                            userSquadNumber = squad
                            // The destination changes only after all six fields are stored, so the
                            // main container renders with the values entered in setup rather than
                            // the defaults.
                            currentScreen = Destination.MainApp
                        }
                    )

                    // No callbacks are passed here, so nothing in this flow navigates away from
                    // the main container.
                    Destination.MainApp -> MainAppContainer(
                        userSport,
                        userLevel,
                        userLocation,
                        userName,
                        userAge,
                        userSquadNumber
                    )
                }
            }
        }
    }

    /**
     * The lambda reads content each time it runs, so assigning a new value to content also changes
     * what this themed wrapper shows.
     */
    internal var themedContent: @Composable () -> Unit = {
        El3abTheme(content)
    }
}
