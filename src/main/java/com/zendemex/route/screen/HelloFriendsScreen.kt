package com.zendemex.route.screen

import com.zendemex.navigation.Screen
import java.io.Serializable

/**
 * The referral (hello friends) tab.
 */
data object HelloFriendsScreen : Screen {

    /**
     * Where the referral screen was opened from ([origin]) and how ([type]), for its tracking.
     */
    data class EntryPointSource(
        val origin: String,
        val type: String,
    ) : Serializable {
        companion object {
            val EMPTY = EntryPointSource(origin = "", type = "")
        }
    }
}
