package com.zendemex.performance.flow

/**
 * Loading the favourite recipes of a menu.
 */
class LoadMenuRecipeFavorites : TraceFlow(traceName = "load_menu_recipe_favorites")
