/*
 * Finishes the reschedule early check-in task after a delivery is moved, when
 * ShouldPerformEarlyCheckInTaskUseCase says so for the subscription and current week. execute gets
 * that boolean as a Single and passes it to PostDeliveryRescheduleActionFunction. That function
 * calls back into the use case's completeEarlyCheckInTaskUseCase for true and completes at once
 * for false.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.domain.earlycheckin.model.EarlyCheckInTask
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber
import javax.inject.Inject

internal class PostDeliveryRescheduleActionFunction(val useCase: PerformPostDeliveryRescheduleActionsUseCase) :
    Function<Boolean, CompletableSource> {
    /**
     * This reads the use case's completeEarlyCheckInTaskUseCase from another class, so that
     * property must stay at least internal for this call to compile.
     */
    override fun apply(shouldPerformPostAction: Boolean): CompletableSource = if (shouldPerformPostAction) {
        useCase.completeEarlyCheckInTaskUseCase.execute(EarlyCheckInTask.RESCHEDULE)
    } else {
        Completable.complete()
    }
}

/**
 * After the customer moves a delivery: completes the reschedule early check-in task when the
 * early check-in asked for it. Errors are logged and swallowed, so callers always get completion.
 */
class PerformPostDeliveryRescheduleActionsUseCase @Inject constructor(
    private val shouldPerformEarlyCheckInTaskUseCase: ShouldPerformEarlyCheckInTaskUseCase,
    internal val completeEarlyCheckInTaskUseCase: CompleteEarlyCheckInTaskUseCase,
) : CompletableUseCase<PerformPostDeliveryRescheduleActionsUseCase.Params> {

    override fun execute(params: Params): Completable =
        shouldPerformEarlyCheckInTaskUseCase
            .get(ShouldPerformEarlyCheckInTaskUseCase.Params(params.subscriptionId, params.currentWeek))
            .flatMapCompletable(PostDeliveryRescheduleActionFunction(this))
            .doOnError(Timber::e)
            .onErrorComplete()

    data class Params(
        val subscriptionId: String,
        val currentWeek: String,
    )
}
