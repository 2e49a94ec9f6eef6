/*
 * Each effect is a composable extension on BrowseState, so an implementation reads the state it
 * reacts to as this and can show a dialog, drawer or screen from composition.
 */
package com.zendemex.features.browsebycategories.ui.screen.delegate.base

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

/**
 * A browse screen's side effects of its state: dialogs, drawers and navigation that one state
 * field asks for. A screen binds it once with its store, week and fragment manager.
 */
interface ScreenActionDelegate {

    /**
     * BaseScreenActionDelegate keeps these values in lateinit fields, so with that base, bind must
     * run before any effect reads them.
     */
    fun bind(
        composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState>,
        weekId: WeekId,
        fragmentManager: FragmentManager,
    )

    @Composable
    fun BrowseState.ShowBoxDowngradeConfirmation(onAddMealsClicked: () -> Unit)

    @Composable
    fun BrowseState.ShowRecipePreview()

    @Composable
    fun BrowseState.ShowSuccessfulUnskipDialog()

    /**
     * Only this effect is told which Origin it runs for.
     */
    @Composable
    fun BrowseState.ShowSkipOrUnSubscriptionDrawer(screen: Origin)

    @Composable
    fun BrowseState.ShowCustomizationDrawer()

    @Composable
    fun BrowseState.ShowSoldOutConfirmation()

    @Composable
    fun BrowseState.ShowPaymentValidationScreen()

    @Composable
    fun BrowseState.ShowAgeVerification()

    @Composable
    fun BrowseState.StopTracing()

    @Composable
    fun BrowseState.CrossSellingMealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
    )

    /**
     * Unlike CrossSellingMealChoiceIsDone, this effect also receives navigateToCrossSelling, so it
     * may lead on to cross-selling instead of closing with a BrowseCategoryResult.
     */
    @Composable
    fun BrowseState.MealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
        navigateToCrossSelling: () -> Unit,
    )
}
