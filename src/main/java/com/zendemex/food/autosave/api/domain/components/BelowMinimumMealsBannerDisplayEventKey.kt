/*
 * Key for the event of the below-minimum-meals banner being displayed.
 */
package com.zendemex.food.autosave.api.domain.components

data object BelowMinimumMealsBannerDisplayEventKey : AutoSaveEventKey
