/*
 * Lists the outcomes the storefront can act on after browsing closes, as a sealed set, so a when
 * over it needs no else branch.
 */
package com.zendemex.storefront.presentation.model

import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult

/**
 * Where to go after the browse-by-categories screen is dismissed.
 */
sealed interface DismissTarget {
    data object Self : DismissTarget
    data object Cart : DismissTarget
    data object Discard : DismissTarget

    data class Navigate(val screen: Screen) : DismissTarget {
        sealed interface Screen {
            data class ParentCategory(
                val parentCategoryId: String,
                val subcategoryId: String,
            ) : Screen

            data object CrossSelling : Screen
            data object BrowseRoot : Screen
        }
    }

    /**
     * Holds the route's result object itself rather than copying its fields.
     */
    data class MealChoiceDone(val data: BrowseCategoryResult.MealChoiceDone) : DismissTarget
}
