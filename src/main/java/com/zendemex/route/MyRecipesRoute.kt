package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens my recipes (past deliveries' recipes).
 */
data object MyRecipesRoute : Route
