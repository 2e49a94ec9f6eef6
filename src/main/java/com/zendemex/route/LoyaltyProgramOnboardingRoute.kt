package com.zendemex.route

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.zendemex.navigation.Route

/**
 * Opens the loyalty program onboarding in [openMode]; [launcher] gets its result.
 */
data class LoyaltyProgramOnboardingRoute(
    val openMode: OpenMode,
    val launcher: ActivityResultLauncher<Intent>? = null,
) : Route {
    enum class OpenMode {
        AUTO,
        MANUAL,
    }
}
