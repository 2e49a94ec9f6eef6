/*
 * On Init, follows the meal completion drawer state for the intent's week and turns each state
 * into a fixed pair of follow-up intents. VISIBLE yields ScrollToTop and then
 * ShowMealCompletionDrawer. DISMISSED yields PerformEarlyCheckInPostSelectionActions and then
 * HelloShareFreebieAvailable, the intents that PerformPostMealChoiceActionsMiddleware and
 * HelloShareFreebieAvailableMiddleware accept.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware

import com.zendemex.core.food.mealcompletion.api.MealCompletionDrawerFeature
import com.zendemex.core.food.mealcompletion.api.MealCompletionState
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class MealCompletionMiddleware @Inject constructor(
    private val mealCompletionDrawerFeature: MealCompletionDrawerFeature,
) : BaseMviMiddleware<EditableMenuToolbarIntent.Init, EditableMenuToolbarIntent, EditableMenuToolbarState>() {

    override fun getFilterType(): Class<EditableMenuToolbarIntent.Init> = EditableMenuToolbarIntent.Init::class.java

    override fun getErrorHandler(throwable: Throwable) = EditableMenuToolbarIntent.Error.Unknown(throwable)

    override fun processIntent(
        intent: EditableMenuToolbarIntent.Init,
        state: EditableMenuToolbarState,
    ): Observable<EditableMenuToolbarIntent> {
        // The drawer is observed by weekId.id, while the emitted intents carry the whole WeekId;
        // switchMap drops any unfinished inner sequence when a new state arrives, and with no
        // error handling here an upstream failure ends the stream as an error.
        return mealCompletionDrawerFeature.observe(intent.weekId.id)
            .switchMap { drawerState ->
                when (drawerState) {
                    MealCompletionState.VISIBLE -> setVisible(intent.weekId)
                    MealCompletionState.DISMISSED -> setDismissed(intent.weekId)
                }
            }
    }

    /**
     * Emits ScrollToTop first and ShowMealCompletionDrawer second, synchronously, then completes.
     */
    private fun setVisible(weekId: WeekId): Observable<EditableMenuToolbarIntent> {
        return Observable.just(
            EditableMenuToolbarIntent.ScrollToTop,
            EditableMenuToolbarIntent.ShowMealCompletionDrawer(weekId)
        )
    }

    /**
     * Emits PerformEarlyCheckInPostSelectionActions before HelloShareFreebieAvailable for the same
     * week, then completes.
     */
    private fun setDismissed(weekId: WeekId): Observable<EditableMenuToolbarIntent> {
        return Observable.just(
            EditableMenuToolbarIntent.PerformEarlyCheckInPostSelectionActions(weekId),
            EditableMenuToolbarIntent.HelloShareFreebieAvailable(weekId)
        )
    }
}
