package com.zendemex.route

import java.io.Serializable

/**
 * The address a [WebBrowserRoute] opens.
 */
sealed class BrowserUrl : Serializable {
    /** A complete address. */
    data class Full(val url: String) : BrowserUrl()

    /** A path on the app's own website, whose host comes from the app's settings. */
    data class HostLess(val path: String) : BrowserUrl()
}
