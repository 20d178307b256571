/*
 * Draws the main app once the profile is complete: a header with the profile values, one of four
 * sections, and a bottom bar that switches between them. MainAppContainer owns the state that has
 * to outlive a tab switch (booked court ids, the match list and the chat messages) and passes each
 * one to the single section that changes it. The sections keep only short-lived local state, such
 * as an open dialog or a chat draft. Every list shown here is seeded in code and held with
 * remember, so nothing persists once this composition is gone. Cards share SectionCard, while
 * buttons, pickers and fields come from ProfileSetupScreen.kt.
 */
package com.example.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.ui.theme.BgBlack
import com.example.ui.theme.BorderSurface
import com.example.ui.theme.CardPitch
import com.example.ui.theme.Lime500
import com.example.ui.theme.Lime900
import com.example.ui.theme.TextTurf
import com.example.ui.theme.TextWhite
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun MainAppContainer(
    userSport: String,
    userLevel: String,
    userLocation: String,
    userName: String,
    userAge: String,
    userSquadNumber: String
) {
    // Holds one of the four bottom-bar labels. It starts at "Courts" and changes only through the
    // bottom bar, so the court list is always the first section shown.
    var currentSection by remember { mutableStateOf("Courts") }
    // Held here rather than in each section, so bookings, joins and messages survive switching tabs.
    val bookedCourtIds = remember { mutableStateListOf<String>() }
    // Seeded once for the life of this composition. SquadMatchmaking replaces entries when the
    // user joins, and because this is a snapshot state list, each replacement recomposes the
    // affected match card.
    val matches = remember {
        mutableStateListOf(
            MatchUp("m1", "Padel", "Padel Pro Achrafieh", "Fri 12 Jun", "20:00", 2, 4, "Intermediate", players = listOf("Karim", "Maya")),
            MatchUp("m2", "Football", "Hamra Five Arena", "Sat 13 Jun", "18:30", 3, 10, "Beginner", players = listOf("Omar", "Lea", "Jad")),
            MatchUp("m3", "Padel", "Badaro Padel Club", "Sun 14 Jun", "10:00", 0, 4, "Advanced", players = listOf("Nour", "Ziad", "Rita", "Sami"))
        )
    }
    // Starts with two messages from other players. SquadChat only appends the user's own messages
    // to the end, so the list stays in send order.
    val messages = remember {
        mutableStateListOf(
            ChatMessage("Karim", "Anyone up for padel tonight in Achrafieh?", "18:02"),
            ChatMessage("Maya", "I'm in! Need one more for doubles.", "18:05")
        )
    }

    // Stacks the header, the section and the bottom bar. The status and navigation bar paddings
    // keep all three clear of the system bars, and the 24 dp horizontal padding applies to each of
    // them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BgBlack)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
    ) {
        // Header: the profile entered during setup
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            // When this screen is reached through ProfileSetupScreen, the name is never blank,
            // because that screen rejects a blank name before continuing.
            Text(
                text = userName,
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = TextWhite,
                    fontWeight = FontWeight.Black
                )
            )
            // None of these three values is validated. An empty location, for example, renders as
            // "Padel · Beginner · " with nothing after the last dot.
            Text(
                text = "$userSport · $userLevel · $userLocation",
                style = MaterialTheme.typography.bodyMedium.copy(color = Lime500)
            )
            // Age and squad number may be empty, which renders as "Age  · Squad #". When they are
            // set, they hold digits only.
            Text(
                text = "Age $userAge · Squad #$userSquadNumber",
                style = MaterialTheme.typography.bodyMedium.copy(color = TextTurf)
            )
        }

        // The weight gives the section all the height left between the header and the bottom bar,
        // which keeps the bar pinned at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            // Any label other than the first three falls through to the chat, so "Chat" is matched
            // by the else branch rather than by name.
            when (currentSection) {
                "Courts" -> CourtsDiscovery(bookedCourtIds)
                "Matches" -> SquadMatchmaking(matches)
                "Ranks" -> LeaderboardRankings(userName, userLevel, userLocation)
                else -> SquadChat(userName, messages)
            }
        }

        // Bottom bar
        ToggleRow(
            listOf("Courts", "Matches", "Ranks", "Chat"),
            currentSection,
            { currentSection = it },
            Modifier.padding(vertical = 12.dp)
        )
    }
}

/**
 * Fixed court data. The ids are used both as lazy-list keys and as the values stored in
 * bookedCourtIds, so they must stay unique: a repeated id would break the list keys and mark two
 * courts booked at once.
 */
private val courts = listOf(
    Court("c1", "Padel Pro Achrafieh", "Achrafieh, Beirut", "$40/hr", "4.8", "Padel", listOf("Indoor", "Floodlights")),
    Court("c2", "Hamra Five Arena", "Hamra, Beirut", "$60/hr", "4.6", "Football", listOf("5-a-side", "Artificial turf")),
    Court("c3", "Badaro Padel Club", "Badaro, Beirut", "$35/hr", "4.5", "Padel", listOf("Outdoor", "Showers")),
    Court("c4", "Verdun Sports Park", "Verdun, Beirut", "$75/hr", "4.7", "Football", listOf("7-a-side", "Parking"))
)

