/*
 * Nests the analytics events under Ui, so the sheet sends its tap and scroll tracking through the
 * same event type as Init.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model

import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId

/**
 * The category drawer's events: [Ui] from the sheet, [Internal] from its middleware.
 */
sealed class CategoryDrawerEvent {

    sealed class Ui : CategoryDrawerEvent() {
        data class Init(val weekId: WeekId) : Ui()

        sealed class Analytics : Ui() {
            data class ScrolledToEnd(val weekId: WeekId) : Analytics()

            /**
             * Bundles every value the tap reports; only subcategoryId may be null.
             */
            data class SubCategoryClick(
                val weekId: WeekId,
                val subscriptionPreset: String,
                val categoryId: String,
                val subcategoryId: String?,
                val position: Int,
                val parentPosition: Int,
                val categoryLabel: String,
                val subCategoryLabel: String,
                val screen: Screen,
            ) : Analytics()
        }
    }

    sealed class Internal : CategoryDrawerEvent() {
        /**
         * Holds the rows that CategoryDrawerUiModelMapper built from the week's parent categories.
         */
        data class InitialDataLoaded(val subcategories: List<CategoryDrawerUiModel>) : Internal()
        /**
         * message is text already fetched from the string provider.
         */
        data class InitialDataError(val message: String) : Internal()
        data object Ignored : Internal()
    }
}
