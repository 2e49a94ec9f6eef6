package com.zendemex.domain.toggles

/**
 * Developer switches of the app (set in its debug tools).
 */
interface DevSettings {
    /** Whether the app's web views show the overlay that logs their pages' mobile actions. */
    fun isMobileWebViewActionsDebugModeEnabled(): Boolean
}
