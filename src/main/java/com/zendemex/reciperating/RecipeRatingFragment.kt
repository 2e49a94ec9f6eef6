/*
 * Shows a recipe-rating bottom sheet whose Compose content is driven by a Hilt-provided view
 * model. View-all clicks go to the injected route coordinator and close clicks dismiss the sheet.
 * Callers open it through show, which uses a fixed tag and adds nothing when a fragment with that
 * tag is already found in the given FragmentManager.
 */
package com.zendemex.reciperating

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.reciperating.ui.RecipeRatingView
import com.zendemex.reciperating.viewmodel.RecipeRatingViewModel
import com.zendemex.route.MyRecipesRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
class RecipeRatingFragment : Hilt_RecipeRatingFragment() {

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Composable
    override fun BottomSheetContent() {
        val viewModel: RecipeRatingViewModel = hiltViewModel()
        // Runs on each composition and recomposition of this content, not just once, so whatever
        // loadRecipes does is repeated every time.
        viewModel.loadRecipes()
        val recipeRatingState by viewModel.recipeState.collectAsState()
        RecipeRatingView(
            state = recipeRatingState,
            onViewAllClicked = this::handleViewAllClicked,
            onRatingChanged = { _, _ -> },
            onCloseClicked = this::dismiss,
        )
    }

    /**
     * Navigates to the recipes list first, then closes the sheet.
     */
    private fun handleViewAllClicked() {
        routeCoordinator.navigateTo(MyRecipesRoute)
        dismiss()
    }

    companion object {
        private const val TAG = "RecipeRatingFragment"

        fun show(fragmentManager: FragmentManager) {
            val existingFragment = fragmentManager.findFragmentByTag(TAG)
            // A fragment with this tag is already registered, so no second sheet is added.
            if (existingFragment != null) {
                return
            }
            val fragment = RecipeRatingFragment()
            fragment.show(fragmentManager, TAG)
        }
    }
}
