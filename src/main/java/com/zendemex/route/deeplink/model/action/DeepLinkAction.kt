package com.zendemex.route.deeplink.model.action

import kotlin.reflect.KClass

/**
 * Something a deep link asks an already open screen to do (open a week, a category, a drawer).
 * Screens ask for the actions of one kind; [key] is that kind.
 */
interface DeepLinkAction {
    val key: KClass<out DeepLinkAction>
}
