/*
 * Handles a share tap by loading the recipe for the given id. It then records a share event using
 * the current screen name and the recipe's name and id, and asks the attached view to share that
 * recipe. The screen provider is lateinit, so it has to be set before any load result arrives.
 */
package com.zendemex.cookbookrecipes.share.ui

import com.zendemex.cookbookrecipes.recipes.domain.SearchRecipesTrackingHelper
import com.zendemex.cookbookrecipes.share.ui.model.UiModelListContainer
import com.zendemex.food.recipe.api.domain.usecase.GetRecipeByIdUseCase
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.rx.extensions.withDefaultSchedulers

class RecipeSharePresenter(
    private val getRecipeByIdUseCase: GetRecipeByIdUseCase,
    private val trackingHelper: SearchRecipesTrackingHelper
) : BasePresenter<RecipeShareContract.View>(), OnShareClickListener {

    private lateinit var uiModelListContainer: UiModelListContainer
    private lateinit var trackingScreenProvider: TrackingScreenProvider

    fun setUiModelListContainer(uiModelListContainer: UiModelListContainer) {
        this.uiModelListContainer = uiModelListContainer
    }

    fun setTrackingScreenProvider(trackingScreenProvider: TrackingScreenProvider) {
        this.trackingScreenProvider = trackingScreenProvider
    }

    /**
     * Each tap starts its own load, so tapping twice quickly produces two tracking events and two
     * share requests.
     */
    override fun onShareClick(recipeId: String) {
        getRecipeByIdUseCase.get(GetRecipeByIdUseCase.Params(recipeId)).withDefaultSchedulers()
            .subscribeToDisposeLater {
                // The event is sent before the view check, so it is recorded even when no view is
                // attached anymore.
                trackingHelper.sendRecipeShareEvent(trackingScreenProvider.screenName, it.name, it.id)
                view?.shareRecipe(it)
            }
    }
}
