/*
 * Screen state holder for the nutritional card. load fetches the recipe through the use case on
 * the default schedulers. It then moves the state from Loading to Loaded, with the recipe's name
 * and nutrition, or logs the failure and moves to Error.
 */
package com.zendemex.features.food.nutritionalcard.ui

import androidx.lifecycle.ViewModel
import com.zendemex.features.food.nutritionalcard.ui.model.NutritionalCardState
import com.zendemex.food.recipe.api.domain.usecase.GetRecipeByIdUseCase
import com.zendemex.rx.extensions.withDefaultSchedulers
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Loads the recipe of the nutritional card and holds its nutrition values.
 */
@HiltViewModel
class NutritionalCardViewModel @Inject constructor(
    private val getRecipeByIdUseCase: GetRecipeByIdUseCase,
) : ViewModel() {

    /**
     * Holds every load's subscription so that onCleared can dispose of them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts as Loading, so the screen shows progress before the first load call returns.
     */
    private val mutableState = MutableStateFlow<NutritionalCardState>(NutritionalCardState.Loading)
    val state: StateFlow<NutritionalCardState> = mutableState

    /**
     * Called on first creation and on each retry from the activity. It resets to Loading first, so
     * a retry shows progress again.
     */
    fun load(recipeId: String) {
        mutableState.value = NutritionalCardState.Loading
        disposables.add(
            getRecipeByIdUseCase.get(GetRecipeByIdUseCase.Params(recipeId))
                .withDefaultSchedulers()
                .subscribe(
                    { recipe -> mutableState.value = NutritionalCardState.Loaded(recipe.name, recipe.nutrition) },
                    { error ->
                        Timber.e(error)
                        // Any failure ends as Error, the state in which the activity opens its
                        // retry dialog.
                        mutableState.value = NutritionalCardState.Error
                    },
                ),
        )
    }

    override fun onCleared() {
        // clear disposes of every held subscription, so a late result cannot write to the state
        // once the view model is gone.
        disposables.clear()
    }
}
