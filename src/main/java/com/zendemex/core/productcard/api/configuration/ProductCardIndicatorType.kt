/*
 * Chooses which indicator a card carries: none, social actions, or nudges, each with its own
 * toggles.
 */
package com.zendemex.core.productcard.api.configuration

sealed interface ProductCardIndicatorType {

    data object None: ProductCardIndicatorType

    /**
     * Unlike Nudges, these flags are mutable and default to false, so a bare SocialAction()
     * enables neither share nor favorite.
     */
    data class SocialAction(
        var showShare: Boolean = false,
        var showFavorite: Boolean = false,
    ): ProductCardIndicatorType

    data class Nudges(
        val showCustomization: Boolean,
        val showPairing: Boolean,
        val isEditMode: Boolean,
    ): ProductCardIndicatorType

}
