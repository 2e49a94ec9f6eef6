/*
 * Runs the discard-selection flow for the current week and reports the user's choice back through
 * callbacks. From construction onward it watches the week's menu save status and remembers whether
 * SAVED was ever seen. That flag decides whether dismissing without an action still reports
 * MealSelectionDone. dispose stops the status subscription and releases the feature.
 */
package com.zendemex.food.editableordersummary.ui.listener

import com.zendemex.food.discard.selection.api.DiscardSelectionFeature
import com.zendemex.food.editableordersummary.ui.view.EditableOrderSummaryActions
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveState

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import timber.log.Timber

class DiscardListener(
    private val discardSelectionFeature: DiscardSelectionFeature,
    private val weekIdProvider: WeekIdProvider,
    menuSelectionStatusComponent: MenuSelectionStatusComponent,
    private val mealSelector: MealSelector,
) {
    /**
     * Sticky: once a SAVED status arrives it stays true for this listener's lifetime, because the
     * subscriber ORs the new value with the old one.
     */
    private var hasSelectionChanges = false
    private val compositeDisposable = CompositeDisposable()

    /**
     * weekId is a getter over a constructor property, so using it before its declaration works;
     * the status is observed for the week current at construction.
     */
    init {
        compositeDisposable.add(
            menuSelectionStatusComponent.observe(weekId.id)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.computation())
                .subscribe(
                    { hasSelectionChanges = it == SaveState.SAVED || hasSelectionChanges },
                    { Timber.e(it) },
                ),
        )
    }

    /**
     * Read from the provider on every access, so the flow and its callbacks use whatever week the
     * provider reports at that moment.
     */
    private val weekId: WeekId
        get() = weekIdProvider.weekId()

    /**
     * Each option sets its result, if any, before calling dismiss, so the caller sees the result
     * before the screen closes.
     */
    fun startDiscardFlow(dismiss: () -> Unit, setResult: (EditableOrderSummaryActions) -> Unit) {
        discardSelectionFeature.start(
            weekId = weekId,
            onDismissWithoutAction = {
                if (hasSelectionChanges) {
                    // If no save was seen, dismissing sets no result and only closes.
                    setResult(EditableOrderSummaryActions.MealSelectionDone(weekId = weekId.id))
                }
                dismiss()
            },
            onDiscardSelection = {
                mealSelector.perform(
                    MealSelector.Action.DiscardChanges(
                        weekId = weekId.id,
                        subscriptionId = weekId.subscriptionId,
                    ),
                )
                setResult(EditableOrderSummaryActions.DiscardChanges)
                dismiss()
            },
            onContinueSelection = {
                setResult(EditableOrderSummaryActions.OpenBrowseByCategories)
                dismiss()
            },
        )
    }

    /**
     * After this the flag no longer updates, and the feature is disposed as well, so
     * startDiscardFlow should not be called again.
     */
    fun dispose() {
        compositeDisposable.dispose()
        discardSelectionFeature.dispose()
    }
}
