/*
 * Classifies a recipe as a course, a plain addon or a subscribable addon; only the last carries a
 * subscription status and quantities.
 */
package com.zendemex.core.food.mealselectionfeature

import com.zendemex.food.addonssubscription.AddonSubscriptionStatus

internal sealed interface SelectionItem {
    val recipeId: String

    data class Course(override val recipeId: String) : SelectionItem
    data class Addon(override val recipeId: String) : SelectionItem
    data class SubscribableAddon(
        override val recipeId: String,
        val addonSubscriptionStatus: AddonSubscriptionStatus,
        val selectedQuantity: Int,
        val preselectedQuantity: Int
    ) : SelectionItem
}
