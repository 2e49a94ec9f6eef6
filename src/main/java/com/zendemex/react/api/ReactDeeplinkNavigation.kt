/*
 * Declares running a deep link path and sending that path as an event.
 */
package com.zendemex.react.api

interface ReactDeeplinkNavigation {
    fun executeDeepLink(path: String)

    fun sendDeepLinkEvent(path: String)
}
