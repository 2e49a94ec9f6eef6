/*
 * Shows the recipe archive's newest recipes, with a tappable search entry above them. Loading and
 * error state come from RecipeArchiveViewModel, and this fragment only renders them. It opens
 * RecipeSearchActivity from the entry and routes a tapped recipe to its cooking steps. Sharing
 * goes through RecipeSharePresenter, attached when the view is created and detached when it is
 * destroyed.
 */
package com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.cookbookrecipes.recipes.ui.view.RecipeListRow
import com.zendemex.cookbookrecipes.share.ui.RecipeSharePresenter
import com.zendemex.cookbookrecipes.share.ui.RecipeShareView
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.legacy.ui.flows.main.recipe.search.RecipeSearchActivity
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.zendemex.sharedui.view.ErrorPlaceHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * All recipes: the archive's newest recipes, or the error placeholder of a failed load, and the entry to its search.
 * A recipe opens its cooking steps.
 */
@AndroidEntryPoint(Fragment::class)
class RecipeArchiveFragment : Hilt_RecipeArchiveFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var recipeSharePresenter: RecipeSharePresenter

    /**
     * Scoped to this fragment, so each new fragment instance loads again through the view model's
     * init.
     */
    private val viewModel: RecipeArchiveViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Attached on each view creation and detached in onDestroyView, so a recreated view
        // reattaches a fresh share view. The activity serves as its context.
        RecipeShareView(requireActivity(), SCREEN_NAME).also { recipeSharePresenter.setTrackingScreenProvider(it); recipeSharePresenter.attachView(it) }
        return ComposeView(requireContext()).apply {
            setContent {
                val recipes by viewModel.recipes.collectAsStateWithLifecycle()
                val error by viewModel.error.collectAsStateWithLifecycle()
                Column(modifier = Modifier.fillMaxSize()) {
                    // Looks like a field but is plain text. A tap starts the search activity with
                    // no query.
                    Text(
                        text = stringProvider.getString("allrecipesScreen.search.hint"),
                        color = ZestColor.Functional.neutral600,
                        style = ZestTextStyle.bodyMediumRegular,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { startActivity(RecipeSearchActivity.createIntent(requireContext())) }
                            .padding(ZestSpacing.small_2)
                            .testTag(TAG_SEARCH_ENTRY),
                    )
                    // While an error is set, only the placeholder shows. Its button calls load,
                    // which clears the error so the list returns. With no error and nothing loaded
                    // yet, the list is simply empty.
                    error?.let { ErrorPlaceHolder(it, onCtaClick = viewModel::load) } ?: LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Uses the same route as the search screen: empty week and subscription
                        // ids and no rating on the done screen.
                        items(recipes, key = { it.id }) { recipe ->
                            RecipeListRow(recipe, onClick = {
                                routeCoordinator.navigateTo(
                                    RecipeCookingStepsActivityRoute(recipe.id, weekId = "", subscriptionId = "", showRatingInCookingDoneScreen = false),
                                )
                            }, onShareClick = { recipeSharePresenter.onShareClick(recipe.id) })
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Detached before super, pairing the attach in onCreateView.
        recipeSharePresenter.detachView()
        super.onDestroyView()
    }

    companion object {
        /**
         * Test tag for the search entry.
         */
        const val TAG_SEARCH_ENTRY = "recipe_archive_search"
        private const val SCREEN_NAME = "All Recipes"

        /**
         * The fragment holds no arguments.
         */
        fun newInstance() = RecipeArchiveFragment()
    }
}
