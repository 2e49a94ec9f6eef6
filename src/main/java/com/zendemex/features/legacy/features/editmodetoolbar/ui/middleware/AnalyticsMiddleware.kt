/*
 * Sends the app-review-dialog tracking event when an Analytics intent arrives. Only the Analytics
 * subtype is declared as the filter type, the tracking call runs inside a Completable, and the
 * result becomes an Observable that completes without emitting any intent.
 */
package com.zendemex.features.legacy.features.editmodetoolbar.ui.middleware

import com.zendemex.appreview.AppReviewTrackingHelper
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarIntent
import com.zendemex.features.legacy.features.editmodetoolbar.ui.model.EditableMenuToolbarState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class AnalyticsMiddleware @Inject constructor(private val appReviewTrackingHelper: AppReviewTrackingHelper) :
    BaseMviMiddleware<
        EditableMenuToolbarIntent.Analytics,
        EditableMenuToolbarIntent,
        EditableMenuToolbarState
        >() {

    override fun getFilterType() = EditableMenuToolbarIntent.Analytics::class.java

    // A throwable becomes Error.Unknown, which the effects handler routes to ErrorEffectHandler
    // for logging.
    override fun getErrorHandler(throwable: Throwable) = EditableMenuToolbarIntent.Error.Unknown(throwable)

    override fun processIntent(
        intent: EditableMenuToolbarIntent.Analytics,
        state: EditableMenuToolbarState
    ): Observable<EditableMenuToolbarIntent> {
        return when (intent) {
            is EditableMenuToolbarIntent.Analytics.ShowAppReviewDialog -> {
                // Converting a Completable with toObservable emits no items, so this only
                // completes or errors and never produces a follow-up intent.
                trackAppReviewDialog(intent.entryPoint)
                    .toObservable()
            }
        }
    }

    // fromCallable defers the tracking call until subscription, so building the stream sends
    // nothing, and an exception from the helper becomes an error signal.
    private fun trackAppReviewDialog(entryPoint: AppReviewTrackingHelper.EntryPoint) = Completable.fromCallable {
        appReviewTrackingHelper.sendShowAppReviewDialogEvent(
            entryPoint = entryPoint
        )
    }
}
