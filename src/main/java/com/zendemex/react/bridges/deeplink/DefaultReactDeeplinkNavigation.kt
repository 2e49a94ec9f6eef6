/*
 * Implements ReactDeeplinkNavigation by passing both calls, with the path unchanged, straight to
 * Navigation; it adds no checks or state.
 */
package com.zendemex.react.bridges.deeplink

import com.zendemex.react.api.ReactDeeplinkNavigation
import com.galtezo.navigation.Navigation

class DefaultReactDeeplinkNavigation(
    private val navigation: Navigation,
) : ReactDeeplinkNavigation {

    override fun executeDeepLink(path: String) {
        navigation.executeDeepLink(path)
    }

    override fun sendDeepLinkEvent(path: String) {
        navigation.sendDeepLinkEvent(path)
    }
}
