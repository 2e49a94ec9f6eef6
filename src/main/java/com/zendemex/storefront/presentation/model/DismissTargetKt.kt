/*
 * Translates a browse-by-categories route result into a DismissTarget. Navigation screens are
 * copied one for one into the presentation's own Screen types, and a meal-choice result is passed
 * through whole.
 */
@file:JvmName("DismissTargetKt")

package com.zendemex.storefront.presentation.model

import com.zendemex.route.BrowseByCategoriesRoute.BrowseCategoryResult

/**
 * A plain Dismiss yields null, so callers treat null as no target; Self, Cart and Discard are
 * never produced here.
 */
internal fun BrowseCategoryResult.toNavigationState(): DismissTarget? = when (this) {
    is BrowseCategoryResult.Dismiss -> null
    is BrowseCategoryResult.Navigate -> DismissTarget.Navigate(screen.toNavigateScreen())
    is BrowseCategoryResult.MealChoiceDone -> DismissTarget.MealChoiceDone(this)
}

/**
 * With no else branch, adding a new route screen breaks compilation until it is mapped here.
 */
private fun BrowseCategoryResult.Navigate.Screen.toNavigateScreen(): DismissTarget.Navigate.Screen = when (this) {
    is BrowseCategoryResult.Navigate.Screen.ParentCategory ->
        DismissTarget.Navigate.Screen.ParentCategory(parentCategoryId, subcategoryId)
    is BrowseCategoryResult.Navigate.Screen.CrossSelling -> DismissTarget.Navigate.Screen.CrossSelling
    is BrowseCategoryResult.Navigate.Screen.BrowseRoot -> DismissTarget.Navigate.Screen.BrowseRoot
}
