/*
 * Builds the list of hub notifications by combining the enrollment stream with the progress
 * recorded at the last hub visit. Once both sources have emitted, each new emission from either
 * one rebuilds the list. The filter picks celebration milestones, and the program structure type
 * comes from the first normal milestone. One of two builders is then chosen, depending on whether
 * the user is a cold-start user with zero progress at the last visit. Unavailable enrollment, an
 * empty milestone list or any stream error each yield an empty list.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.builder.HubNotificationsBuilder
import com.zendemex.core.loyaltyprogram.domain.filter.MilestoneFilter
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability.Available
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability.Unavailable
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

internal class GetHubNotificationsUseCase(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val getProgressOnLastHubVisitUseCase: GetProgressOnLastHubVisitUseCase,
    private val celebrationMilestoneFilter: MilestoneFilter,
    private val coldStartFreshUserNotificationBuilder: HubNotificationsBuilder,
    private val regularUserNotificationBuilder: HubNotificationsBuilder
) : HubNotificationProvider {

    override fun invoke(): Observable<List<HubNotification>> = Observable.combineLatest(
        getEnrollmentUseCase(),
        getProgressOnLastHubVisitUseCase(),
        BiFunction<EnrollmentAvailability, Int, List<HubNotification>> { availability, progressOnLastHubVisit ->
            when (availability) {
                is Available -> {
                    with(availability.enrollment.milestones) {
                        // An empty milestone list short-circuits the combiner with no
                        // notifications.
                        if (isEmpty()) return@BiFunction emptyList()

                        val programStructureType = getProgramStructureType(this)
                        val celebrationMilestones = with(celebrationMilestoneFilter) {
                            // The filter receives the whole enrollment and the last-visit
                            // progress, while the structure type is derived from all milestones,
                            // not only the filtered ones.
                            filterMilestones(availability.enrollment, progressOnLastHubVisit)
                        }
                        buildNotificationsList(
                            milestones = celebrationMilestones,
                            programStructureType = programStructureType,
                            isColdStartFreshUser = isColdStartFreshUser(availability.enrollment.isColdStart, progressOnLastHubVisit)
                        )
                    }
                }
                Unavailable -> emptyList()
            }
        }
    ).onErrorReturn { emptyList() }

    private fun buildNotificationsList(
        milestones: List<EnrollmentMilestone>,
        programStructureType: HubNotification.ProgramStructureType,
        isColdStartFreshUser: Boolean
    ): List<HubNotification> {
        return if (isColdStartFreshUser) {
            coldStartFreshUserNotificationBuilder.build(milestones, programStructureType)
        } else {
            regularUserNotificationBuilder.build(milestones, programStructureType)
        }
    }

    private fun getProgramStructureType(milestones: List<EnrollmentMilestone>): HubNotification.ProgramStructureType {
        // ALTERNATE when the first Normal milestone in list order has no benefits; BASELINE
        // otherwise.
        return if (milestones.filterIsInstance<EnrollmentMilestone.Normal>().first().benefits.isEmpty()) {
            HubNotification.ProgramStructureType.ALTERNATE
        } else {
            HubNotification.ProgramStructureType.BASELINE
        }
    }

    /**
     * For example, isColdStart true with progress 0 gives true; progress 3, or isColdStart false,
     * gives false.
     */
    private fun isColdStartFreshUser(isColdStart: Boolean, progressOnLastHubVisit: Int) = isColdStart && progressOnLastHubVisit == 0

    companion object
}
