/*
 * Converts a MenuAction from the deep-link model into a non-null StoreDeepLinkAction.
 */
package com.zendemex.core.food.store.api.navigation

import com.zendemex.route.deeplink.model.action.MenuAction
import com.zendemex.route.deeplink.model.action.StoreDeepLinkAction

interface StoreDeeplinkActionMapper {
    fun map(action: MenuAction): StoreDeepLinkAction
}