/**
 * Booking takes two steps. The card button records its court in pendingCourt, which opens a
 * confirmation dialog, and only Confirm writes the id into the caller-owned bookedCourtIds.
 * Cancelling or dismissing just clears pendingCourt.
 */
@Composable
private fun CourtsDiscovery(bookedCourtIds: MutableList<String>) {
    // Non-null exactly while the confirmation dialog is showing. It is local state, so switching
    // tabs closes any open dialog.
    var pendingCourt by remember { mutableStateOf<Court?>(null) }

    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by court id. The content-type function returns null for every court, so
        // all rows share one type.
        items(
            courts.size,
            CourtsDiscoveryItemsKey({ (it as Court).id }, courts),
            CourtsDiscoveryItemsContentType(CourtsDiscoveryItemsNullContentType, courts)
        ) { index ->
            val court = courts[index]
            // Read from the shared snapshot list during composition, so confirming a booking
            // recomposes this card. Because the list is owned by MainAppContainer, booked courts
            // stay booked after a tab switch.
            val isBooked = court.id in bookedCourtIds
            SectionCard {
                Text(court.name, style = MaterialTheme.typography.titleLarge.copy(color = TextWhite))
                Text("${court.type} · ${court.location}", style = MaterialTheme.typography.bodyMedium.copy(color = TextTurf))
                Text("${court.price} · ★ ${court.rating}", style = MaterialTheme.typography.bodyMedium.copy(color = Lime500))
                Text(court.features.joinToString(" · "), style = MaterialTheme.typography.bodySmall.copy(color = TextTurf))
                Spacer(modifier = Modifier.height(12.dp))
                // Once a court is booked, the button shows "Booked" and is disabled, so the same
                // court cannot be sent to the dialog a second time.
                LimeButton(
                    text = if (isBooked) "Booked" else "Book Slot",
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isBooked,
                    onClick = CourtBookingAction({ pendingCourt = it }, court)
                )
            }
        }
    }

    // Drawn outside the LazyColumn, so at most one dialog exists regardless of how many cards are
    // on screen. On Confirm, the id is added first and pendingCourt is cleared second, so the
    // dialog closes on the same change that marks the card booked.
    pendingCourt?.let { court ->
        AlertDialog(
            onDismissRequest = { pendingCourt = null },
            confirmButton = {
                TextButton(onClick = {
                    bookedCourtIds.add(court.id)
                    pendingCourt = null
                }) { Text("Confirm", color = Lime500) }
            },
            dismissButton = {
                TextButton(onClick = { pendingCourt = null }) { Text("Cancel", color = TextTurf) }
            },
            title = { Text("Book ${court.name}?", color = TextWhite) },
            text = { Text("One slot at ${court.price}.", color = TextTurf) },
            containerColor = CardPitch
        )
    }
}

/**
 * Shows the shared matches. Joining is the only change made here, and it goes back into the
 * caller's list, so a joined match keeps its state across tab switches.
 */
@Composable
private fun SquadMatchmaking(matches: MutableList<MatchUp>) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by match id. Replacing an entry with a copy keeps the same id and
        // therefore the same key, so the row updates in place rather than being recreated.
        items(
            matches.size,
            SquadMatchmakingItemsKey({ (it as MatchUp).id }, matches),
            SquadMatchmakingItemsContentType(SquadMatchmakingItemsNullContentType, matches)
        ) { index ->
            val match = matches[index]
            SectionCard {
                Text("${match.sport} · ${match.levelRequired}", style = MaterialTheme.typography.labelMedium.copy(color = Lime500))
                Text(match.venueName, style = MaterialTheme.typography.titleLarge.copy(color = TextWhite))
                Text("${match.date} · ${match.time}", style = MaterialTheme.typography.bodyMedium.copy(color = TextTurf))
                Text("${match.spotsLeft} of ${match.maxSpots} spots left", style = MaterialTheme.typography.bodyMedium.copy(color = TextWhite))
                Text(match.players.joinToString(", "), style = MaterialTheme.typography.bodySmall.copy(color = TextTurf))
                Spacer(modifier = Modifier.height(12.dp))
                // Joining takes one spot and sets isJoined. The when checks isJoined before
                // spotsLeft, so taking the last spot shows "Joined", not "Full". For example, with
                // 1 of 4 spots left, joining gives spotsLeft 0 with isJoined true, and the label
                // reads "Joined".
                LimeButton(
                    text = when {
                        match.isJoined -> "Joined"
                        match.spotsLeft == 0 -> "Full"
                        else -> "Join"
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !match.isJoined && match.spotsLeft > 0
                ) {
                    // Replaced with a copy rather than mutated, so the list sees the change.
                    matches[index] = match.copy(spotsLeft = match.spotsLeft - 1, isJoined = true)
                }
            }
        }
    }
}

