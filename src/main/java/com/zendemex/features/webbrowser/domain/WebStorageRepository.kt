package com.zendemex.features.webbrowser.domain

import android.webkit.CookieManager
import android.webkit.WebStorage
import javax.inject.Inject

/**
 * The data web pages keep in the app's web views: their local storage and cookies.
 */
class WebStorageRepository @Inject constructor() {

    /** Removes what the pages stored, e.g. when a page of a finished flow must not be resumed. */
    fun clearData() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
    }
}
