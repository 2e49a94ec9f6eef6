package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.domain.earlycheckin.model.EarlyCheckInTask
import com.zendemex.features.legacy.features.checkin.early.domain.WasEarlyCheckInCtaClickedFlag
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * A meal choice or a reschedule of the next week completes the early check-in: it is not offered
 * again.
 */
class CompleteEarlyCheckInTaskUseCase @Inject constructor(
    private val wasEarlyCheckInCtaClickedFlag: WasEarlyCheckInCtaClickedFlag,
) : CompletableUseCase<EarlyCheckInTask> {

    override fun execute(params: EarlyCheckInTask): Completable = wasEarlyCheckInCtaClickedFlag.updateCompletable(true)
}
