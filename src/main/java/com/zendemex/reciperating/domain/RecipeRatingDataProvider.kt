/*
 * Supplies recipe rating items as a Flow of lists; the Unit parameter carries no input.
 */
package com.zendemex.reciperating.domain

import com.zendemex.reciperating.ui.model.RecipeRatingItemUiModel
import kotlinx.coroutines.flow.Flow

interface RecipeRatingDataProvider {
    fun provide(params: Unit): Flow<List<RecipeRatingItemUiModel>>
}
