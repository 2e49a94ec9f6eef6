package com.zendemex.core.sustainabilitypromo.domain.usecase

import com.zendemex.core.sustainabilitypromo.domain.flag.NotificationPromoSeenFlag
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Records whether the notifications' sustainability promo was seen (the notifications tab or inbox
 * was opened).
 */
class UpdateNotificationPromoFlagUseCase @Inject constructor(
    private val notificationPromoSeenFlag: NotificationPromoSeenFlag,
) : CompletableUseCase<Boolean> {
    override fun execute(params: Boolean): Completable = notificationPromoSeenFlag.updateCompletable(params)
}
