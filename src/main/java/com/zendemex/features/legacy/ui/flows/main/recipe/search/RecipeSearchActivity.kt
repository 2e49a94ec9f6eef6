/*
 * Runs a recipe search screen: a text field, search and filter buttons, a result summary and the
 * list of found recipes. The search itself lives in RecipeSearchViewModel, which this activity
 * shares with SearchFiltersDialogFragment, so filter changes reach the same search. Sorting is
 * driven by RecipeSortPresenter, which asks this activity to show the sort sheet and to search
 * again. The typed text is held in Compose state here and saved across recreation, while results
 * live in the view model's state flow. Both presenters are attached in onCreate and detached in
 * onDestroy.
 */
package com.zendemex.features.legacy.ui.flows.main.recipe.search

import com.zendemex.cookbookrecipes.share.ui.RecipeSharePresenter
import com.zendemex.cookbookrecipes.share.ui.RecipeShareView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.cookbookrecipes.recipes.ui.view.RecipeListRow
import com.zendemex.cookbookrecipes.search.ui.RecipeSearchReloadContract
import com.zendemex.cookbookrecipes.search.ui.view.SearchNoResultsView
import com.zendemex.cookbookrecipes.search.ui.view.SearchResultsView
import com.zendemex.cookbookrecipes.sort.ui.RecipeSortPresenter
import com.zendemex.cookbookrecipes.sort.ui.screen.SortRecipesBottomSheetDialogFragment
import com.zendemex.cookbookrecipesearch.ui.RecipeSortContract
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.RecipeCookingStepsActivityRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The recipe archive's search: text, filters and sorting; each recipe found opens its cooking steps.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class RecipeSearchActivity :
    Hilt_RecipeSearchActivity(),
    RecipeSortContract.View,
    RecipeSearchReloadContract.UserActionListener {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var sortPresenter: RecipeSortPresenter

    @Inject
    lateinit var recipeSharePresenter: RecipeSharePresenter

    private val viewModel: RecipeSearchViewModel by viewModels()

    /**
     * Compose state makes the field recompose as the user types. It is not part of the view model,
     * hence the manual save in onSaveInstanceState.
     */
    private var text by mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved text wins over the launch extra, so a rotation keeps what was typed instead of the
        // initial query. With neither present, the field starts empty.
        text = savedInstanceState?.getString(STATE_TEXT) ?: intent.getStringExtra(EXTRA_QUERY).orEmpty()
        // The listener lets the presenter call reloadSearch back after a sort change.
        sortPresenter.setSearchReloadListener(this)
        sortPresenter.attachView(this)
        // One RecipeShareView serves both as the share presenter's view and as the screen name
        // source for its tracking.
        RecipeShareView(this, SCREEN_NAME).also { recipeSharePresenter.setTrackingScreenProvider(it); recipeSharePresenter.attachView(it) }
        // The sort sheet returns its choice as a fragment result, and a missing sorting string is
        // ignored. The listener is tied to this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(SortRecipesBottomSheetDialogFragment.REQUEST_KEY, this) { _, result ->
            result.getString(SortRecipesBottomSheetDialogFragment.RESULT_SORTING)?.let(sortPresenter::onApplySort)
        }
        setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()
            Column(modifier = Modifier.fillMaxSize()) {
                ZestToolbar(title = stringProvider.getString("allrecipesScreen.search.title"), onBackPressed = { onBackPressedDispatcher.onBackPressed() })
                Row(modifier = Modifier.fillMaxWidth().padding(ZestSpacing.small_1)) {
                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        label = { Text(stringProvider.getString("allrecipesScreen.search.hint")) },
                        singleLine = true,
                        modifier = Modifier.weight(1f).testTag(TAG_TEXT),
                    )
                }
                Row {
                    TextButton(onClick = ::reloadSearch, modifier = Modifier.testTag(TAG_SEARCH)) {
                        Text(stringProvider.getString("allrecipesScreen.search.button"))
                    }
                    TextButton(onClick = ::openFilters, modifier = Modifier.testTag(TAG_FILTERS)) {
                        Text(stringProvider.getString("recipeFilter.title"))
                    }
                }
                // A failed search leaves the previous recipes in state, so the message appears
                // above the old list.
                state.errorMessage?.let { Text(it, modifier = Modifier.padding(ZestSpacing.small_2)) }
                // Before the first search neither view shows. After it, an empty list gives the
                // no-results view and any other list gives the count summary with its sort button.
                if (state.hasSearched && state.recipes.isEmpty()) {
                    AndroidView(factory = { context ->
                        SearchNoResultsView(context).apply {
                            setNoResultsFoundText(stringProvider.getString("allrecipesScreen.search.noResults"))
                        }
                    })
                } else if (state.hasSearched) {
                    // The update block reruns whenever the state it reads changes, so the count
                    // follows each new search. The factory and its sort listener are built only
                    // once.
                    AndroidView(
                        factory = { context ->
                            SearchResultsView(context).apply {
                                setOnSortClickListener(object : SearchResultsView.OnSortClickListener {
                                    override fun onSortClick() = sortPresenter.onSortClick()
                                })
                            }
                        },
                        update = { it.setResultsFoundText(stringProvider.getString("allrecipesScreen.search.found", state.total)) },
                    )
                }
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(state.recipes, key = { it.id }) { recipe ->
                        RecipeListRow(recipe, onClick = { openRecipe(recipe.id, recipe.name) }, onShareClick = { recipeSharePresenter.onShareClick(recipe.id) })
                    }
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Searches on a fresh start, or after restoration when the view model has no result yet.
        // For example, after a rotation with hasSearched true, the kept results are shown without
        // a new request.
        if (savedInstanceState == null || !viewModel.state.value.hasSearched) reloadSearch()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_TEXT, text)
    }

    override fun onRestart() {
        super.onRestart()
        sortPresenter.onRestart()
    }

    override fun onDestroy() {
        // Detaches both presenters attached in onCreate, before the superclass teardown.
        sortPresenter.detachView()
        recipeSharePresenter.detachView()
        super.onDestroy()
    }

    /** Searches with the typed text and the chosen sorting (the newest first until one is chosen). */
    override fun reloadSearch() {
        // runCatching turns any exception from getCurrentSorting into DEFAULT_SORTING, not only
        // the case where nothing was chosen.
        viewModel.search(text, runCatching { sortPresenter.getCurrentSorting() }.getOrDefault(DEFAULT_SORTING))
    }

    /**
     * Called by the sort presenter. The chosen value comes back through the fragment result
     * listener set in onCreate.
     */
    override fun showSortDialog(currentSorting: String) {
        SortRecipesBottomSheetDialogFragment.newInstance(currentSorting).show(supportFragmentManager, SORT_TAG)
    }

    private fun openFilters() {
        // The filters dialog gets this activity's view model, so it edits the same filters and its
        // apply runs this screen's search.
        SearchFiltersDialogFragment.newInstance().show(supportFragmentManager, SearchFiltersDialogFragment.TAG)
    }

    private fun openRecipe(recipeId: String, recipeName: String) {
        // Tracks the open first, then routes to the cooking steps with empty week and subscription
        // ids and no rating on the done screen.
        viewModel.onRecipeOpened(recipeId, recipeName)
        routeCoordinator.navigateTo(RecipeCookingStepsActivityRoute(recipeId, weekId = "", subscriptionId = "", showRatingInCookingDoneScreen = false))
    }

    companion object {
        /**
         * Test tags for the text field, the search button and the filters button.
         */
        const val TAG_TEXT = "recipe_search_text"
        const val TAG_SEARCH = "recipe_search_go"
        const val TAG_FILTERS = "recipe_search_filters"
        private const val SORT_TAG = "SortRecipes"
        private const val SCREEN_NAME = "Recipe Search"
        /**
         * Used only when the sort presenter throws. The view model keeps its own default for calls
         * that omit sorting.
         */
        private const val DEFAULT_SORTING = "-date"
        private const val EXTRA_QUERY = "EXTRA_QUERY"
        private const val STATE_TEXT = "STATE_TEXT"

        /**
         * Without a query the field starts empty, and the first search runs with no text.
         */
        fun createIntent(context: Context, query: String = ""): Intent =
            Intent(context, RecipeSearchActivity::class.java).putExtra(EXTRA_QUERY, query)
    }
}
