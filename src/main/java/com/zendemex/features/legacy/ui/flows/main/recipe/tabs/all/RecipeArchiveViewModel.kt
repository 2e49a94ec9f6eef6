package com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.cookbookrecipes.recipes.filterNonBrokenRecipes
import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * The recipe archive: its newest meals (add-ons and incomplete recipes left out).
 */
@HiltViewModel
class RecipeArchiveViewModel @Inject constructor(
    private val recipeRepository: RecipeRepository,
) : ViewModel() {

    private val _recipes = MutableStateFlow<List<Recipe>>(emptyList())
    val recipes: StateFlow<List<Recipe>> = _recipes.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                _recipes.value = recipeRepository.search(RecipeSearchQuery()).await().recipes.filterNonBrokenRecipes(shouldExcludeAddOn = true)
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }
}
