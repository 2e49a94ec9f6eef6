package com.zendemex.route.deeplink.model.action

import java.io.Serializable
import kotlin.reflect.KClass

/**
 * A deep-link action for the single-delivery (week) screen; all share the key
 * [SingleDeliveryAction]. Serializable, as the screen receives it in its arguments.
 */
interface SingleDeliveryAction : DeepLinkAction, Serializable {
    override val key: KClass<out DeepLinkAction>
        get() = SingleDeliveryAction::class
}
