/*
 * Forwards the event carried by an Analytics intent to HFAnalytics, passing FirebaseTracker as the
 * target tracker class. Once the send call returns, it replies with the Ignore intent.
 */
package com.zendemex.food.editableordersummary.ui.middleware

import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Analytics
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Ignore
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryState
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.core.Observable

class AnalyticsMiddleware(
    private val analytics: HFAnalytics
) : BaseMviMiddleware<Analytics, EditableOrderSummaryIntent, EditableOrderSummaryState>() {

    override fun getFilterType(): Class<Analytics> = Analytics::class.java

    override fun getErrorHandler(throwable: Throwable): Internal.Error =
        Internal.Error(throwable)

    /**
     * fromCallable defers createAnalyticsEvent and send until subscription, and emits Ignore only
     * after send returns; if either call throws, the Observable errors instead of emitting Ignore.
     */
    override fun processIntent(intent: Analytics, state: EditableOrderSummaryState): Observable<EditableOrderSummaryIntent> =
        Observable.fromCallable {
            analytics.send(intent.event.createAnalyticsEvent(), FirebaseTracker::class)
            Ignore
        }
}
