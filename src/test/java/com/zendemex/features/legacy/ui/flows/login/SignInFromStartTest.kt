/*
 * End-to-end Robolectric tests drive the real screens through AppDriver, covering sign-in,
 * sign-up, password reset, passwordless start, logout and token refresh, against one BackendServer
 * per class. Assertions compare three sources: the activity AppDriver reports as shown, the
 * server's request log, and the session string the app saved in shared preferences. Log entries
 * are read as text starting with method and path, holding an " as <email> " marker for the account
 * and the token after "token=". A test that needs a token takes the one from the account's last
 * logged request and checks that it appears inside the saved session.
 */
package com.zendemex.features.legacy.ui.flows.login

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zendemex.core.account.settings.logout.ui.LogoutItemViewModel
import com.zendemex.core.account.settings.logout.ui.model.LogoutActionState
import com.zendemex.features.forgotpassword.ui.view.ForgotPasswordFragment
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailFragment
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.features.passwordlesslogin.start.ui.screen.StartPasswordlessLoginFragment
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Sign-in from the app's start, against the backend stand-in: onboarding's sign-in entry, the email and
 * password screens, forgot password, passwordless start, logout and the refresh of an expired token.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFromStartTest {

    /**
     * Shared credentials for the account the seeded server accepts; several tests sign in with
     * them.
     */
    companion object {
        private const val ANNA = "anna.schmidt@example.com"
        private const val ANNA_PASSWORD = "Meals4Anna!"
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** The session the app keeps on disk (DiskAccessTokenDatasource), or null. */
    private fun storedSession(): String? = RuntimeEnvironment.getApplication()
        .getSharedPreferences("zendemex_shared_prefs", 0).getString("SP_AUTHENTICATION_DTO", null)

    /** The token of the last call the stand-in served as Anna. */
    private fun lastTokenAsAnna(): String = backend.requests().last { " as $ANNA " in it }.substringAfter("token=")

    /**
     * Opens the login flow and enters the email, leaving the returned activity on the password
     * step for the caller to keep driving.
     */
    private fun passwordScreen(): Activity = AppDriver.openLogin().also { AppDriver.enterEmail(it, ANNA) }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `a wrong password shows the app's error, the right one signs in and the next call carries the token`() {
        val login = passwordScreen()
        assertEquals(LoginSignUpActivity::class.java, login.javaClass)
        // single() fails the test if the activity holds no email fragment or more than one.
        val screen = AppDriver.fragments(login).filterIsInstance<LoginSignupWithEmailFragment>().single()

        AppDriver.enterPassword(login, "not-her-password")
        // The message comes through the screen's own string provider. assertNotEquals checks that
        // a real text came back rather than the bare key, so the on-screen check that follows
        // means something.
        val error = screen.stringProvider.getString("invalidCredentialsToast")
        assertNotEquals("invalidCredentialsToast", error)
        assertTrue(error in AppDriver.texts(login.window.decorView))
        // A refused password must keep the login activity alive.
        assertFalse(login.isFinishing)

        val shown = AppDriver.enterPassword(login, ANNA_PASSWORD)

        // Signed in, the app restarts from LaunchActivity, which routes to MainRoute: the main shell opens.
        assertEquals(MainActivity::class.java, shown.javaClass)
        // Polls instead of checking once, since the finish need not have happened by the time the
        // next activity is shown.
        assertTrue(AppDriver.waitFor { login.isFinishing })
        // A substring check: the stored session only has to contain the newest token the server
        // saw, without assuming its format.
        assertTrue(lastTokenAsAnna() in storedSession()!!)
    }

    @Test
    fun `a new email signs up through the account-creation dialog and is signed in`() {
        val email = "new.cook@example.com"

        // An email the server does not know leads signIn through account creation; the checks that
        // follow ask the server directly.
        val shown = AppDriver.signIn(email, "FreshStart9")

        assertEquals(MainActivity::class.java, shown.javaClass)
        assertTrue(backend.requests().any { it.startsWith("POST /v1/register") })
        // Queries the server's status endpoint over plain HTTP, bypassing the app, to confirm the
        // email is now registered.
        assertEquals("""{"is_registered":true}""", URL(backend.baseUrl() + "api/email/status/$email").readText())
        assertTrue(backend.requests().last { " as $email " in it }.substringAfter("token=") in storedSession()!!)
    }

    @Test
    fun `forgot password from the password screen mails a reset`() {
        val login = passwordScreen()
        // Taps by the fragment's tag; waitFor then holds until the forgot-password screen shows
        // the email entered earlier.
        AppDriver.tap(login, LoginSignupWithEmailFragment.TAG_FORGOT_PASSWORD)
        assertTrue(AppDriver.waitFor { ANNA in AppDriver.texts(login.window.decorView) })
        assertTrue(AppDriver.fragments(login).any { it is ForgotPasswordFragment })

        // tap's Boolean result is asserted, so a tap that finds nothing fails the test.
        assertTrue(AppDriver.tap(login, "FORGOT_PASSWORD_BUTTON_TEST_TAG"))

        // Reads the mails the server queued for the account through its outbox endpoint, polling
        // until the reset mail appears.
        assertTrue(AppDriver.waitFor { "Reset your password" in outbox(ANNA) })
    }

    @Test
    fun `passwordless start from the password screen mails a magic link`() {
        val login = passwordScreen()
        AppDriver.tap(login, LoginSignupWithEmailFragment.TAG_PASSWORDLESS)
        assertTrue(AppDriver.waitFor { ANNA in AppDriver.texts(login.window.decorView) })
        assertTrue(AppDriver.fragments(login).any { it is StartPasswordlessLoginFragment })

        assertTrue(AppDriver.tap(login, "START_PASSWORDLESS_BUTTON_TEST_TAG"))

        // Checks only that a mail carrying a magic-link token was queued for the account.
        assertTrue(AppDriver.waitFor { "magic-link?token=" in outbox(ANNA) })
    }

    @Test
    fun `logout from the account settings item revokes and clears the session`() {
        val shown = AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val token = lastTokenAsAnna()
        // Taken from the main activity's ViewModelStore, so this is the same instance that store
        // hands to anything else asking for it.
        val logout = ViewModelProvider(shown as ViewModelStoreOwner)[LogoutItemViewModel::class.java]

        // Logout takes two steps: the first click only moves logoutActionState to a confirmation,
        // and the positive confirmation performs it.
        logout.onLogoutClick()
        assertTrue(logout.logoutActionState.value is LogoutActionState.ShowConfirmation)
        logout.onLogoutConfirmationPositiveClick()

        // After logout the app settles on onboarding and the stored session is gone. The server
        // logged a logout call, and the old token now gets 401 from a protected endpoint, so it
        // was revoked on the server and not only dropped locally.
        assertEquals(OnboardingActivity::class.java, AppDriver.settle(shown).javaClass)
        assertNull(storedSession())
        assertTrue(backend.requests().any { it.startsWith("POST /logout") })
        assertEquals(401, (URL(backend.baseUrl() + "api/customers/me").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "Bearer $token") }.responseCode)
    }

    @Test
    fun `an expired token is refreshed by the app's interceptors on the next start`() {
        // The order matters. The 2-second lifetime covers tokens issued during this sign-in, and
        // putting 3600 back right after keeps the refreshed token from expiring during the rest of
        // the test.
        backend.setAccessTokenLifetimeSeconds(2)
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        backend.setAccessTokenLifetimeSeconds(3600)
        val expired = lastTokenAsAnna()
        // 2.5 s is past the 2 s lifetime, so the stored token has expired by the restart.
        Thread.sleep(2_500)
        // Records the log size so only requests made by the restart below are examined.
        val before = backend.requests().size

        val app = RuntimeEnvironment.getApplication()
        AppDriver.follow(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        val later = backend.requests().drop(before)
        val refresh = later.indexOfFirst { it.startsWith("POST /refresh") }
        // Requires a refresh call, and an account call at or after it; the log is the failure
        // message. For example, a refresh at index 1 and an account call at index 2 give refresh =
        // 1 and pass, while an account call only before the refresh fails.
        assertTrue(later.toString(), refresh >= 0 && later.drop(refresh).any { " as $ANNA " in it })
        assertNotEquals(expired, lastTokenAsAnna())
        assertTrue(lastTokenAsAnna() in storedSession()!!)
    }

    /**
     * Fetches as text every mail the server queued for the given address.
     */
    private fun outbox(email: String): String = URL(backend.baseUrl() + "stub/outbox?email=$email").readText()
}