/**
 * Places the user at a fixed rank among four seeded players, using the profile's name, level and
 * location.
 */
@Composable
private fun LeaderboardRankings(userName: String, userLevel: String, userLocation: String) {
    // Rebuilt on each recomposition because it is not remembered, which lets the user's row pick
    // up the current parameters. The user always sits at rank 4 with 1640 points, whatever profile
    // was entered.
    val ranks = listOf(
        PlayerRank(1, "Karim Haddad", "Advanced", 2450, "Achrafieh"),
        PlayerRank(2, "Maya Khoury", "Advanced", 2310, "Gemmayze"),
        PlayerRank(3, "Omar Saab", "Intermediate", 1980, "Verdun"),
        PlayerRank(4, userName, userLevel, 1640, userLocation, isCurrentUser = true),
        PlayerRank(5, "Lea Aoun", "Beginner", 1220, "Mar Mikhael")
    )

    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Items are keyed by rank. Ranks 1 to 5 are distinct, which the lazy list needs for its
        // keys.
        items(
            ranks.size,
            LeaderboardRankingsItemsKey({ (it as PlayerRank).rank }, ranks),
            LeaderboardRankingsItemsContentType(LeaderboardRankingsItemsNullContentType, ranks)
        ) { index ->
            val player = ranks[index]
            // Only the row built with isCurrentUser = true gets the lime highlight, so exactly one
            // card stands out.
            SectionCard(highlighted = player.isCurrentUser) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("#${player.rank}", style = MaterialTheme.typography.titleLarge.copy(color = Lime500))
                    Spacer(modifier = Modifier.width(16.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        // Adds "(You)" to the user's own row, so the name is marked even when it
                        // matches another player's.
                        Text(
                            text = if (player.isCurrentUser) "${player.name} (You)" else player.name,
                            style = MaterialTheme.typography.titleMedium.copy(color = TextWhite)
                        )
                        Text("${player.level} · ${player.location}", style = MaterialTheme.typography.bodySmall.copy(color = TextTurf))
                    }
                    Text("${player.points} pts", style = MaterialTheme.typography.bodyMedium.copy(color = TextWhite))
                }
            }
        }
    }
}

/**
 * Shows the shared message list with a draft field below it. Sending appends to the caller's list,
 * so the conversation survives tab switches, while the draft itself is local and is lost on a
 * switch.
 */
@Composable
private fun SquadChat(userName: String, messages: MutableList<ChatMessage>) {
    // The draft is cleared only after a successful send. A blank draft is left as it is.
    var draft by remember { mutableStateOf("") }

    Column {
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The list has no keys, so rows are identified by position. That works because
            // messages are only ever appended.
            items(messages) { message ->
                // The user's own messages sit on the right, the others' on the left.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = if (message.isCurrentUser) Alignment.CenterEnd else Alignment.CenterStart
                ) {
                    // The 0.8 fraction replaces SectionCard's default full width. Together with
                    // the Box alignment, this leaves a gap on the side opposite the sender.
                    SectionCard(highlighted = message.isCurrentUser, modifier = Modifier.fillMaxWidth(0.8f)) {
                        Text(message.sender, style = MaterialTheme.typography.labelMedium.copy(color = Lime500))
                        Text(message.message, style = MaterialTheme.typography.bodyMedium.copy(color = TextWhite))
                        Text(message.time, style = MaterialTheme.typography.labelSmall.copy(color = TextTurf))
                    }
                }
            }
        }

        Row(
            modifier = Modifier.padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the field take the row's remaining width beside the Send button.
            InputField(draft, "Message the squad", "chat_message_input", Modifier.weight(1f)) { draft = it }
            Spacer(modifier = Modifier.width(8.dp))
            // Whitespace-only drafts are ignored. Any other draft is sent exactly as typed,
            // without trimming, under the user's name and flagged as the user's own, which
            // right-aligns and highlights it.
            LimeButton("Send") {
                if (draft.isNotBlank()) {
                    // The time stamp is the device clock formatted as 24-hour "HH:mm", for example
                    // "18:07", matching the seeded messages.
                    val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                    messages.add(ChatMessage(userName, draft, time, isCurrentUser = true))
                    draft = ""
                }
            }
        }
    }
}

// A card on the pitch surface; highlighted ones (the user's own) take the lime border.
@Composable
private fun SectionCard(
    highlighted: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth(),
    content: @Composable ColumnScope.() -> Unit
) {
    // The background and border share one rounded shape, and the padding comes after both, so the
    // 16 dp inset falls inside the drawn card. A caller modifier replaces the default width
    // instead of adding to it.
    Column(
        modifier = modifier
            .background(if (highlighted) Lime900 else CardPitch, RoundedCornerShape(16.dp))
            .border(1.dp, if (highlighted) Lime500 else BorderSurface, RoundedCornerShape(16.dp))
            .padding(16.dp),
        content = content
    )
}
