/*
 * Merges two badge sources for one delivery into a single badge stream. The params are mapped once
 * into a DeliveryForBadge, and both the warning provider and the reminder provider receive it.
 * combineLatest waits until each source has emitted. After that, every new value from either
 * source triggers a pick of the higher-priority badge, and consecutive equal results are dropped.
 */
package com.zendemex.weekly.nav.badge.provider

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.usecase.ObservableUseCase
import com.zendemex.weekly.nav.api.BadgeType
import com.zendemex.weekly.nav.badge.mapper.DeliveryForBadgeMapper
import com.zendemex.weekly.nav.badge.provider.type.ReminderBadgeProvider
import com.zendemex.weekly.nav.badge.provider.type.WarningBadgeProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class GetBadgeTypeUseCase @Inject constructor(
    private val deliveryForBadgeMapper: DeliveryForBadgeMapper,
    private val reminderBadgeProvider: ReminderBadgeProvider,
    private val warningBadgeProvider: WarningBadgeProvider
) : ObservableUseCase<GetBadgeTypeUseCase.Params, BadgeType> {

    override fun observe(params: Params): Observable<BadgeType> {
        val deliveryForBadge = deliveryForBadgeMapper.map(params)
        // For example, a warning of None and a reminder of Reminder give indices 2 and 1, so
        // Reminder wins, while any Warning beats a Reminder.
        return Observable.combineLatest(
            warningBadgeProvider.getBadge(deliveryForBadge),
            reminderBadgeProvider.getBadge(deliveryForBadge),
            BiFunction { warning: BadgeType, reminder: BadgeType ->
                listOf(warning, reminder)
                    .sortedBy { BADGE_TYPE_PRIORITY.indexOf(it::class) }
                    .first()
            }
        ).distinctUntilChanged()
    }

    /**
     * A badge's position in this list is its sort key, so a lower index wins the comparison.
     */
    companion object {
        // Ordered from highest to lowest priority.
        private val BADGE_TYPE_PRIORITY = listOf(
            BadgeType.Warning::class,
            BadgeType.Reminder::class,
            BadgeType.None::class
        )
    }

    data class Params(
        val subscriptionId: String,
        val deliveryStatusInfo: DeliveryStatusInfo,
        val isHolidayShiftSeasonalBannerEnabled: Boolean
    )
}
