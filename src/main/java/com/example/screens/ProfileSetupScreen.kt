/*
 * Collects the player's profile (sport, level, location, name, age and squad number) and passes
 * all six values to onProfileComplete once a name has been entered. All fields are local state,
 * and the callback receives them only when the button is pressed. ToggleRow, InputField and
 * LimeButton are stateless building blocks: each shows the value it is given and reports changes
 * through a callback, so the caller owns every value. MainAppContainer reuses all three.
 */
package com.example.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.BgBlack
import com.example.ui.theme.BorderSurface
import com.example.ui.theme.CardPitch
import com.example.ui.theme.Lime500
import com.example.ui.theme.Lime900
import com.example.ui.theme.TextTurf
import com.example.ui.theme.TextWhite

/**
 * Nothing is handed to onProfileComplete until the button is pressed with a non-blank name. Until
 * then, edits stay in this screen's state.
 */
@Composable
fun ProfileSetupScreen(
    onProfileComplete: (String, String, String, String, String, String) -> Unit
) {
    // The pickers start at "Padel" and "Beginner", so both always hold an option. The four text
    // fields start empty.
    var sport by remember { mutableStateOf("Padel") }
    var level by remember { mutableStateOf("Beginner") }
    var location by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var age by remember { mutableStateOf("") }
    var squadNumber by remember { mutableStateOf("") }
    // An empty string means there is no error, and the red error text is not drawn at all.
    var feedbackMessage by remember { mutableStateOf("") }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BgBlack)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Scrolls, since the six inputs are taller than a small screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
        ) {
            // Top Header: Progress Text
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The step label is fixed text. This screen only knows it is the last step.
                Text(
                    text = "STEP 2 OF 2: PROFILE",
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Lime500,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

            Text(
                text = "Build Your Player Card",
                style = MaterialTheme.typography.headlineLarge.copy(
                    color = TextWhite,
                    fontWeight = FontWeight.Black
                )
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Tell the squad what you play, how well, and where to find you.",
                style = MaterialTheme.typography.bodyMedium.copy(color = TextTurf)
            )

            // Each FieldLabel adds 24 dp above its text and 8 dp below, which sets the spacing
            // between the form rows.
            FieldLabel("YOUR SPORT")
            ToggleRow(listOf("Padel", "Football", "Both"), sport, { sport = it })

            FieldLabel("YOUR LEVEL")
            ToggleRow(listOf("Beginner", "Intermediate", "Advanced"), level, { level = it })

            FieldLabel("LOCATION")
            // Location is not validated, so an empty value is passed on as it is.
            InputField(location, "Beirut", "location_input") { location = it }

            FieldLabel("YOUR NAME")
            // Only the name is checked on submit, so only typing a name clears the error.
            InputField(name, "Player name", "name_input") {
                name = it
                feedbackMessage = ""
            }

            // Age and squad number take digits only, like the verification code.
            FieldLabel("AGE")
            // InputField drops any edit that contains a non-digit. Typing "2a" after "2" leaves
            // "2". An empty string passes, so the field can still be cleared.
            InputField(age, "25", "age_input", digitsOnly = true) { age = it }

            FieldLabel("SQUAD NUMBER")
            InputField(squadNumber, "7", "squad_number_input", digitsOnly = true) { squadNumber = it }

            // The spacer sits inside the condition, so the layout gains no extra gap while there
            // is no error.
            if (feedbackMessage.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = feedbackMessage,
                    color = Color(0xFFCC4444),
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The test tag lets UI tests find this button without depending on its label.
            LimeButton(
                text = "Enter the Game",
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("complete_profile_button")
            ) {
                // isBlank also rejects a name made only of spaces. Every value passed on is
                // untrimmed, and age or squad may still be empty.
                if (name.isBlank()) {
                    feedbackMessage = "Enter your name to complete your profile."
                } else {
                    onProfileComplete(sport, level, location, name, age, squadNumber)
                }
            }

            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
private fun FieldLabel(text: String) {
    Spacer(modifier = Modifier.height(24.dp))
    Text(
        text = text,
        style = MaterialTheme.typography.labelMedium.copy(
            color = TextTurf,
            fontWeight = FontWeight.Medium
        )
    )
    Spacer(modifier = Modifier.height(8.dp))
}

// A segmented picker in the style of SignUpScreen's Sign Up / Sign In toggle.
@Composable
internal fun ToggleRow(
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip, background, border and padding come in that order, so the 4 dp padding insets the
    // selected pill inside the bordered track.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(CardPitch)
            .border(1.dp, BorderSurface, RoundedCornerShape(10.dp))
            .padding(4.dp)
    ) {
        // Each option gets equal weight. Selection is decided by string equality, so if selected
        // matches no option, nothing is highlighted. A tap only reports the option, and the caller
        // must store it for the highlight to move.
        options.forEach { option ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (option == selected) Lime500 else Color.Transparent)
                    .clickable { onSelect(option) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = option,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = if (option == selected) Lime900 else TextWhite,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}

// A text field in the style of SignUpScreen's email field.
@Composable
internal fun InputField(
    value: String,
    placeholder: String,
    tag: String,
    modifier: Modifier = Modifier,
    digitsOnly: Boolean = false,
    onValueChange: (String) -> Unit
) {
    // The Row draws the box and border, while the TextField's containers and indicators are
    // transparent. As a result, only the Row's outline is visible.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(CardPitch)
            .border(1.dp, BorderSurface, RoundedCornerShape(10.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field is stateless: it shows value and forwards accepted edits. If the caller does
        // not store the edit, the text does not change.
        TextField(
            value = value,
            onValueChange = { input ->
                if (!digitsOnly || input.all { it.isDigit() }) {
                    onValueChange(input)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag(tag),
            placeholder = { Text(text = placeholder, color = TextTurf) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (digitsOnly) KeyboardType.Number else KeyboardType.Text
            ),
            colors = TextFieldDefaults.colors(
                focusedTextColor = TextWhite,
                unfocusedTextColor = TextWhite,
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                cursorColor = Lime500,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

// The lime action button of SignUpScreen.
@Composable
internal fun LimeButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The fixed 52 dp height is applied after the caller's modifier, so callers set width and tags
    // but not height.
    Button(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Lime500,
            contentColor = Lime900,
            // Disabled ("Booked", "Joined", "Full") stays readable on the card surface.
            disabledContainerColor = BorderSurface,
            disabledContentColor = TextWhite
        )
    ) {
        // The label takes its content colour from the button colours, so it switches to TextWhite
        // when the button is disabled.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
        )
    }
}
