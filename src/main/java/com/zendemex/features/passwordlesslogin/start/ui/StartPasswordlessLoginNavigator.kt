/*
 * Maps each start-screen navigation intent to a fragment and shows it in place of the activity's
 * content, adding it to the back stack so that Back returns to the sign-in screen.
 */
package com.zendemex.features.passwordlesslogin.start.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.passwordlesslogin.confirmation.ui.screen.ConfirmPasswordlessLoginFragment
import com.zendemex.features.passwordlesslogin.error.ui.screen.PasswordlessLoginErrorFragment

/**
 * Opens the screens that follow the passwordless sign-in request in the hosting activity.
 */
class StartPasswordlessLoginNavigator(
    private val activity: FragmentActivity,
) {
    fun navigate(intent: StartPasswordlessLoginNavigationIntents) {
        when (intent) {
            is StartPasswordlessLoginNavigationIntents.OpenConfirmationScreen ->
                show(ConfirmPasswordlessLoginFragment.newInstance(intent.email, intent.redirectUrl))

            is StartPasswordlessLoginNavigationIntents.OpenErrorScreen -> show(PasswordlessLoginErrorFragment())
        }
    }

    /**
     * Each screen replaces android.R.id.content, and its back stack entry is named by its class's
     * simple name, for example "ConfirmPasswordlessLoginFragment".
     */
    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }
}
