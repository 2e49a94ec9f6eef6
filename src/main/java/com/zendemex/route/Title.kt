package com.zendemex.route

import java.io.Serializable

/**
 * The title a [WebBrowserRoute] shows.
 */
sealed class Title : Serializable {
    /** Shown as is. */
    data class Text(val text: String) : Title()

    /** A localisation key, looked up when shown. */
    data class Localised(val key: String) : Title()
}
