/*
 * Keeps the active recipe sort key in memory and keeps it in step with the repository. The key is
 * loaded on attach and again on restart, and falls back to "-date" when nothing is stored.
 * Applying a new key saves it first and asks the search listener to reload once the save
 * completes. The reload listener must be set before onApplySort is called.
 */
package com.zendemex.cookbookrecipes.sort.ui

import com.zendemex.cookbookrecipes.recipes.domain.SearchRecipesTrackingHelper
import com.zendemex.cookbookrecipes.search.ui.RecipeSearchReloadContract
import com.zendemex.cookbookrecipesearch.ui.RecipeSortContract
import com.zendemex.food.recipe.api.domain.repository.RecipeSortRepository
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.rx.extensions.withDefaultSchedulers

class RecipeSortPresenter(
    private val trackingHelper: SearchRecipesTrackingHelper,
    private val sortRecipeRepository: RecipeSortRepository
) : BasePresenter<RecipeSortContract.View>(), RecipeSortContract.Provider {

    /**
     * This stays unset until a load succeeds or completes empty, and reading it earlier throws.
     */
    private lateinit var currentSorting: String
    private lateinit var userActionListener: RecipeSearchReloadContract.UserActionListener

    fun getCurrentSorting(): String = currentSorting

    override fun onPostAttach() {
        loadCachedSorting()
    }

    fun setSearchReloadListener(listener: RecipeSearchReloadContract.UserActionListener) {
        userActionListener = listener
    }

    fun onSortClick() {
        view?.showSortDialog(currentSorting)
    }

    /**
     * The in-memory key changes at once, but the search reload waits until the save has finished,
     * so the reload reads the saved key.
     */
    fun onApplySort(newSorting: String) {
        currentSorting = newSorting
        cacheFilters()
        trackingHelper.sendSortRecipesEvent(getCurrentSorting())
    }

    /**
     * This re-reads the stored key and overwrites whatever is in memory when the load finishes.
     */
    fun onRestart() {
        loadCachedSorting()
    }

    private fun loadCachedSorting() {
        sortRecipeRepository.getSorting().withDefaultSchedulers().subscribeToDisposeLater(
            onSuccess = {
                currentSorting = it
            },
            onError = {},
            onComplete = {
                currentSorting = "-date"
            }
        )
    }

    private fun cacheFilters() {
        sortRecipeRepository.saveSorting(currentSorting)
            .withDefaultSchedulers()
            .doOnComplete {
                userActionListener.reloadSearch()
            }
            .subscribeToDisposeLater()
    }
}
