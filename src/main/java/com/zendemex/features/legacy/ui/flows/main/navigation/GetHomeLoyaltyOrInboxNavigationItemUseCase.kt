package com.zendemex.features.legacy.ui.flows.main.navigation

import com.zendemex.core.loyalty.domain.model.LoyaltyExperience
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NotificationTabInfo
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * [getLoyaltyExperienceUseCase] is the customer's loyalty experience (GetLoyaltyExperienceUseCase).
 * The loyalty program takes the tab when the customer has one (open or with enrolments closed);
 * otherwise the inbox, where the country offers it. Emits again when the loyalty experience changes.
 */
class GetHomeLoyaltyOrInboxNavigationItemUseCase(
    private val getLoyaltyExperienceUseCase: ObservableUseCase<Unit, LoyaltyExperience>,
) {

    operator fun invoke(notificationTabInfo: NotificationTabInfo): Observable<LoyaltyOrInboxNavigationItem> =
        getLoyaltyExperienceUseCase.observe(Unit)
            .map { experience ->
                when {
                    experience == LoyaltyExperience.PROGRAM ||
                        experience == LoyaltyExperience.PROGRAM_CLOSED -> LoyaltyOrInboxNavigationItem.LOYALTY_PROGRAM
                    notificationTabInfo !is NotificationTabInfo.EMPTY -> LoyaltyOrInboxNavigationItem.INBOX
                    else -> LoyaltyOrInboxNavigationItem.NONE
                }
            }
            .distinctUntilChanged()
}
