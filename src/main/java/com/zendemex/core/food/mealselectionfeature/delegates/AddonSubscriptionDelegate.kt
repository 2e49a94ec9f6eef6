/*
 * Callback for showing the add-on subscription dialog for a recipe.
 */
package com.zendemex.core.food.mealselectionfeature.delegates

interface AddonSubscriptionDelegate {
    fun onShowSubscriptionDialog(recipeId: String, isSubscribed: Boolean)
}
