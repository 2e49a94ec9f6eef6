/*
 * End-to-end tests of the account screens against a backend server that is started once for the
 * class. Each test begins with a sign-in and ends with AppDriver.freshProcess. Screens are reached
 * by tapping test tags or texts, and the activity each tap starts is picked up with awaitStarted
 * and follow. Results are checked in the UI and also by calling the server directly through
 * AccountScreens.login and call. The server outlives each test, so a changed password, a beta
 * opt-out or a deleted account stays in place for any test that runs later.
 */
package com.zendemex.features.account

import android.app.Activity
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.account.settings.ui.AccountSettingsFragment
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent
import com.zendemex.features.accountdeletion.ui.screen.AccountDeletionFragment
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent
import com.zendemex.features.betaprogram.ui.screen.BetaProgramActivity
import com.zendemex.features.legacy.ui.flows.main.settings.editemail.ChangeEmailFragment
import com.zendemex.features.legacy.ui.flows.main.settings.editpassword.ChangePasswordFragment
import com.zendemex.features.personalinfo.ui.PersonalInfoActivity
import com.zendemex.start.AppDriver
import com.zendemex.start.TestBackend
import com.zendemex.stubs.backend.BackendServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The account screens that change what the backend stand-in holds, after signing in from the start: personal
 * info (opened from the account tab) with the stand-in's profile, and the email, password (a wrong current
 * password is refused) and account deletion it opens; the beta programme from the tab's item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AccountChangesFromStartTest {

    companion object {
        /**
         * Credentials of the customer whose password and email the first test changes; no other
         * test signs in with them.
         */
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

    /** Spinners animate forever; with animations off, Compose stops them and the looper can go idle. */
    @Before
    fun animationsOff() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    }

    /** Signs in from the start, then taps the account tab's personal info item. */
    private fun personalInfo(email: String, password: String): Activity {
        AppDriver.signIn(email, password)
        val tab = AccountScreens.showTab(AccountSettingsFragment.newInstance())
        assertTrue(AppDriver.waitFor { "Personal info" in AppDriver.texts(tab.window.decorView) })
        // tap returns a Boolean, and asserting it makes a missing item fail here rather than later
        // at awaitStarted.
        assertTrue(AppDriver.tap(tab, "personalInfoItem"))
        // awaitStarted gives what the tap started, or null; an error is raised on null, otherwise
        // follow returns the running activity.
        val info = AppDriver.follow(AppDriver.awaitStarted() ?: error("personal info opened nothing"))
        assertTrue(info is PersonalInfoActivity)
        return info
    }

    /** Each test's app starts as a new process: its startup initializers run again. */
    @After
    fun nextProcess() = AppDriver.freshProcess()

    @Test
    fun `personal info shows the stand-in's profile, its password needs the current one, then the email changes`() {
        val info = personalInfo(ANNA, ANNA_PASSWORD)
        // Her name, customer id and credits (cash and bonus of her balance at the stand-in)
        assertTrue(AppDriver.waitFor { "\$25.00" in AppDriver.texts(info.window.decorView) })
        val shown = AppDriver.texts(info.window.decorView)
        listOf("Anna", "Schmidt", "1001").forEach { assertTrue("$it in $shown", it in shown) }

        assertTrue(AppDriver.tap(info, "personal_info_change_password_button_test_tag"))
        val password = AppDriver.follow(AppDriver.awaitStarted() ?: error("change password opened nothing"))
        AppDriver.type(password, ChangePasswordFragment.TAG_CURRENT_PASSWORD, "not-her-password")
        AppDriver.type(password, ChangePasswordFragment.TAG_NEW_PASSWORD, "NewMeals4Anna!")
        AppDriver.tap(password, ChangePasswordFragment.TAG_SAVE)
        val refused = AppDriver.waitFor { "The current password is not correct." in AppDriver.texts(password.window.decorView) }
        assertTrue("${password.javaClass.simpleName}: ${AppDriver.texts(password.window.decorView)}", refused)
        // The server still accepts the old password, so the refused attempt changed nothing there.
        assertNotNull(AccountScreens.login(backend.baseUrl(), ANNA, ANNA_PASSWORD))

        // Only the current password field is typed again; the new password entered earlier is
        // expected to still be in its field.
        AppDriver.type(password, ChangePasswordFragment.TAG_CURRENT_PASSWORD, ANNA_PASSWORD)
        AppDriver.tap(password, ChangePasswordFragment.TAG_SAVE)
        assertTrue(AppDriver.waitFor { password.isFinishing })
        // login returns null for rejected credentials: the old password now fails and the new one
        // works.
        assertNull(AccountScreens.login(backend.baseUrl(), ANNA, ANNA_PASSWORD))
        assertNotNull(AccountScreens.login(backend.baseUrl(), ANNA, "NewMeals4Anna!"))

        AppDriver.clickNode(info.window.decorView, AppDriver.showsText("Change email"))
        val email = AppDriver.follow(AppDriver.awaitStarted() ?: error("change email opened nothing"))
        assertTrue(AppDriver.waitFor { AppDriver.texts(email.window.decorView).any { ANNA in it } })
        AppDriver.type(email, ChangeEmailFragment.TAG_EMAIL, "anna.s@example.com")
        // The email change is authorised with the password set just above, so this step depends on
        // that change having succeeded.
        AppDriver.type(email, ChangeEmailFragment.TAG_PASSWORD, "NewMeals4Anna!")
        AppDriver.tap(email, ChangeEmailFragment.TAG_SAVE)
        assertTrue(AppDriver.waitFor { email.isFinishing })
        assertNotNull(AccountScreens.login(backend.baseUrl(), "anna.s@example.com", "NewMeals4Anna!"))
    }

    @Test
    fun `leaving the beta programme frees the customer's place at the stand-in`() {
        AppDriver.signIn("ben.okafor@example.com", "CookWithBen22")
        // A direct token for reading the profile, whose is_beta_user value is checked before and
        // after the opt-out.
        val token = AccountScreens.login(backend.baseUrl(), "ben.okafor@example.com", "CookWithBen22")
        assertTrue(AccountScreens.call(backend.baseUrl(), "GET", "v1/profile/me", token).second.contains("\"is_beta_user\":true"))

        // The account tab's beta programme item, near the list's end
        val tab = AccountScreens.showTab(AccountSettingsFragment.newInstance())
        assertTrue(AppDriver.waitFor { "Personal info" in AppDriver.texts(tab.window.decorView) })
        val list = AppDriver.nodes(tab.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "accountSettingsScreen" }
        // Scrolls the account list by 3000 pixels through its semantics action, so that the beta
        // item near the list's end is composed and can be found.
        list.config[SemanticsActions.ScrollBy].action?.invoke(0f, 3_000f)
        assertTrue(AppDriver.waitFor { "Beta programme" in AppDriver.texts(tab.window.decorView) })
        AppDriver.clickNode(tab.window.decorView, AppDriver.showsText("Beta programme"))
        val beta = AppDriver.follow(AppDriver.awaitStarted() ?: error("the beta item opened nothing")) as BetaProgramActivity
        assertTrue(AppDriver.waitFor { "Take part in the beta programme" in AppDriver.texts(beta.window.decorView) })
        // The opt-out is sent as an event straight to the screen's store, not through an on-screen
        // control.
        beta.storeHolder.store.accept(BetaProgramEvent.Ui.UpdateBetaProgramStatus(false))

        // The profile endpoint is polled until the flag reads false, since the update reaches the
        // server asynchronously.
        assertTrue(AppDriver.waitFor {
            AccountScreens.call(backend.baseUrl(), "GET", "v1/profile/me", token).second.contains("\"is_beta_user\":false")
        })
    }

    @Test
    fun `deleting the account of a customer without subscription ends it at the stand-in`() {
        val host = personalInfo("ben.okafor@example.com", "CookWithBen22") as FragmentActivity
        assertTrue(AppDriver.tap(host, "personal_info_account_deletion_button_test_tag"))
        // The result of this wait is not asserted; single() on the next line fails if the sheet is
        // missing or attached twice.
        AppDriver.waitFor(2_000) { host.supportFragmentManager.fragments.any { it is AccountDeletionFragment } }
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<AccountDeletionFragment>().single()
        val root = sheet.requireDialog().window!!.decorView
        // The steps show once the subscription state is loaded (none counts as cancelled); deletion is asked for then
        assertTrue(AppDriver.texts(root).toString(), AppDriver.waitFor { "1. Subscription cancelled" in AppDriver.texts(root) })
        // The sheet's dialog root is passed because the delete button lives in the dialog window,
        // not in the activity's own view tree.
        assertTrue(AppDriver.tap(host, "delete_account_button_test_tag", root))
        // The confirmation is read from the title in the store's current state, not from the texts
        // on screen.
        assertTrue(AppDriver.waitFor { "Delete your account?" == sheet.storeHolder.store.currentState.dialogUiModel.title })

        sheet.storeHolder.store.accept(AccountDeletionEvent.Ui.RequestAccountDeletionConfirmationClick)

        assertTrue(AppDriver.waitFor { "Your account is deleted" == sheet.storeHolder.store.currentState.dialogUiModel.title })
        // After deletion the server refuses the login, and its request log must hold the deletion
        // request.
        assertNull(AccountScreens.login(backend.baseUrl(), "ben.okafor@example.com", "CookWithBen22"))
        assertTrue(backend.requests().any { it.startsWith("POST /api/customers/me/deletion-request") })
    }

}
