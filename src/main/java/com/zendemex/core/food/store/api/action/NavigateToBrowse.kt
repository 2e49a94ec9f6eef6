package com.zendemex.core.food.store.api.action

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.route.BrowseByCategoriesRoute

/**
 * A widget asks the store to open browse by categories with [route].
 */
data class NavigateToBrowse(val route: BrowseByCategoriesRoute) : Action
