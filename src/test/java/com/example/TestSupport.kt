/*
 * Holds the shared helpers for the Robolectric tests. AuthServerStub starts the auth server once
 * per JVM as a separate process, and extensions on ComposeTestRule walk the app from its first
 * screen through sign-up. signUpToProfileSetup chains openSignUp, requestCode and codeFor, so
 * AuthServerStub.start() must run first or the code request reaches no server. saveScreenshot
 * renders the activity window to a PNG.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

// Runs stubs/AuthServer.java as the user would, on BuildConfig.SUPABASE_URL's port, and reads the
// codes it prints.
object AuthServerStub {
    /**
     * Maps each address to its latest printed code. The reader thread writes it while test threads
     * read it, hence the concurrent map.
     */
    private val codes = ConcurrentHashMap<String, String>()

    /**
     * Being lazy, one server process serves every test class in the JVM; start() only triggers
     * this block.
     */
    private val process by lazy {
        // Uses the test JVM's own java to launch the single source file. The relative path means
        // tests must run from the project root.
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/AuthServer.java").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val output = process.inputStream.bufferedReader()
        // Blocks until the server's first line. The server prints it only after starting to
        // listen, and a startup exception, such as a busy port, fails the check with that text.
        val first = output.readLine()
        check(first?.startsWith("auth stand-in listening") == true) { "stand-in did not start: $first" }
        // The daemon thread keeps draining the output so the pipe never fills, and it does not
        // keep the JVM alive.
        thread(isDaemon = true) {
            output.forEachLine { line ->
                Regex("code for (.+): (\\d{6})").find(line)?.let { codes[it.groupValues[1]] = it.groupValues[2] }
            }
        }
        process
    }

    fun start() {
        process
    }

    /**
     * Polls 50 times at 100 ms, about 5 s, and returns null if nothing arrives. A code left from
     * an earlier request for the same address is returned at once.
     */
    fun codeFor(address: String): String? {
        repeat(50) {
            codes[address]?.let { return it }
            Thread.sleep(100)
        }
        return null
    }
}

/**
 * Waits up to 10 s for at least one node with the text, and fails by timeout otherwise.
 */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/**
 * Starts from the first screen: it waits for Skip, then for the email step's label.
 */
fun ComposeTestRule.openSignUp() {
    waitForText("Skip")
    onNodeWithText("Skip").performClick()
    waitForText("YOUR EMAIL ADDRESS")
}

fun ComposeTestRule.requestCode(email: String) {
    onNodeWithTag("email_address_input").performTextInput(email)
    onNodeWithTag("send_otp_button").performClick()
    waitForText("Confirm & Play")
}

fun ComposeTestRule.signUpToProfileSetup(email: String) {
    openSignUp()
    requestCode(email)
    // The !! fails the test if no code arrived within codeFor's wait.
    onNodeWithTag("otp_hidden_input").performTextInput(AuthServerStub.codeFor(email)!!)
    onNodeWithTag("verify_otp_button").performClick()
    waitForText("STEP 2 OF 2: PROFILE")
}

// Draws the window into target/screenshots/NAME.png (captureToImage hangs under Robolectric).
fun AndroidComposeTestRule<*, MainActivity>.saveScreenshot(name: String) {
    // Lets pending recomposition finish so the drawing matches the asserted state.
    waitForIdle()
    val view = activity.window.decorView
    // The decor view must already be laid out, since a zero width or height makes createBitmap
    // throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // The path is relative to the working directory, and a repeated name overwrites the earlier
    // file.
    val file = File("target/screenshots/$name.png")
    file.parentFile!!.mkdirs()
    // PNG is lossless, so the quality argument has no effect, and use closes the stream.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
