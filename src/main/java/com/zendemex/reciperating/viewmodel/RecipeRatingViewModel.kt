/*
 * Holds the recipe-rating screen state as a StateFlow that starts as Loading and moves to Data
 * once recipes arrive. The header model is built once by the mapper and shared by both states.
 * loadRecipes collects the provider's flow on the injected dispatcher and writes each emission
 * into the state.
 */
package com.zendemex.reciperating.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendemex.reciperating.domain.RecipeRatingDataProvider
import com.zendemex.reciperating.ui.mapper.RecipeHeaderUiModelMapper
import com.zendemex.reciperating.ui.model.RecipeRatingHeaderUiModel
import com.zendemex.reciperating.ui.model.RecipeRatingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class RecipeRatingViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val recipeHeaderUiModelMapper: RecipeHeaderUiModelMapper,
    private val recipeRatingDataProvider: RecipeRatingDataProvider,
) : ViewModel() {

    /**
     * Though lazy, this is evaluated during construction, because the initial state below reads
     * it.
     */
    private val recipeHeaderUiModel: RecipeRatingHeaderUiModel by lazy {
        recipeHeaderUiModelMapper.apply()
    }
    /**
     * Starting in Loading lets collectors render the header before any recipes arrive.
     */
    private val _recipeState = MutableStateFlow<RecipeRatingState>(RecipeRatingState.Loading(recipeHeaderUiModel))
    val recipeState: StateFlow<RecipeRatingState> = _recipeState.asStateFlow()

    fun loadRecipes() {
        // The collection lives in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(dispatcher) {
            // Each emitted recipe list replaces the state with a new Data that carries the same
            // header instance.
            recipeRatingDataProvider.provide(Unit)
                .flowOn(dispatcher)
                .map { recipes ->
                    RecipeRatingState.Data(
                        recipeHeaderUiModel,
                        recipes
                    )
                }.collect { _recipeState.value = it }
        }
    }
}
