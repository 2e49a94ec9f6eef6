package com.zendemex.comms.inbox.usecase

import com.zendemex.comms.inbox.api.usecase.GetInboxTabBadgeConfigurationUseCase
import com.zendemex.core.sustainabilitypromo.domain.flag.NotificationPromoSeenFlag
import com.zendemex.core.tabbadge.TabBadgeConfiguration
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The inbox icon's badge: shown until the customer has opened the inbox and seen its promo (the
 * home's inbox icon sets the seen flag), then the icon alone.
 */
class DefaultGetInboxTabBadgeConfigurationUseCase @Inject constructor(
    private val notificationPromoSeenFlag: NotificationPromoSeenFlag,
) : GetInboxTabBadgeConfigurationUseCase {

    override fun observe(params: Unit): Observable<TabBadgeConfiguration> =
        notificationPromoSeenFlag.observe().map { seen ->
            if (seen) TabBadgeConfiguration.Available.NoBadge else TabBadgeConfiguration.Available.Default
        }
}
