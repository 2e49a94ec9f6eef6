/*
 * Records analytics when a donated or paused week is resumed, then emits Ignored. A Donated status
 * logs an undonate click and a Paused status logs an unskip click, each with the subscription id
 * from state and the intent's week id. Any other status logs nothing.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.HomeTrackingHelper
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LogResumeWeekClickMiddleware @Inject constructor(
    private val homeTrackingHelper: HomeTrackingHelper
) : BaseMviMiddleware<HomeIntents.ResumeWeek, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.ResumeWeek::class.java

    /**
     * Tracking runs when processIntent is called, not when the returned Observable is subscribed.
     */
    override fun processIntent(intent: HomeIntents.ResumeWeek, state: HomeState): Observable<HomeIntents> {
        if (intent.weekStatus is DeliveryStatus.Donated) {
            homeTrackingHelper.undonateClicked(state.subscriptionId, intent.weekId)
        }
        if (intent.weekStatus is DeliveryStatus.Paused) {
            homeTrackingHelper.unskipClicked(state.subscriptionId, intent.weekId)
        }
        return Observable.just(HomeIntents.Ignored)
    }

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)
}
