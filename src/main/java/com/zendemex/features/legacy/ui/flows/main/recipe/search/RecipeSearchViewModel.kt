/*
 * Runs the recipe search for RecipeSearchActivity and holds the filter state that
 * SearchFiltersDialogFragment edits. search stores the trimmed text and sorting, marks loading and
 * cancels any search still running. It then either replaces the state with the result or adds an
 * error message. applyFilters repeats the last search with the same text and sorting. The filter
 * categories and the combined filters object are created once per view model, so choices survive
 * across searches and across each opening of the filters dialog.
 */
package com.zendemex.features.legacy.ui.flows.main.recipe.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.cookbookrecipes.filter.ui.category.CookingTimeFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.category.CuisinesFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.category.EnergyFilterCategory
import com.zendemex.cookbookrecipes.filter.ui.category.IngredientsFilterCategory
import com.zendemex.cookbookrecipes.recipes.domain.GetRecipeFilterOptionsUseCase
import com.zendemex.cookbookrecipes.recipes.domain.RecipeFilterTrackingHelper
import com.zendemex.cookbookrecipes.recipes.domain.SearchRecipesTrackingHelper
import com.zendemex.cookbookrecipes.recipes.domain.model.RecipeFilterOptions
import com.zendemex.cookbookrecipes.recipes.filterNonBrokenRecipes
import com.zendemex.cookbookrecipes.search.ui.model.RecipeSearchFilters
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.sharedui.view.ErrorPlaceholderMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Searches the recipe archive: the typed text narrowed by the chosen filters, in the chosen sorting.
 * The filters screen changes [filters] and applies them.
 */
@HiltViewModel
class RecipeSearchViewModel @Inject constructor(
    private val recipeRepository: RecipeRepository,
    private val getRecipeFilterOptionsUseCase: GetRecipeFilterOptionsUseCase,
    private val searchTrackingHelper: SearchRecipesTrackingHelper,
    private val filterTrackingHelper: RecipeFilterTrackingHelper,
    private val errorHandler: ErrorHandler,
    private val errorPlaceholderMapper: ErrorPlaceholderMapper,
    stringProvider: StringProvider,
) : ViewModel() {

    /**
     * The categories are public because the filters dialog passes each one back into filters and
     * uses it to word its summary.
     */
    val cookingTime = CookingTimeFilterCategory(stringProvider)
    val energy = EnergyFilterCategory(stringProvider)
    val ingredients = IngredientsFilterCategory(stringProvider)
    val cuisines = CuisinesFilterCategory(stringProvider)

    /**
     * Mutated in place by the filters dialog. Each search reads it through applyTo at request
     * time.
     */
    val filters = RecipeSearchFilters(listOf(cookingTime, energy, ingredients, cuisines))

    private val _state = MutableStateFlow(RecipeSearchState())
    val state: StateFlow<RecipeSearchState> = _state.asStateFlow()

    /**
     * The last searched text and sorting, kept so applyFilters can repeat the search.
     */
    private var text: String = ""
    private var sorting: String = RecipeSearchQuery.DEFAULT_SORTING
    private var searchJob: Job? = null

    fun search(text: String, sorting: String = this.sorting) {
        this.text = text.trim()
        this.sorting = sorting
        _state.update { it.copy(isLoading = true, errorMessage = null) }
        // Cancelling first means only the newest request can write state, and an older answer
        // arriving late is dropped.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            try {
                val result = recipeRepository.search(filters.applyTo(RecipeSearchQuery(text = this@RecipeSearchViewModel.text, sorting = sorting))).await()
                val recipes = result.recipes.filterNonBrokenRecipes(shouldExcludeAddOn = false)
                // A success replaces the whole state, so isLoading and errorMessage fall back to
                // their defaults.
                _state.value = RecipeSearchState(recipes = recipes, total = result.total, hasSearched = true)
                // Tracks only searches with text. For example, "  " trims to empty and sends no
                // event.
                if (this@RecipeSearchViewModel.text.isNotEmpty()) {
                    searchTrackingHelper.sendRecipeSearchDoneEvent(this@RecipeSearchViewModel.text, recipes.isNotEmpty())
                }
            } catch (error: CancellationException) {
                // Rethrown so a cancelled search ends quietly instead of showing an error.
                throw error
            } catch (error: Exception) {
                Timber.e(error)
                // Keeps the previous recipes and total, only ending loading and adding the
                // placeholder's subtitle as the message.
                _state.update { it.copy(isLoading = false, errorMessage = errorPlaceholderMapper.apply(errorHandler.getErrorPlaceholderType(error)).subtitle) }
            }
        }
    }

    /** The filters screen was opened. */
    fun onFiltersOpened() = filterTrackingHelper.sendRecipeFilterClickEvent()

    /** The filters screen applied its filters: the search runs again with them. */
    fun applyFilters() {
        filterTrackingHelper.sendApplyFiltersEvent(filters.label())
        // Uses the stored text, not whatever the activity's field shows now.
        search(text, sorting)
    }

    /** The options of the list categories, loaded for the filters screen. */
    suspend fun filterOptions(): RecipeFilterOptions = getRecipeFilterOptionsUseCase.get(Unit).await()

    fun onRecipeOpened(recipeId: String, recipeName: String) =
        searchTrackingHelper.sendViewRecipeFromArchiveEvent(recipeId, recipeName, null)
}
