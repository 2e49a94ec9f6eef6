/*
 * Opens the editable order summary dialog for a route and connects the dialog's results back to
 * the route's callbacks. navigate shows the dialog first and then registers a fragment result
 * listener on the manager. Each result is read from a bundle as a parcelable
 * EditableOrderSummaryActions. If that action asks for it, the dialog is removed first, and the
 * action is then dispatched to one route callback or to the meal completion listener.
 */
package com.zendemex.food.editableordersummary.ui.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.customerwallet.api.AAAExperimentAllocator
import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment
import com.zendemex.food.editableordersummary.ui.view.EditableOrderSummaryActions
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.EditableOrderSummaryDialogRoute

internal class EditableOrderSummaryRouteNavigator(
    private val aaaExperimentAllocator: AAAExperimentAllocator,
    private val mealCompletionSaveListener: MealCompletionSaveListener
) : FragmentRouteNavigator<EditableOrderSummaryDialogRoute> {

    /**
     * The order matters: the dialog is shown before the listener is set, because runOnResult binds
     * to whichever fragment is last in the manager when it runs.
     */
    override fun navigate(route: EditableOrderSummaryDialogRoute, fragmentManager: FragmentManager) {
        EditableOrderSummaryDialogFragment.showNow(
            fragmentManager = fragmentManager,
            launcherStep = route.launcherStep,
            weekId = route.weekId,
            subscriptionId = route.subscriptionId
        )
        setResultListener(
            fragmentManager,
            route.onAddCourseClicked,
            route.onAddAddonsClicked,
            route.clickOnCTAButton,
            route.onOpenBrowseByCategories,
            route.onDiscardChanges
        )
    }

    private fun setResultListener(
        fragmentManager: FragmentManager,
        scrollToCourses: () -> Unit,
        scrollToAddons: () -> Unit,
        clickOnCTAButton: () -> Unit,
        openBrowseByCategories: () -> Unit,
        discardChanges: () -> Unit
    ) {
        // allocate runs on every navigation, before the result listener is registered.
        aaaExperimentAllocator.allocate()
        // The cart dialog is removed before the callback runs, so a callback that navigates
        // elsewhere acts after the removal has been committed.
        fragmentManager.runOnResult { resultAction ->

            if (resultAction.cleanCartScreen) {
                fragmentManager.removeCartAsLastFragmentForResults()
            }

            when (resultAction) {
                is EditableOrderSummaryActions.ScrollToAddons -> scrollToAddons()
                is EditableOrderSummaryActions.ScrollToUnselectedMeals -> scrollToCourses()
                is EditableOrderSummaryActions.OpenBrowseByCategories -> openBrowseByCategories()
                is EditableOrderSummaryActions.ClickCTAButton -> clickOnCTAButton()
                is EditableOrderSummaryActions.DiscardChanges -> discardChanges()
                is EditableOrderSummaryActions.MealSelectionDone -> {
                    // This is the only action whose data is passed onward: the week id carried by
                    // the result.
                    mealCompletionSaveListener.onSelectionSaved(resultAction.weekId)
                }
            }
        }
    }

    private fun FragmentManager.removeCartAsLastFragmentForResults() {
        val lastFragment = fragments.lastOrNull()
        // Nothing is removed when the manager has no fragments or its last fragment is of another
        // type. commitNow applies the removal synchronously.
        if (lastFragment is EditableOrderSummaryDialogFragment) {
            beginTransaction().apply {
                remove(lastFragment)
            }.commitNow()
        }
    }

    /**
     * If the manager holds no fragment, no listener is registered and the call yields null. The
     * listener is tied to the last fragment's view lifecycle, and a bundle without the action key
     * triggers no callback.
     */
    private fun FragmentManager.runOnResult(
        onResultAction: (EditableOrderSummaryActions) -> Unit
    ) = fragments.lastOrNull()?.let { lastFragment ->
        setFragmentResultListener("editable_order_summary_result_request_key", lastFragment.viewLifecycleOwner) { _, bundle ->
            bundle.getParcelable<EditableOrderSummaryActions>("editable_order_summary_result_key")?.let(onResultAction)
        }
    }
}
