/*
 * After the add-ons screen reports a saved selection, decides whether to ask for an app review and
 * emits the intents that show and track the dialog. It pairs an eligibility check for the saved
 * week, made against the device's current year-week, with the observed value of the add-ons flag.
 * The flag's value picks the tracking entry point, and the flag is set back to false when the
 * stream ends. Unsaved results, ineligible weeks and errors all yield no intents.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware

import com.zendemex.appreview.AppReviewTrackingHelper
import com.zendemex.appreview.domain.flag.IsAddOnsChangedFlag
import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.editmodetoolbar.domain.usecase.IsAppReviewEligibleInAddonsUseCase
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class EditableMenuAppReviewMiddleware @Inject constructor(
    private val isAppReviewEligibleInAddonsUseCase: IsAppReviewEligibleInAddonsUseCase,
    private val isAddOnsSkippedFlag: IsAddOnsChangedFlag
) : BaseMviMiddleware<
    EditableMenuToolbarIntent.AddonsScreenResult,
    EditableMenuToolbarIntent,
    EditableMenuToolbarState
    >() {

    override fun getFilterType(): Class<EditableMenuToolbarIntent.AddonsScreenResult> =
        EditableMenuToolbarIntent.AddonsScreenResult::class.java

    override fun getErrorHandler(throwable: Throwable): EditableMenuToolbarIntent.Error.Unknown =
        EditableMenuToolbarIntent.Error.Unknown(throwable)

    override fun processIntent(
        intent: EditableMenuToolbarIntent.AddonsScreenResult,
        state: EditableMenuToolbarState
    ): Observable<EditableMenuToolbarIntent> {
        // A result with saved set to false emits nothing and does not touch the flag.
        return when {
            intent.saved -> handleSelectionSaved(intent.weekId)
            else -> Observable.empty()
        }
    }

    // Emits either the two review intents or nothing. After the zip, onErrorResumeNext turns any
    // failure of the eligibility check or the flag into an empty stream, and doFinally resets the
    // flag on completion, error or disposal, whether or not the dialog is shown.
    private fun handleSelectionSaved(weekId: WeekId): Observable<EditableMenuToolbarIntent> {
        // The device clock supplies the current week, as the YearWeek string, for the use case's
        // currentWeek.
        val actualYearWeekFromDevice = HFCalendar.YearWeek.now().toString()
        // zip waits for one value from each source and pairs them in order, so nothing is decided
        // until both the eligibility result and a flag value have arrived.
        return Observable.zip(
            isAppReviewEligibleInAddonsUseCase
                .get(
                    IsAppReviewEligibleInAddonsUseCase.Params(
                        weekId = weekId,
                        currentWeek = actualYearWeekFromDevice
                    )
                )
                .toObservable(),
            isAddOnsSkippedFlag.observe(),
            BiFunction { isAppReviewEligible: Boolean, isAddonsSkipped: Boolean ->
                Pair(isAppReviewEligible, isAddonsSkipped)
            }
        )
            .flatMap { (isAppReviewEligible, isAddonsSkipped) ->
                val entryPoint = if (isAddonsSkipped) {
                    // A true flag gives EntryPoint.Two and false gives EntryPoint.One; this choice
                    // is made even when the user is not eligible.
                    AppReviewTrackingHelper.EntryPoint.Two
                } else {
                    AppReviewTrackingHelper.EntryPoint.One
                }
                when {
                    // When eligible, ShowAppReviewDialog comes first and becomes the dialog
                    // effect, then the Analytics intent with the same weekId and entry point,
                    // which AnalyticsMiddleware tracks.
                    isAppReviewEligible -> Observable.just(
                        EditableMenuToolbarIntent.ShowAppReviewDialog,
                        EditableMenuToolbarIntent.Analytics.ShowAppReviewDialog(
                            weekId = weekId,
                            entryPoint = entryPoint
                        )
                    )

                    else -> Observable.empty()
                }
            }
            .onErrorResumeNext { Observable.empty() }
            .doFinally {
                // reset the add-ons skipped flag to its default (false)
                isAddOnsSkippedFlag.update(false)
            }
    }
}
