/*
 * Turns a DeepLink.MenuTab, and no other DeepLink subtype, into a non-null DeepLinkTarget.
 */
package com.zendemex.core.food.store.api.navigation

import com.zendemex.route.deeplink.model.DeepLink
import com.zendemex.route.deeplink.model.DeepLinkTarget

interface StoreLegacyDeeplinkMapper {
    fun map(deepLink: DeepLink.MenuTab): DeepLinkTarget
}
