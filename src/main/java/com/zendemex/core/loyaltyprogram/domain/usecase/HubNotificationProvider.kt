package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.domain.model.HubNotification
import io.reactivex.rxjava3.core.Observable

/**
 * The milestones reached since the hub last celebrated, as notifications to show there.
 */
interface HubNotificationProvider {
    operator fun invoke(): Observable<List<HubNotification>>
}
