/*
 * Describes which sold-out change the dialog confirms: each action subtype names the recipe plus
 * any extra detail the change needs, while the confirm callback sits outside the serializable
 * action.
 */
package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Asks to confirm [action] on a sold-out item, which cannot be selected again afterwards.
 */
data class SoldOutConfirmationDialogRoute(
    val action: ActionToConfirm,
    val onConfirmation: () -> Unit = {},
) : Route {
    sealed class ActionToConfirm : Serializable {
        /**
         * Every action exposes its recipe, so the dialog can read it without checking the subtype.
         */
        abstract val recipeId: String

        data class ModifyAddonSubscription(
            override val recipeId: String,
            val isAddToSubscription: Boolean,
        ) : ActionToConfirm()

        data class RemoveAddon(override val recipeId: String) : ActionToConfirm()

        data class RemoveCourse(override val recipeId: String) : ActionToConfirm()

        data class UnpairAddon(
            override val recipeId: String,
            val addonPairingKey: Int,
        ) : ActionToConfirm()
    }
}
