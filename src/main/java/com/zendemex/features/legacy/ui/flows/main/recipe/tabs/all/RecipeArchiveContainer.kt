package com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all

/**
 * A screen that hosts the recipe archive as one of its tabs (the main screen), rather than on its own.
 */
interface RecipeArchiveContainer
