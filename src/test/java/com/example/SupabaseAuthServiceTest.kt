/*
 * Calls SupabaseAuthService directly against the local auth server. It checks that a sent code
 * verifies into the server's session and that refusals come back as failed Result values. The
 * server issues random UUID tokens and derives the user id from the address. The checks against
 * "simulated" values therefore show the session came from the server rather than from fixed
 * values.
 */
package com.example

import com.example.network.SupabaseAuthService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupabaseAuthServiceTest {
    @Before
    fun startAuthServer() = AuthServerStub.start()

    @Test
    fun emailCodeGivesTheStandInSession() = runBlocking {
        assertTrue(SupabaseAuthService.sendOtpCode("lea@example.com", null).isSuccess)
        val code = AuthServerStub.codeFor("lea@example.com")!!
        // The server compares only the token for the address; the "signup" type is not checked
        // there.
        val session = SupabaseAuthService.verifyOtpCode("lea@example.com", null, code, "signup").getOrThrow()
        assertNotEquals("simulated_access_token", session.access_token)
        assertEquals("lea@example.com", session.user?.email)
        // The comparison is written as "== false" so that a null id also fails: null == false is
        // false.
        assertTrue(session.user?.id?.startsWith("simulated") == false)
    }

    @Test
    fun phoneWithoutPlusIsSentWithLebanonsCode() = runBlocking {
        SupabaseAuthService.sendOtpCode(null, "70123456")
        // The code is looked up under "+96170123456", so the service must send "70123456" prefixed
        // with +961. The server keys codes by that exact string.
        val code = AuthServerStub.codeFor("+96170123456")!!
        val session = SupabaseAuthService.verifyOtpCode(null, "70123456", code).getOrThrow()
        assertEquals("+96170123456", session.user?.phone)
        assertNotEquals("simulated_access_token", session.access_token)
    }

    @Test
    fun refusalsFromTheServerAreFailures() = runBlocking {
        // The server answers an empty address with 400, and either that or the service's own check
        // makes this a failure.
        assertTrue(SupabaseAuthService.sendOtpCode("", null).isFailure)
        // No code was ever sent to this address, so any token is refused with 403. The assertion
        // shows the service passes the server's msg through as the exception message.
        val wrong = SupabaseAuthService.verifyOtpCode("nour@example.com", null, "000000", "signup")
        assertEquals("Token has expired or is invalid", wrong.exceptionOrNull()?.message)
    }

    @Test
    fun neitherEmailNorPhoneFails() = runBlocking {
        assertTrue(SupabaseAuthService.sendOtpCode(null, null).isFailure)
        assertTrue(SupabaseAuthService.verifyOtpCode(null, null, "123456").isFailure)
    }
}
