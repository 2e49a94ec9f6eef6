/*
 * Reacts to the meal choice being finished in BrowseState. Both Compose effects are keyed on
 * mealChoiceDone and act only when it is true. The main-flow effect either starts a cross-selling
 * load trace and navigates to cross selling, or closes with the state's result, and then sends
 * ResetMealChoice. The cross-selling effect only closes with the result.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.crossselling.model.CrossSellingScreenNavigation
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingUiEvent
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.BaseScreenActionDelegate
import com.zendemex.route.BrowseByCategoriesRoute

internal class SaveSelectionActionDelegate(
    private val storeLoadTracer: StoreLoadTracer,
) : BaseScreenActionDelegate() {

    @Composable
    override fun BrowseState.MealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
        navigateToCrossSelling: () -> Unit,
    ) = LaunchedEffect(mealChoiceDone) {
        if (mealChoiceDone) {
            when (crossSellingScreenNavigation) {
                CrossSellingScreenNavigation.CrossSelling -> {
                    // The trace is started before navigation is triggered.
                    storeLoadTracer.onStartAction(Source.CROSS_SELLING)
                    navigateToCrossSelling()
                }
                // A null result closes nothing, though the reset below is still sent.
                CrossSellingScreenNavigation.NoNavigation -> result?.let { closeFragment(it) }
            }
            composeTeaScreen.accept(CrossSellingUiEvent.ResetMealChoice)
        }
    }

    @Composable
    override fun BrowseState.CrossSellingMealChoiceIsDone(
        closeFragment: (result: BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
    ) = LaunchedEffect(mealChoiceDone) {
        // Sends no reset event, unlike MealChoiceIsDone above.
        if (mealChoiceDone) {
            result?.let { closeFragment(it) }
        }
    }
}
