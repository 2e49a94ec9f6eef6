/*
 * Runs the post-meal-choice use case for the week named in a
 * PerformEarlyCheckInPostSelectionActions intent. It passes the week's subscription id, and the
 * week's id as the current delivery date id. onErrorComplete discards failures of the use case, so
 * the returned stream completes instead of signalling an error.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware

import com.zendemex.features.legacy.features.checkin.early.domain.usecase.PerformPostMealChoiceActionsUseCase
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class PerformPostMealChoiceActionsMiddleware @Inject constructor(
    private val performPostMealChoiceActionsUseCase: PerformPostMealChoiceActionsUseCase
) : BaseMviMiddleware<EditableMenuToolbarIntent.PerformEarlyCheckInPostSelectionActions, EditableMenuToolbarIntent, EditableMenuToolbarState>() {

    /**
     * The state is never read; every parameter comes from intent.weekId.
     */
    override fun processIntent(
        intent: EditableMenuToolbarIntent.PerformEarlyCheckInPostSelectionActions,
        state: EditableMenuToolbarState
    ): Observable<EditableMenuToolbarIntent> =
        performPostMealChoiceActionsUseCase.execute(
            params = PerformPostMealChoiceActionsUseCase.Params(
                subscriptionId = intent.weekId.subscriptionId,
                currentDeliveryDateId = intent.weekId.id
            )
        ).onErrorComplete().toObservable()

    override fun getFilterType(): Class<EditableMenuToolbarIntent.PerformEarlyCheckInPostSelectionActions> = EditableMenuToolbarIntent.PerformEarlyCheckInPostSelectionActions::class.java

    override fun getErrorHandler(throwable: Throwable) = EditableMenuToolbarIntent.Error.Unknown(throwable)
}
