package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the recipe rating sheet.
 */
data object RecipeRatingRoute : Route
