package com.zendemex.weekly.nav.bar.api

import android.content.Intent

/**
 * Use it to modify intents on the fly for weekly navigation bar
 */
interface NavBarIntentInterceptor {
    /**
     * Returns the intent to use in place of the one given.
     */
    fun intercept(intent: Intent): Intent
}
