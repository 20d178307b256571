/*
 * Starts the app by handing AppRoot.themedContent to setContent, so every screen renders inside
 * El3abTheme.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root composable lives in AppRoot.kt.
        setContent(content = AppRoot.themedContent)
    }
}
