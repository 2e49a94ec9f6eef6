/*
 * Turns the confirmation screen's navigation intents into calls on the given activity: it either
 * starts the mail app or puts the error fragment on screen. The middleware delegate also calls
 * emailAppIntent to check, ahead of time, whether any app can handle that intent.
 */
package com.zendemex.features.passwordlesslogin.confirmation.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.zendemex.features.passwordlesslogin.error.ui.screen.PasswordlessLoginErrorFragment
import timber.log.Timber

class ConfirmPasswordlessLoginRequestNavigator(
    private val activity: FragmentActivity,
) {
    fun navigate(intent: ConfirmPasswordlessLoginRequestNavigationIntents) {
        when (intent) {
            ConfirmPasswordlessLoginRequestNavigationIntents.OpenEmailApp -> try {
                // FLAG_ACTIVITY_NEW_TASK starts the mail app in its own task instead of on top of
                // this activity's task.
                activity.startActivity(emailAppIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // When no app handles the intent, the tap has no visible result and only logs a
                // warning.
                Timber.w(e, "No mail app to open")
            }

            // Replacing android.R.id.content covers the activity's whole content area. The back
            // stack entry, named after the fragment class, lets Back return to the previous
            // screen.
            ConfirmPasswordlessLoginRequestNavigationIntents.OpenErrorScreen ->
                activity.supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, PasswordlessLoginErrorFragment())
                    .addToBackStack(PasswordlessLoginErrorFragment::class.java.simpleName)
                    .commit()
        }
    }

    companion object {
        /**
         * ACTION_MAIN with CATEGORY_APP_EMAIL opens a mail app's main screen rather than a
         * compose-mail screen.
         */
        fun emailAppIntent(): Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL)
    }
}
