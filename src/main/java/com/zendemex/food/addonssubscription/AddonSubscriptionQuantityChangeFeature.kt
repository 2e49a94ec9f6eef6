/*
 * Describes a hook called when an add-on's quantity changes. It receives the add-on's recipe,
 * week, subscription, status and selection details, along with the name of the screen where the
 * change happened.
 */
package com.zendemex.food.addonssubscription

public interface AddonSubscriptionQuantityChangeFeature {
    public fun onQuantityChanged(addon: Addon, screenName: String)

    public data class Addon(
        val recipeId: String,
        val weekId: String,
        val subscriptionId: String,
        val addonSelectionInfo: SelectionInfo,
        val status: AddonSubscriptionStatus
    )

    public data class SelectionInfo(
        val action: Action,
        val selectedQuantity: Int,
        val preselectedQuantity: Int
    )

    public enum class Action {
        ADD, INCREASE_QUANTITY, DECREASE_QUANTITY
    }
}
