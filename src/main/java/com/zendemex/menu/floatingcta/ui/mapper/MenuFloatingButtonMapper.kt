/*
 * Turns a floating button state into its UI model by choosing a localised string key and reading
 * it from the string provider. Only the meal-count state gives a disabled button. Hidden maps to
 * the empty model.
 */
package com.zendemex.menu.floatingcta.ui.mapper

import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel

class MenuFloatingButtonMapper(
    private val stringProvider: StringProvider,
    private val autoSaveFeatureFlag: AutoSaveFeatureFlagState
) {
    operator fun invoke(type: MenuFloatingCTAButtonType): MenuFloatingCTAButtonUiModel =
        when (type) {
            is MenuFloatingCTAButtonType.SelectNumberOfMeals ->
                MenuFloatingCTAButtonUiModel.Default(
                    isEnabled = false,
                    title = getRemote(getSelectNumberOfMealsKey(type.numberOfRemainingMeals))
                        .replace("[meals]", type.numberOfRemainingMeals.toString(), false)
                )

            is MenuFloatingCTAButtonType.NoSelectionChanges ->
                MenuFloatingCTAButtonUiModel.Default(
                    isEnabled = true,
                    title = getRemote("browseByCategories.crossSelling.nextTimeCTA")
                )

            is MenuFloatingCTAButtonType.ConfirmOrder ->
                MenuFloatingCTAButtonUiModel.Default(
                    isEnabled = true,
                    title = if (autoSaveFeatureFlag.isEnabled()) {
                        // The feature flag is read on every mapping, so the label follows its
                        // current value. While the flag is on, the key depends on isMealSelection.
                        getRemote(applangaKey(type))
                    } else {
                        getRemote("editableOrderSummary.floatingButton.confirmOrder")
                    }
                )

            is MenuFloatingCTAButtonType.Hidden -> MenuFloatingCTAButtonUiModel.EMPTY
        }

    private fun applangaKey(confirmOrder: MenuFloatingCTAButtonType.ConfirmOrder) =
        if (confirmOrder.isMealSelection) {
            "editableOrderSummary.floatingButton.continueToMarket"
        } else {
            "editableOrderSummary.floatingButton.goToMenu"
        }

    /**
     * Only a count of exactly one gets the singular key; zero and larger counts get the plural
     * one. The caller then replaces the literal "[meals]" placeholder case-sensitively. For
     * example, 3 picks the plural string and puts "3" in place of the placeholder.
     */
    private fun getSelectNumberOfMealsKey(numberOfRemainingMeals: Int): String =
        if (numberOfRemainingMeals == 1) {
            "editableOrderSummary.floatingButton.selectMeal"
        } else {
            "editableOrderSummary.floatingButton.selectMeals"
        }

    /**
     * Every title goes through this one lookup, and no fallback string is applied here.
     */
    private fun getRemote(key: String): String = stringProvider.getString(key)
}
