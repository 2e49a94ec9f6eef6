/*
 * Loads the archive's default recipe query once on creation and exposes the recipes and any error
 * placeholder as state flows. The view reads both and calls load again to retry.
 */
package com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.cookbookrecipes.recipes.filterNonBrokenRecipes
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import com.zendemex.sharedui.view.ErrorPlaceholderUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * The recipe archive: its newest meals (add-ons and incomplete recipes left out). A failed load gives its error
 * placeholder, from which [load] tries again.
 */
@HiltViewModel
class RecipeArchiveViewModel @Inject constructor(
    private val recipeRepository: RecipeRepository,
    private val errorHandler: ErrorHandler,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper,
) : ViewModel() {

    private val _recipes = MutableStateFlow<List<Recipe>>(emptyList())
    val recipes: StateFlow<List<Recipe>> = _recipes.asStateFlow()

    /**
     * Non-null only after a failed load, and cleared at the start of the next one.
     */
    private val _error = MutableStateFlow<ErrorPlaceholderUiModel?>(null)
    val error: StateFlow<ErrorPlaceholderUiModel?> = _error.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Cleared before the request, so the view leaves the placeholder while retrying.
        _error.value = null
        viewModelScope.launch {
            try {
                // Uses the default query and excludes add-ons, unlike the search screen. On
                // failure the previous list is kept.
                _recipes.value = recipeRepository.search(RecipeSearchQuery()).await().recipes.filterNonBrokenRecipes(shouldExcludeAddOn = true)
            } catch (error: Exception) {
                Timber.e(error)
                // Maps the error to its placeholder type, then to the model the view shows.
                _error.value = errorPlaceholderMapper.apply(errorHandler.getErrorPlaceholderType(error))
            }
        }
    }
}
