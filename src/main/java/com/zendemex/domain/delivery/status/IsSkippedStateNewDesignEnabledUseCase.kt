/*
 * Reports whether the new skipped-state design is on for a subscription, decided by the
 * SkippedStateNewDesignExperiment variant. It first finds out whether the current week is
 * paused-actionable or under ultimate unpause. That boolean is sent as a custom attribute both
 * when activating the experiment and when reading the variant. Activation must complete before the
 * variant is read. Any error, at any step, yields false.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.HFCalendar
import com.zendemex.domain.delivery.status.experiment.SkippedStateNewDesignExperiment
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class IsSkippedStateNewDesignEnabledUseCase @Inject constructor(
    private val isWeekPausedActionableOrUltimateUnpauseUseCase: IsWeekPausedActionableOrUltimateUnpauseUseCase,
    private val universalToggle: UniversalToggle
) : UseCase<String, Boolean> {

    override fun get(subscriptionId: String): Single<Boolean> =
        isCurrentWeekEligibleForAllocation(subscriptionId)
            .flatMap { isCurrentWeekEligibleForAllocation ->
                allocateUserAndGetResult(isCurrentWeekEligibleForAllocation)
            }
            .onErrorReturnItem(false)

    /**
     * The week id is the current YearWeek as a string plus the subscription id. firstOrError takes
     * only the first emission; an Observable that completes empty turns into an error and so into
     * false.
     */
    private fun isCurrentWeekEligibleForAllocation(subscriptionId: String): Single<Boolean> =
        isWeekPausedActionableOrUltimateUnpauseUseCase.observe(
            WeekId(HFCalendar.YearWeek.now().toString(), subscriptionId)
        ).firstOrError()

    /**
     * andThen subscribes to the variant Single only after the activation Completable completes. If
     * activation fails, the variant is never read.
     */
    private fun allocateUserAndGetResult(isCurrentWeekEligible: Boolean): Single<Boolean> =
        universalToggle.activateExperimentWithCustomAttributes(
            SkippedStateNewDesignExperiment::class,
            getAttributesMap(isCurrentWeekEligible)
        ).andThen(isExperimentEnabled(isCurrentWeekEligible))


    /**
     * Only the VARIATION variant gives true. Every other variant gives false.
     */
    private fun isExperimentEnabled(isCurrentWeekEligible: Boolean): Single<Boolean> =
        universalToggle.loadCurrentVariantWithCustomAttributes(
            SkippedStateNewDesignExperiment::class,
            getAttributesMap(isCurrentWeekEligible)
        ).map { variant -> variant == SkippedStateNewDesignExperiment.Variation.VARIATION }

    /**
     * Both calls build the same single-entry map, so activation and the variant lookup see
     * matching attributes under the key "current_week_paused".
     */
    private fun getAttributesMap(isCurrentWeekEligible: Boolean) = mapOf(
        CURRENT_WEEK_PAUSED_EXPERIMENT_PARAMETER to isCurrentWeekEligible
    )

    companion object {
        private const val CURRENT_WEEK_PAUSED_EXPERIMENT_PARAMETER = "current_week_paused"
    }
}
