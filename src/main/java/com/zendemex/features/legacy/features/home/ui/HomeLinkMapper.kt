package com.zendemex.features.legacy.features.home.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import javax.inject.Inject

/** Turns the links the home screen opens into the app screens they lead to. */
class HomeLinkMapper @Inject constructor() {

    /**
     * The view intent of the link: the app's own deep links open their screens, web links the
     * browser.
     */
    fun apply(intent: HomeNavigationIntents.OpenLink, context: Context): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(intent.deepLink.getOrEmpty()))
}
