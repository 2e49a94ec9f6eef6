/*
 * Decides what happens when the user leaves a week's menu selection. With auto-save off it calls
 * the dismiss callback at once. With auto-save on, it reads the week's below-minimum status,
 * minimum course count and save state once each, then either opens a discard-or-continue screen or
 * dismisses. Each choice made on that screen is tracked before the caller's callback runs. All
 * subscriptions share one CompositeDisposable, and dispose drops any pending lookup or tracking
 * call.
 */
package com.zendemex.features.food.discard.selection

import com.zendemex.food.autosave.api.domain.components.AutoSaveEventKey
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.trackCompletable
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.components.ShoppingActionsHeaderCancelEventKey
import com.zendemex.food.autosave.api.domain.components.ShoppingActionsHeaderDiscardEventKey
import com.zendemex.food.autosave.api.domain.model.MealsBelowMinimum
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.AutoSaveDiscardSelectionRoute
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.subscribeOnError
import com.zendemex.rx.extensions.withDefaultSchedulers

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

class DefaultDiscardSelectionFeature(
    private val belowMinimumProvider: BelowMinimumProvider,
    private val getMinCoursesUseCase: GetMinCoursesUseCase,
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val menuSelectionStatusComponent: MenuSelectionStatusComponent,
    private val routeNavigator: RouteCoordinator,
    private val autoSaveTracker: AutoSaveTracker
) : DiscardSelectionFeature {

    private val compositeDisposable = CompositeDisposable()

    override fun start(
        weekId: WeekId,
        onDismissWithoutAction: () -> Unit,
        onDiscardSelection: () -> Unit,
        onContinueSelection: () -> Unit
    ) {
        // The feature flag is read on every call, so a change takes effect on the next start.
        if (autoSaveFeatureFlagState.isEnabled()) {
            triggerAutoSaveFlow(
                weekId = weekId,
                onDiscardSelection = {
                    trackEvent(ShoppingActionsHeaderDiscardEventKey)
                    onDiscardSelection()
                },
                onContinueSelection = {
                    trackEvent(ShoppingActionsHeaderCancelEventKey)
                    onContinueSelection()
                },
                onAboveMinimumMeals = onDismissWithoutAction
            )
        } else {
            onDismissWithoutAction()
        }
    }

    /**
     * zip emits only once all three sources give a value. firstOrError takes the current value of
     * each observed stream and fails if one completes empty, which routes to the error handler and
     * dismisses.
     */
    private fun triggerAutoSaveFlow(
        weekId: WeekId,
        onDiscardSelection: () -> Unit,
        onContinueSelection: () -> Unit,
        onAboveMinimumMeals: () -> Unit
    ): Disposable = Single.zip(
        belowMinimumProvider.observe(weekId).firstOrError(),
        getMinCoursesUseCase.get(weekId),
        menuSelectionStatusComponent.observe(weekId.id).firstOrError(),
        ::Triple
    )
        .withDefaultSchedulers()
        .subscribe({ (belowMinimum, minCourses, state) ->
            if (state == SaveState.SAVING) return@subscribe
            // While the selection is still SAVING, the subscriber returns before this check, so
            // none of the caller's callbacks runs for that start.
            if (belowMinimum is MealsBelowMinimum.Yes) {
                // The missing-meal count and minimum course count go to the route as they are; for
                // example, 2 missing meals against a minimum of 3.
                routeNavigator.navigateTo(
                    AutoSaveDiscardSelectionRoute(
                        belowMinimum.numberOfMissingMeals,
                        minCourses,
                        onDiscardSelection,
                        onContinueSelection
                    )
                )
            } else {
                // Having enough meals and a failed lookup both count as leaving without action, so
                // the caller always gets a callback unless saving is in progress.
                onAboveMinimumMeals()
            }
        }, { Timber.e(it); onAboveMinimumMeals() })
        .addTo(compositeDisposable)

    /**
     * Tracking does not block the caller, whose callback runs right after subscribing. Failures
     * are only logged.
     */
    private fun trackEvent(key: AutoSaveEventKey): Disposable =
        autoSaveTracker.trackCompletable(key)
            .withDefaultSchedulers()
            .subscribeOnError(Timber::e)
            .addTo(compositeDisposable)

    override fun dispose() {
        // clear, unlike dispose, keeps the container usable, so start can be called again after
        // this.
        compositeDisposable.clear()
    }
}
