/*
 * Carries the body's callbacks from the fragment and exposes them again under the names the body's
 * sections read. Most of those names are getters that return the constructor lambda itself. The
 * translation one adapts its argument, and the two swipe callbacks do nothing.
 */
package com.zendemex.features.food.productdetails.ui.view.details

import com.zendemex.features.food.productdetails.ui.analytics.key.ProductDetailsSectionVisibilityEventKey
import com.zendemex.features.food.productdetails.ui.model.details.DescriptionUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState

/**
 * What the sheet's body hands on to its fragment. The body reads its sections' callbacks under their own
 * names, which point at the fragment's.
 */
class ProductDetailsCallbacks(
    val onTranslate: (String) -> Unit,
    val onHighlightedContentClick: () -> Unit,
    val onAccordionOpenChange: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit,
    val onAccessoryClick: (String) -> Unit,
    val onPairingTileClick: (String, Int) -> Unit,
    val onAddonSubscriptionCheckboxClick: (RecipePairingSelectionState) -> Unit,
    val onInstructionForRecipeVariationsIconClick: () -> Unit,
    val onRestrictedInformationSelectionBarButtonClick: () -> Unit,
    val onRestrictedInformationSelectionBarClose: () -> Unit,
    val onFreeRecipeTileClick: (String) -> Unit,
    val onCloseButtonClicked: () -> Unit = {}
) {
    // Built once per instance, it unwraps the TranslationInfo and passes only its textToTranslate
    // to onTranslate.
    val onTranslationClicked: (DescriptionUiModel.TranslationInfo) -> Unit = { onTranslate(it.textToTranslate) }
    val onCookingStepsClicked: () -> Unit get() = onHighlightedContentClick
    val trackSectionVisibility: (ProductDetailsSectionVisibilityEventKey.Section) -> Unit get() = onAccordionOpenChange
    val onCustomizationTileClicked: (String) -> Unit get() = onAccessoryClick
    val onCustomizationSwiped: () -> Unit = {}
    val onPairingTileClicked: (String, Int) -> Unit get() = onPairingTileClick
    val onPairingCheckBoxClicked: (RecipePairingSelectionState) -> Unit get() = onAddonSubscriptionCheckboxClick
    val onPairingSwiped: () -> Unit = {}
    val onAddonWarningPillHide: () -> Unit get() = onRestrictedInformationSelectionBarClose

    companion object {
        /**
         * One shared instance whose ten required callbacks all do nothing, with
         * onCloseButtonClicked left at its empty default; ProductDetailsState.EMPTY uses it.
         */
        val EMPTY = ProductDetailsCallbacks({}, {}, {}, {}, { _, _ -> }, {}, {}, {}, {}, {})
    }
}
