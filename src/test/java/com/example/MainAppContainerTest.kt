/*
 * Renders MainAppContainer directly with a fixed profile, so each test starts inside the main app
 * without signing in and then drives the tabs by their visible text. The @Before block replaces
 * the activity's content, so whatever MainActivity showed first is gone before any test step runs.
 * The tests cover booking a court, joining matches, the ranks table and chat. Two of them save
 * screenshots through saveScreenshot.
 */
package com.example

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.screens.MainAppContainer
import com.example.ui.theme.El3abTheme
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// MainAppContainer as the root calls it, with a profile from setup.
@RunWith(RobolectricTestRunner::class)
class MainAppContainerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun showMainApp() = rule.runOnUiThread {
        // setContent must run on the UI thread, hence runOnUiThread. The strings given here come
        // back later as "Rami (You)" and "Advanced · Hamra" in the ranks test.
        rule.activity.setContent {
            El3abTheme { MainAppContainer("Padel", "Advanced", "Hamra", "Rami", "29", "10") }
        }
    }

    @Test
    fun bookingACourtAsksThenMarksItBooked() {
        // Index 0 picks the first of several Book Slot buttons. The dialog text checked next ties
        // that first button to Padel Pro Achrafieh at $40/hr.
        rule.onAllNodesWithText("Book Slot")[0].performClick()
        rule.onNodeWithText("Book Padel Pro Achrafieh?").assertExists()
        rule.onNodeWithText("One slot at $40/hr.").assertExists()
        rule.onNodeWithText("Confirm").performClick()
        // Confirm must do two things: turn that button into a disabled "Booked" and close the
        // dialog, which the next line checks.
        rule.onNodeWithText("Booked").assertIsNotEnabled()
        rule.onNodeWithText("Book Padel Pro Achrafieh?").assertDoesNotExist()
    }

    @Test
    fun joiningTakesASpotAndAFullMatchIsRefused() {
        rule.onNodeWithText("Matches").performClick()
        rule.onNodeWithText("2 of 4 spots left").assertExists()
        // Joining the first open match takes one spot, so the count drops from 2 of 4 to 1 of 4,
        // and its button becomes a disabled "Joined".
        rule.onAllNodesWithText("Join")[0].performClick()
        rule.onNodeWithText("1 of 4 spots left").assertExists()
        rule.onNodeWithText("Joined").assertIsNotEnabled()

        // The test still clicks the disabled node. The check that follows shows the click changed
        // nothing: the full match stays at 0 of 4.
        rule.onNodeWithText("Full").assertIsNotEnabled().performClick()
        rule.onNodeWithText("0 of 4 spots left").assertExists()
        rule.saveScreenshot("6-matches")
    }

    @Test
    fun ranksHighlightTheUsersOwnRow() {
        rule.onNodeWithText("Ranks").performClick()
        rule.onNodeWithText("Rami (You)").assertExists()
        rule.onNodeWithText("Advanced · Hamra").assertExists()
    }

    @Test
    fun chatSendsTheUsersMessageButNotABlankOne() {
        rule.onNodeWithText("Chat").performClick()
        // A message of three spaces counts as blank, so Send adds nothing and "Rami" appears only
        // once.
        rule.onNodeWithTag("chat_message_input").performTextInput("   ")
        rule.onNodeWithText("Send").performClick()
        rule.onAllNodesWithText("Rami").assertCountEquals(1) // the header alone

        // performTextReplacement overwrites whatever the blank attempt left in the field. After a
        // real send, a second "Rami" label appears beside the message.
        rule.onNodeWithTag("chat_message_input").performTextReplacement("See you at 8")
        rule.onNodeWithText("Send").performClick()
        rule.onNodeWithText("See you at 8").assertExists()
        rule.onAllNodesWithText("Rami").assertCountEquals(2)
        rule.saveScreenshot("7-chat")
    }
}
