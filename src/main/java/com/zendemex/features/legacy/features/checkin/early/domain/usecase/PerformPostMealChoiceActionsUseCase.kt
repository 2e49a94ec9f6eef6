/*
 * Marks the meal-choice early check-in task complete only when
 * ShouldPerformEarlyCheckInTaskUseCase answers true for the given subscription and delivery date.
 * Errors from either step are logged and swallowed, so callers always see completion.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import com.zendemex.domain.earlycheckin.model.EarlyCheckInTask
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import timber.log.Timber
import javax.inject.Inject

class PerformPostMealChoiceActionsUseCase @Inject constructor(
    private val shouldPerformEarlyCheckInTaskUseCase: ShouldPerformEarlyCheckInTaskUseCase,
    private val completeEarlyCheckInTaskUseCase: CompleteEarlyCheckInTaskUseCase
) : CompletableUseCase<PerformPostMealChoiceActionsUseCase.Params> {

    override fun execute(params: Params): Completable {
        // The check runs first, and the completion starts only after its Single emits, so the task
        // is never completed without a true answer.
        return shouldPerformEarlyCheckInTaskUseCase.get(params.toShouldPerformParams())
            .flatMapCompletable { shouldPostAction ->
                performPostActionIf(shouldPostAction)
            }
            .doOnError(Timber::e)
            .onErrorComplete()
    }

    private fun performPostActionIf(shouldPostAction: Boolean) =
        if (shouldPostAction) {
            completeEarlyCheckInTaskUseCase.execute(EarlyCheckInTask.MEAL_CHOICE)
        } else {
            Completable.complete()
        }

    data class Params(
        val subscriptionId: String,
        val currentDeliveryDateId: String,
    )

    private fun Params.toShouldPerformParams() =
        ShouldPerformEarlyCheckInTaskUseCase.Params(
            subscriptionId,
            currentDeliveryDateId
        )

    companion object
}
