package com.zendemex.route.deeplink.model.action

import java.io.Serializable
import kotlin.reflect.KClass

/**
 * A deep-link action for the menu (my deliveries) screen; all share the key [MenuAction].
 */
interface MenuAction : DeepLinkAction, Serializable {
    override val key: KClass<out DeepLinkAction>
        get() = MenuAction::class
}
