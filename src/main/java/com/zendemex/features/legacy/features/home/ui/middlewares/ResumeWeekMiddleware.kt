/*
 * Resumes a week from the home screen. executeOnce loads the DeliveryDate for the state's
 * subscription and the intent's week. postProcessing then asks GetUnskipDeliveryPostActionUseCase
 * what must follow. It either hands off to another flow (holiday rescheduling, a demand-steering
 * sheet or a payment change) or unskips or undonates the delivery directly, turning the result
 * into an intent.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.delivery.actions.api.data.UndonateDeliveryAction
import com.zendemex.delivery.actions.api.data.UnskipDeliveryAction
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.UnskipDeliveryPostAction
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents as Intent
import com.zendemex.features.legacy.features.home.ui.models.HomeState as State
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase.GetUnskipDeliveryPostActionUseCase
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.support.mvi.OneTimeMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ResumeWeekMiddleware @Inject constructor(
    private val unskipDeliveryAction: UnskipDeliveryAction,
    private val undonateDeliveryAction: UndonateDeliveryAction,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val getUnskipDeliveryPostActionUseCase: GetUnskipDeliveryPostActionUseCase,
    private val featureFlagProvider: FeatureFlagProvider,
    private val stringProvider: SimpleStringProvider
) : OneTimeMviMiddleware<Intent.ResumeWeek, Intent, State, DeliveryDate>() {

    override fun getFilterType(): Class<out Intent.ResumeWeek> = Intent.ResumeWeek::class.java

    /**
     * A failure while loading the date or resolving the post action becomes a generic Error
     * intent; unskip and undonate failures are recovered in their own helpers instead.
     */
    override fun getErrorHandler(throwable: Throwable): Intent = Intent.Error(throwable)

    override fun executeOnce(intent: Intent.ResumeWeek, state: State): Observable<DeliveryDate> =
        deliveryDateRepository.getDeliveryDate(state.subscriptionId, intent.weekId)

    override fun postProcessing(data: DeliveryDate, intent: Intent.ResumeWeek, state: State): Observable<Intent> =
        getUnskipDeliveryPostActionUseCase.get(GetUnskipDeliveryPostActionUseCase.Params(data, state.subscriptionId))
            .flatMapObservable { postAction ->
                when (postAction) {
                    // Only opens the reschedule flow for the delivery's id; nothing is unskipped
                    // in this branch.
                    UnskipDeliveryPostAction.HOLIDAY_RESCHEDULING -> Observable.just(Intent.Internal.OpenHmtRescheduleFlow(data.id))
                    // The flag is read each time this branch runs.
                    UnskipDeliveryPostAction.SEAMLESS -> Observable.just(
                        Intent.Internal.OpenDemandSteeringBottomSheet(
                            data.id,
                            featureFlagProvider.isEnabled("newSeamlessReschedule")
                        )
                    )
                    // Both sources are subscribed together, so the payment screen intent does not
                    // wait for the unskip to finish. It is emitted even if the unskip later fails
                    // with ResumeWeekFailed.
                    UnskipDeliveryPostAction.CHANGE_PAYMENT_METHOD -> Observable.merge(
                        unskipDelivery(data.id),
                        Observable.just(
                            Intent.Internal.ShowPaymentChangeScreen(
                                state.subscriptionId,
                                ChangePaymentMethodWorkflow.UNPAUSE
                            )
                        )
                    )
                    // With no follow-up flow, a DONATED delivery is undonated and every other
                    // status is unskipped. The outer when has no else, so a new post action value
                    // must be handled here before this compiles.
                    UnskipDeliveryPostAction.NONE -> when (data.status) {
                        DeliveryDate.Status.DONATED -> undonateDelivery(data.id)
                        else -> unskipDelivery(data.id)
                    }
                }
            }

    /**
     * Emits Ignored only after the undonate call completes, since defer builds it at that point.
     * Any error is replaced by one ResumeWeekFailed intent with a localized message, so the stream
     * ends normally instead of erroring.
     */
    private fun undonateDelivery(weekId: String): Observable<Intent> =
        undonateDeliveryAction.undonate(weekId)
            .andThen(Observable.defer<Intent> { Observable.just(Intent.Ignored) })
            .onErrorReturn {
                Intent.Internal.ResumeWeekFailed(
                    weekId,
                    stringProvider.getString("homeMyDeliveries.action.error")
                )
            }

    /**
     * Same recovery as undonateDelivery: success yields Ignored, and any failure yields
     * ResumeWeekFailed for the given id.
     */
    private fun unskipDelivery(weekId: String): Observable<Intent> =
        unskipDeliveryAction.unskip(weekId)
            .andThen(Observable.defer<Intent> { Observable.just(Intent.Ignored) })
            .onErrorReturn {
                Intent.Internal.ResumeWeekFailed(
                    weekId,
                    stringProvider.getString("homeMyDeliveries.action.error")
                )
            }

    private companion object

}
