/*
 * Produces a stream of the profile header's box status by combining the program, enrollment,
 * loyalty experience and freebies-count sources, and it emits again whenever any of them changes.
 * An available program takes precedence over an available enrollment, and the freebies count is
 * used only when neither is available. A program or enrollment shows its progress as a box streak,
 * but only under the PROGRAM loyalty experience; otherwise it shows Empty.
 */
package com.zendemex.core.account.settings.profileheader.domain.usecase

import com.zendemex.core.account.settings.profileheader.domain.model.BoxStatus
import com.zendemex.core.hellofriends.domain.usecase.GetFreebiesCountUseCase
import com.zendemex.core.hellofriends.domain.usecase.IsMergedProgramEnabledUseCase
import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.core.loyalty.domain.usecase.GetLoyaltyExperienceUseCase
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.ProgramAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.domain.usecase.GetProgramUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

internal class GetBoxStatusUseCase(
    private val getEnrollmentsUseCase: GetEnrollmentUseCase,
    private val getProgramUseCase: GetProgramUseCase,
    private val getLoyaltyExperienceUseCase: GetLoyaltyExperienceUseCase,
    private val getFreebiesCountUseCase: GetFreebiesCountUseCase,
    private val isMergedProgramEnabledUseCase: IsMergedProgramEnabledUseCase
) {

    /**
     * combine emits only after all four sources have emitted at least once. The freebies flow
     * stays subscribed even when a program or enrollment decides the result.
     */
    operator fun invoke(): Flow<BoxStatus> =
        combine(
            getProgramUseCase().asFlow(),
            getEnrollmentsUseCase().asFlow(),
            getLoyaltyExperienceUseCase.observe(Unit).asFlow(),
            getFreebiesCount()
        ) { programState, enrollmentState, loyaltyExperience, freebiesCountStatus ->
            when (programState) {
                is ProgramAvailability.Available -> getBoxStreak(
                    loyaltyExperience = loyaltyExperience,
                    boxesOrdered = programState.program.progress
                )

                else -> {
                    // This is reached for every program state other than Available.
                    when (enrollmentState) {
                        is EnrollmentAvailability.Available -> getBoxStreak(
                            loyaltyExperience = loyaltyExperience,
                            boxesOrdered = enrollmentState.enrollment.progress
                        )
                        else -> freebiesCountStatus
                    }
                }
            }
        }

    /**
     * A program or enrollment that is available but has a non-PROGRAM experience gives Empty. It
     * does not fall back to the freebies count.
     */
    private fun getBoxStreak(loyaltyExperience: LoyaltyExperience, boxesOrdered: Int): BoxStatus =
        when (loyaltyExperience) {
            // For example, a progress of 4 under PROGRAM gives ActiveBoxStreak(4).
            LoyaltyExperience.PROGRAM -> BoxStatus.ActiveBoxStreak(boxesOrdered)
            else -> BoxStatus.Empty
        }

    /**
     * Passes false to observe. A count of 3 maps to FreeBiesCount(3), and 0 or a negative count
     * maps to Empty. An error from this source becomes a single Empty that combine keeps as its
     * latest value, so the combined stream is not failed.
     */
    private fun getFreebiesCount(): Flow<BoxStatus> =
        getFreebiesCountUseCase.observe(false).asFlow()
            .map { freeBiesCount ->
                if (freeBiesCount > 0) BoxStatus.FreeBiesCount(freeBiesCount) else BoxStatus.Empty
            }.catch { emit(BoxStatus.Empty) }
}
