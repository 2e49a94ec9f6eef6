/*
 * Chooses which flow an unskip click starts. It loads the current subscription first, then runs
 * three checks against it and the week: payment verification for the unpause workflow, holiday
 * rescheduling eligibility and seamless rescheduling eligibility. The results are ranked into one
 * UnskipFlow event. A failure in any of the three checks falls back to a plain unskip.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.editdelivery.domain.usecase.IsWeekEligibleForHolidayReschedule
import com.zendemex.core.editdelivery.domain.usecase.IsWeekEligibleForSeamlessReschedule
import com.zendemex.core.payment.verification.domain.IsPaymentVerificationEnabledUseCase
import com.zendemex.domain.payment.model.ChangePaymentMethodWorkflow
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlin.Unit
import javax.inject.Inject

class ProcessUnskipClickMiddleware @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val isPaymentVerificationEnabledUseCase: IsPaymentVerificationEnabledUseCase,
    private val isWeekEligibleForHolidayReschedule: IsWeekEligibleForHolidayReschedule,
    private val isWeekEligibleForSeamlessReschedule: IsWeekEligibleForSeamlessReschedule,
) : SimpleMiddleware<SingleWeekCommand.HandleUnskipDeliveryClick, SingleWeekEvent.Internal> {

    /**
     * Single.zip waits for all three checks. onErrorReturnItem sits on the zip only, so an error
     * from getSubscription is not replaced and reaches the caller as an error.
     */
    override fun execute(command: SingleWeekCommand.HandleUnskipDeliveryClick): Observable<SingleWeekEvent.Internal> =
        getSubscription().flatMap { subscription ->
            Single.zip(
                isChangePaymentRequired(),
                isEligibleForHolidayReschedule(command.weekId, subscription),
                isEligibleForSeamlessReschedule(command.weekId, subscription),
                { showChangePaymentMethod, showHolidayReschedule, showSeamlessReschedule ->
                    when {
                        // The order of the branches sets the priority. With payment false, holiday
                        // true and seamless true, the result is HolidayRescheduling. Only all
                        // three false gives Unskip.
                        showChangePaymentMethod -> SingleWeekEvent.Internal.UnskipFlow.ChangePayment(subscription.id)
                        showHolidayReschedule -> SingleWeekEvent.Internal.UnskipFlow.HolidayRescheduling
                        showSeamlessReschedule -> SingleWeekEvent.Internal.UnskipFlow.Seamless
                        else -> SingleWeekEvent.Internal.UnskipFlow.Unskip
                    }
                },
            ).onErrorReturnItem(SingleWeekEvent.Internal.UnskipFlow.Unskip)
                .map<SingleWeekEvent.Internal> { it }
        }.toObservable()

    /**
     * Queries verification for the UNPAUSE workflow rather than MEAL_SELECTION.
     */
    private fun isChangePaymentRequired(): Single<Boolean> =
        isPaymentVerificationEnabledUseCase.get(IsPaymentVerificationEnabledUseCase.Params(ChangePaymentMethodWorkflow.UNPAUSE))

    private fun isEligibleForHolidayReschedule(weekId: String, subscription: Subscription): Single<Boolean> =
        isWeekEligibleForHolidayReschedule(weekId, subscription)

    private fun isEligibleForSeamlessReschedule(weekId: String, subscription: Subscription): Single<Boolean> =
        isWeekEligibleForSeamlessReschedule(weekId, subscription)

    /**
     * Unit is the use case's only parameter. The resulting subscription supplies the id for the
     * ChangePayment event and is passed to both eligibility checks.
     */
    private fun getSubscription(): Single<Subscription> = getCurrentSubscriptionUseCase.get(Unit)
}
