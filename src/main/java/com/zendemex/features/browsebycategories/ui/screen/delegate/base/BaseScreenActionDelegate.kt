/*
 * Gives subclasses the three values that bind stores, for use inside their effects. It also gives
 * a body returning Unit for all eleven effects of ScreenActionDelegate; that body draws nothing
 * and calls none of the callbacks passed in.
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
 * Keeps what [bind] hands in for the delegate's effects; each delegate overrides only the
 * effects it runs, the others do nothing.
 */
abstract class BaseScreenActionDelegate : ScreenActionDelegate {

    /**
     * All three fields are lateinit: reading one before bind runs throws
     * UninitializedPropertyAccessException. A subclass's effects must only run after the screen
     * has bound the delegate.
     */
    protected lateinit var composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState>
    protected lateinit var weekId: WeekId
    protected lateinit var fragmentManager: FragmentManager

    /**
     * Calling bind again overwrites all three fields, so effects then see the latest screen, week
     * and fragment manager.
     */
    override fun bind(
        composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState>,
        weekId: WeekId,
        fragmentManager: FragmentManager,
    ) {
        this.composeTeaScreen = composeTeaScreen
        this.weekId = weekId
        this.fragmentManager = fragmentManager
    }

    @Composable
    override fun BrowseState.ShowBoxDowngradeConfirmation(onAddMealsClicked: () -> Unit) = Unit

    @Composable
    override fun BrowseState.ShowRecipePreview() = Unit

    @Composable
    override fun BrowseState.ShowSuccessfulUnskipDialog() = Unit

    @Composable
    override fun BrowseState.ShowSkipOrUnSubscriptionDrawer(screen: Origin) = Unit

    @Composable
    override fun BrowseState.ShowCustomizationDrawer() = Unit

    @Composable
    override fun BrowseState.ShowSoldOutConfirmation() = Unit

    @Composable
    override fun BrowseState.ShowPaymentValidationScreen() = Unit

    @Composable
    override fun BrowseState.ShowAgeVerification() = Unit

    @Composable
    override fun BrowseState.StopTracing() = Unit

    @Composable
    override fun BrowseState.CrossSellingMealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
    ) = Unit

    /**
     * The default leaves closeFragment and navigateToCrossSelling uncalled, so a screen whose
     * delegate keeps it never closes or moves on from this state.
     */
    @Composable
    override fun BrowseState.MealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
        navigateToCrossSelling: () -> Unit,
    ) = Unit
}
