package com.zendemex.core.challenge.data.datasource

import android.content.SharedPreferences

/**
 * The completed actions the app counted per challenge, kept on the device.
 */
class DiskHelloFriendsChallengeDataSource(private val preferences: SharedPreferences) {

    /**
     * 0 for a challenge nothing was counted for.
     */
    fun readCompletedActions(challengeId: String): Int = preferences.getInt(key(challengeId), 0)

    fun persistCompletedActions(challengeId: String, completedActions: Int) {
        preferences.edit().putInt(key(challengeId), completedActions).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    private fun key(challengeId: String) = "$KEY_COMPLETED_ACTIONS$challengeId"

    companion object {
        const val PREFERENCES_NAME = "hello_friends_challenges"
        private const val KEY_COMPLETED_ACTIONS = "completed_actions_"
    }
}
