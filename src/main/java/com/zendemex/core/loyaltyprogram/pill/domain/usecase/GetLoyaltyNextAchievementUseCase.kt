/*
 * Emits the next loyalty achievement to show for a given week, or None when the pill is off for
 * the source. Otherwise it loads the current subscription, then combines live enrollment
 * availability with that subscription's delivery dates and passes both, plus the renaming flag, to
 * the mapper. Any error collapses the stream to None.
 */
package com.zendemex.core.loyaltyprogram.pill.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramRenamingEnabled
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.core.loyaltyprogram.pill.domain.mapper.EnrollmentNextAchievementMapper
import com.zendemex.core.loyaltyprogram.pill.domain.model.NextAchievement
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.api.WeeklyNavDeliveryDatesProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class GetLoyaltyNextAchievementUseCase internal constructor(
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val isPillEnabledUseCase: IsLoyaltyPillEnabledUseCase,
    private val weeklyDeliveryDatesProvider: WeeklyNavDeliveryDatesProvider,
    private val mapper: EnrollmentNextAchievementMapper,
    private val isLoyaltyProgramRenamingEnabled: IsLoyaltyProgramRenamingEnabled
) {

    fun observe(weekId: WeekId, source: Source): Observable<NextAchievement> =
        if (!isPillEnabledUseCase(source)) {
            // The flag is checked once when observe is called, so a disabled pill emits None
            // without loading anything.
            Observable.just(NextAchievement.None)
        } else {
            getCurrentSubscriptionUseCase.get(Unit)
                .flatMapObservable {
                    // Nothing is emitted until both enrollment and delivery dates have produced a
                    // value; after that, each new value from either recomputes the achievement.
                    Observable.combineLatest(
                        getEnrollmentUseCase(),
                        weeklyDeliveryDatesProvider.observe(it),
                        BiFunction<EnrollmentAvailability, List<DeliveryDate>, NextAchievement> { enrollmentAvailability, deliveryDates ->
                            when (enrollmentAvailability) {
                                is EnrollmentAvailability.Available -> {
                                    // The renaming flag is read again on every recomputation
                                    // rather than captured once.
                                    mapper.apply(
                                        weekId,
                                        enrollmentAvailability.enrollment,
                                        deliveryDates,
                                        isLoyaltyProgramRenamingEnabled()
                                    )
                                }
                                EnrollmentAvailability.Unavailable -> NextAchievement.None
                            }
                        }
                    )
                }
                .onErrorResumeNext {
                    // A failure anywhere above replaces the stream with a single None, so no later
                    // updates arrive.
                    Observable.just(NextAchievement.None)
                }
        }
}
