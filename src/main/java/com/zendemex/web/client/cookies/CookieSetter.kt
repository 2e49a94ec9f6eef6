package com.zendemex.web.client.cookies

import android.net.Uri
import android.webkit.CookieManager
import javax.inject.Inject

/**
 * Sets and clears the cookies the app's web pages read: the customer's tokens on the page's host.
 */
class CookieSetter @Inject constructor() {

    private val cookieManager: CookieManager get() = CookieManager.getInstance()

    /** Sets [name]=[value] for the host of [url]. */
    fun setCookie(url: String, name: String, value: String) {
        val host = Uri.parse(url).host ?: return
        cookieManager.setCookie(url, "$name=$value; domain=$host; path=/")
    }

    fun clearCookies() {
        cookieManager.removeAllCookies(null)
    }
}
