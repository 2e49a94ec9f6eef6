package com.zendemex.sharedui.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Intents into the app store.
 */
object StoreUtils {

    private const val MARKET_URI = "market://details?id="
    private const val WEB_STORE_URI = "https://play.google.com/store/apps/details?id="

    /**
     * Opens this app's store page: in the store app when one is installed, else on the web.
     */
    fun getPlayStoreIntent(context: Context): Intent {
        val packageName = context.packageName
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI + packageName))
        val hasStoreApp = context.packageManager
            .queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY)
            .isNotEmpty()
        return if (hasStoreApp) {
            marketIntent
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(WEB_STORE_URI + packageName))
        }
    }
}
