package com.zendemex.feature.food.customizationdrawer.ui.model

/**
 * What the customization drawer shows: nothing yet, the recipe with its variations and pairings,
 * or, once added, the answer it hands back as it closes.
 */
sealed class CustomizationDrawerState {
    data object Loading : CustomizationDrawerState()
    data class Loaded(val uiModel: CustomizationDrawerUiModel) : CustomizationDrawerState()
    data class DismissedAfterAdding(val actions: CustomizationDrawerActions) : CustomizationDrawerState()
}
