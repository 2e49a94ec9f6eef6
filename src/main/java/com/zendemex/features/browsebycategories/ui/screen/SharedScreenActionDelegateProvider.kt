/*
 * Gathers nine screen action delegates behind one ScreenActionDelegate so the browse screen deals
 * with a single object. bind passes the screen, week and fragment manager on to every delegate.
 * Each composable extension hands the current BrowseState to the one delegate that owns that
 * action. skippedStoreDelegate and saveSelectionActionDelegate each serve two actions. invoke runs
 * a composable block with this provider as its receiver, so callers can call the extensions
 * without qualifying them.
 */
package com.zendemex.features.browsebycategories.ui.screen

import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentManager
import com.zendemex.core.browsebycategories.widgets.shared.model.Origin
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseEvent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.delegate.AddonSubscriptionDrawerDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.AgeVerificationActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.BoxDowngradeConfirmationActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.CustomizationDrawerDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.RecipePreviewActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.SaveSelectionActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.SkippedStoreDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.SoldOutActionDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.StopTracingDelegate
import com.zendemex.features.browsebycategories.ui.screen.delegate.base.ScreenActionDelegate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.BrowseByCategoriesRoute
import com.zendemex.support.tea.screen.ComposeTeaScreen

/**
 * Each constructor delegate is used twice: once in the bind list and once as the target of its
 * composable methods.
 */
internal class SharedScreenActionDelegateProvider(
    private val boxDowngradeConfirmationActionDelegate: BoxDowngradeConfirmationActionDelegate,
    private val recipePreviewActionDelegate: RecipePreviewActionDelegate,
    private val soldOutActionDelegate: SoldOutActionDelegate,
    private val saveSelectionActionDelegate: SaveSelectionActionDelegate,
    private val ageVerificationActionDelegate: AgeVerificationActionDelegate,
    private val customizationDrawerDelegate: CustomizationDrawerDelegate,
    private val addonSubscriptionDrawerDelegate: AddonSubscriptionDrawerDelegate,
    private val skippedStoreDelegate: SkippedStoreDelegate,
    private val stopTracingDelegate: StopTracingDelegate,
) : ScreenActionDelegate {

    /**
     * Holds each delegate exactly once, so bind reaches each of them one time. List order is the
     * order in which they are bound.
     */
    private val screenActionDelegates: List<ScreenActionDelegate> = listOf(
        boxDowngradeConfirmationActionDelegate,
        recipePreviewActionDelegate,
        soldOutActionDelegate,
        saveSelectionActionDelegate,
        ageVerificationActionDelegate,
        customizationDrawerDelegate,
        addonSubscriptionDrawerDelegate,
        skippedStoreDelegate,
        stopTracingDelegate,
    )

    override fun bind(
        composeTeaScreen: ComposeTeaScreen<BrowseEvent, BrowseState>,
        weekId: WeekId,
        fragmentManager: FragmentManager,
    ) {
        // Every delegate receives the same three arguments. A delegate missing from the list above
        // would not be bound by this call.
        screenActionDelegates.forEach {
            it.bind(composeTeaScreen, weekId, fragmentManager)
        }
    }

    /**
     * Returns whatever the block returns, which is Unit. This lets callers write provider {
     * state.ShowRecipePreview() }.
     */
    @Composable
    operator fun invoke(
        function: @Composable SharedScreenActionDelegateProvider.() -> Unit
    ) = function()

    /**
     * with brings the delegate's member extensions into scope, and that inner scope is searched
     * first. So the qualified BrowseState call goes to the delegate and not back into this
     * override. Without with, the method would call itself forever.
     */
    @Composable
    override fun BrowseState.ShowBoxDowngradeConfirmation(onAddMealsClicked: () -> Unit) =
        with(boxDowngradeConfirmationActionDelegate) {
            this@ShowBoxDowngradeConfirmation.ShowBoxDowngradeConfirmation(onAddMealsClicked)
        }

    @Composable
    override fun BrowseState.ShowRecipePreview() =
        with(recipePreviewActionDelegate) { this@ShowRecipePreview.ShowRecipePreview() }

    /**
     * skippedStoreDelegate also handles ShowPaymentValidationScreen below. Changes to that
     * delegate affect both dialogs.
     */
    @Composable
    override fun BrowseState.ShowSuccessfulUnskipDialog() =
        with(skippedStoreDelegate) { this@ShowSuccessfulUnskipDialog.ShowSuccessfulUnskipDialog() }

    /**
     * screen is passed to the addon subscription delegate unchanged.
     */
    @Composable
    override fun BrowseState.ShowSkipOrUnSubscriptionDrawer(screen: Origin) =
        with(addonSubscriptionDrawerDelegate) {
            this@ShowSkipOrUnSubscriptionDrawer.ShowSkipOrUnSubscriptionDrawer(screen)
        }

    @Composable
    override fun BrowseState.ShowCustomizationDrawer() =
        with(customizationDrawerDelegate) { this@ShowCustomizationDrawer.ShowCustomizationDrawer() }

    @Composable
    override fun BrowseState.ShowSoldOutConfirmation() =
        with(soldOutActionDelegate) { this@ShowSoldOutConfirmation.ShowSoldOutConfirmation() }

    @Composable
    override fun BrowseState.ShowPaymentValidationScreen() =
        with(skippedStoreDelegate) { this@ShowPaymentValidationScreen.ShowPaymentValidationScreen() }

    @Composable
    override fun BrowseState.ShowAgeVerification() =
        with(ageVerificationActionDelegate) { this@ShowAgeVerification.ShowAgeVerification() }

    /**
     * Forwarded like the Show methods, so stopping the trace runs as part of composition.
     */
    @Composable
    override fun BrowseState.StopTracing() =
        with(stopTracingDelegate) { this@StopTracing.StopTracing() }

    /**
     * Like MealChoiceIsDone below, this goes to saveSelectionActionDelegate. closeFragment is
     * handed over unchanged with its BrowseCategoryResult.
     */
    @Composable
    override fun BrowseState.CrossSellingMealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit
    ) = with(saveSelectionActionDelegate) {
        this@CrossSellingMealChoiceIsDone.CrossSellingMealChoiceIsDone(closeFragment)
    }

    /**
     * Both callbacks are passed to the delegate unchanged. This provider never calls them itself.
     */
    @Composable
    override fun BrowseState.MealChoiceIsDone(
        closeFragment: (BrowseByCategoriesRoute.BrowseCategoryResult) -> Unit,
        navigateToCrossSelling: () -> Unit
    ) =
        with(saveSelectionActionDelegate) {
            this@MealChoiceIsDone.MealChoiceIsDone(closeFragment, navigateToCrossSelling)
        }
}
