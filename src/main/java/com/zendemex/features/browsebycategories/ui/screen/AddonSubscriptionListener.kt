/*
 * Callback for starting the subscription footer flow for one recipe, given whether it is already
 * subscribed.
 */
package com.zendemex.features.browsebycategories.ui.screen

interface AddonSubscriptionListener {
    fun startSubscriptionFooterFlow(recipeId: String, isSubscribed: Boolean)
}
