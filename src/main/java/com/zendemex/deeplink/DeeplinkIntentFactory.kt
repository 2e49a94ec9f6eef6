package com.zendemex.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Builds the intents that open the main screen on a deep link. The main screen reads the
 * [DeepLink] from the `DEEP_LINK` extra and the link's text from `URL`. The main activity is named
 * by class name, so deep-link code does not depend on the main screen's code.
 */
class DeeplinkIntentFactory @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /** Opens the main screen on [deepLink]; [source] is the link that asked for it ("" if none). */
    fun createMainIntent(deepLink: DeepLink, source: String = ""): Intent =
        mainIntent(context).putExtra(EXTRA_DEEP_LINK, deepLink).putExtra(EXTRA_URL, source)

    /** Opens the main screen on [deepLink] from a screen's [context]. */
    fun createMainIntent(deepLink: DeepLink, context: Context): Intent =
        mainIntent(context).putExtra(EXTRA_DEEP_LINK, deepLink).putExtra(EXTRA_URL, "")

    /** Opens the main screen on [deepLinkTarget]; [source] is the link that asked for it. */
    fun createDeepLinkIntent(deepLinkTarget: DeepLinkTarget, source: String = ""): Intent =
        createMainIntent(deepLinkTarget, source)

    /** Opens the main screen with a link no deep-link path knows, as the intent's data. */
    fun createMainIntent(uri: Uri): Intent = mainIntent(context).setData(uri)

    /** Opens the activity named [className] on [uri]: a feature's own screen that deep-link code does not depend on. */
    fun createActivityIntent(className: String, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).setClassName(context, className)

    private fun mainIntent(context: Context) = Intent()
        .setClassName(context, MAIN_ACTIVITY)
        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

    companion object {
        const val MAIN_ACTIVITY = "com.zendemex.features.legacy.ui.flows.main.MainActivity"
        const val EXTRA_DEEP_LINK = "DEEP_LINK"
        const val EXTRA_URL = "URL"
    }
}
