package com.zendemex.usercentrics.api

import android.content.Context

/**
 * Asks the user for tracking consent through the Usercentrics consent banners and applies the
 * choices to the app's tracking.
 */
interface UsercentricsConsentCollector {

    /**
     * Shows the first consent banner when consent still has to be collected, otherwise applies
     * the stored consents; [onActionTaken] runs once the consents are settled.
     */
    fun collectConsent(context: Context, onActionTaken: () -> Unit)

    /** Shows the detailed (second layer) consent settings. */
    fun showSecondBanner(context: Context)

    /** Applies every consent the user gave, e.g. after they were changed in the settings. */
    fun applyAllConsent()
}
