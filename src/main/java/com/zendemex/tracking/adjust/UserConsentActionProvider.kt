/*
 * Keeps a single boolean in private SharedPreferences: false until setActionTaken writes true,
 * which this class never clears.
 */
package com.zendemex.tracking.adjust

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remembers, across starts, that the user has answered the consent banner.
 */
@Singleton
class UserConsentActionProvider @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun hasUserTakenAction(): Boolean = preferences.getBoolean(KEY_ACTION_TAKEN, false)

    fun setActionTaken() {
        // apply updates memory at once and writes the file in the background, so a following
        // hasUserTakenAction already returns true.
        preferences.edit().putBoolean(KEY_ACTION_TAKEN, true).apply()
    }

    private companion object {
        const val PREFERENCES = "user_consent_action"
        const val KEY_ACTION_TAKEN = "action_taken"
    }
}
