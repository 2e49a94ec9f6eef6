/*
 * Describes the onboarding screen's text, its button label, and a list of items, each with a
 * title, description and icon id.
 */
package com.zendemex.feature.editdelivery.onboarding.ui.model

data class OnboardingUiModel(
    val title: String,
    val subtitle: String,
    val items: List<EditDeliveryOnboardingItemUiModel>,
    val buttonText: String
) {
    companion object {
        /**
         * Blank content with no items.
         */
        val EMPTY = OnboardingUiModel("", "", listOf(), "")
    }

    data class EditDeliveryOnboardingItemUiModel(
        val title: String,
        val description: String,
        val iconId: Int
    )
}
