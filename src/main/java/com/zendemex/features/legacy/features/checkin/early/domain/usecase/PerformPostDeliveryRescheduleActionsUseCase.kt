package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.domain.earlycheckin.model.EarlyCheckInTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a flag to a Completable: true completes the RESCHEDULE early check-in task, and false
 * completes at once.
 */
internal class PostDeliveryRescheduleActionFunction(val useCase: PerformPostDeliveryRescheduleActionsUseCase) :
    Function<Boolean, CompletableSource> {
    override fun apply(shouldPerformPostAction: Boolean): CompletableSource = if (shouldPerformPostAction) {
        useCase.completeEarlyCheckInTaskUseCase.execute(EarlyCheckInTask.RESCHEDULE)
    } else {
        Completable.complete()
    }
}
