/*
 * Models what a product card shows as its indicator: nothing, nudges, or social actions.
 */
package com.zendemex.core.productcard.domain.model

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityInfo
import com.zendemex.domain.menu.model.AddonsPairing

sealed interface ProductCardIndicatorInfo {

    data object None : ProductCardIndicatorInfo

    /**
     * Both nudge parts are nullable, so either can be absent while the week mode is always set.
     */
    data class Nudges(
        val customization: Customization?,
        val pairing: AddonsPairing?,
        val mode: WeekMode,
    ) : ProductCardIndicatorInfo {
        /**
         * The modularity info may be null even though both course flags are always present.
         */
        data class Customization(
            val info: RecipeModularityInfo?,
            val isCourseSelected: Boolean,
            val isCourseSoldOut: Boolean,
        )
    }

    data class SocialActions(
        val showShare: Boolean,
        val favorite: Favorite,
    ) : ProductCardIndicatorInfo {
        /**
         * Visibility is a separate flag from the product name and id it refers to.
         */
        data class Favorite(
            val isVisible: Boolean,
            val productName: String,
            val productId: String,
        )
    }
}
