/*
 * Events of the subscribe drawer: Ui events come from the screen, Internal ones from the
 * middleware delegate.
 */
package com.zendemex.features.food.addonssubscription.subscribe.model

import com.zendemex.features.food.addonssubscription.domain.model.AddonSubscriptionFeatureAction
import com.zendemex.food.menu.api.WeekId

sealed interface AddonsSubscriptionEvent {
    sealed interface Ui : AddonsSubscriptionEvent {
        data class Init(val weekId: WeekId, val recipeId: String, val screenName: String) : Ui
        data class Subscribe(
            val recipeId: String,
            val weekId: WeekId,
            val quantityChosen: Int,
            val preselectedQuantity: Int,
            val screenName: String,
        ) : Ui
    }

    sealed interface Internal : AddonsSubscriptionEvent {
        /**
         * Loaded echoes the week, recipe and screen of the load command beside the model, SKU and
         * type.
         */
        data class Loaded(
            val model: SubscribeDrawerUiModel,
            val sku: String,
            val addonType: String,
            val weekId: WeekId,
            val recipeId: String,
            val screenName: String,
        ) : Internal
        /**
         * Saved carries the answer for the caller. The delegate sends null when the load fails.
         */
        data class Saved(val action: AddonSubscriptionFeatureAction?) : Internal
        data object Ignore : Internal
    }
}
