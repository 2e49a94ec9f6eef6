/*
 * Turns a request to load one delivery week into follow-up home intents. For each delivery model
 * the use case emits for the state's subscription and the intent's week, three intents are emitted
 * in a fixed order: show the status, check for the weekly banner, then log the unpause analytics
 * event, all carrying the same model. On an error, a running pause-week journey trace for that
 * same week gets uiUpdateStatus false and is stopped, and the error still travels on because
 * doOnError does not consume it.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryModel
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeDeliveryModelUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Analytics.LogUltimateUnpauseDeliveryStatusIfSeen
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.CheckForWeeklyBanner
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.LoadDeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents.Internal.ShowDeliveryStatus
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.PauseWeekCompleteJourneyTraceFlow
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadDeliveryStatusMiddleware @Inject constructor(
    private val tracer: Tracer,
    private val useCase: GetHomeDeliveryModelUseCase
) : BaseMviMiddleware<LoadDeliveryStatus, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<LoadDeliveryStatus> = LoadDeliveryStatus::class.java

    override fun processIntent(intent: LoadDeliveryStatus, state: HomeState): Observable<HomeIntents> {
        // The subscription id comes from the current state, while the week id and week index come
        // from the intent. The week id selects which model is observed; the week index is only
        // copied onto the emitted intents. Each emission of the use case yields its own group of
        // three intents, so the status is shown again whenever the model changes.
        return useCase.observe(
            GetHomeDeliveryModelUseCase.Params(
                subscriptionId = state.subscriptionId,
                deliveryWeekId = intent.weekId
            )
        )
            .flatMap { deliveryModel: HomeDeliveryModel ->
                Observable.just(
                    ShowDeliveryStatus(
                        weekIndex = intent.weekIndex,
                        domainModel = deliveryModel
                    ),
                    CheckForWeeklyBanner(
                        weekIndex = intent.weekIndex,
                        domainModel = deliveryModel
                    ),
                    LogUltimateUnpauseDeliveryStatusIfSeen(
                        deliveryModel = deliveryModel
                    )
                )
            }
            .doOnError { stopUnsuccessfulPauseWeekTracing(intent.weekId) }
    }

    /**
     * Only the throwable is kept. The week that failed is not recorded in the error intent.
     */
    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    /**
     * Does nothing unless a PauseWeekCompleteJourneyTraceFlow is running. A missing flow makes this
     * a no-op.
     */
    private fun stopUnsuccessfulPauseWeekTracing(deliveryDateId: String) {
        tracer.getTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)?.let {
            // only stop the trace flow that belongs to this week
            if (it.weekId == deliveryDateId) {
                // The status is written to the flow before stopTraceFlow is called, so the flow
                // being stopped already carries the unsuccessful UI update.
                it.uiUpdateStatus = false
                tracer.stopTraceFlow(PauseWeekCompleteJourneyTraceFlow::class)
            }
        }
    }
}
