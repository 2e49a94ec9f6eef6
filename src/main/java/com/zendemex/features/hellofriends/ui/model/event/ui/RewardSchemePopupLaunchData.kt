/*
 * Wraps the rewards popup route's CDPDiscountSchemeTranslation, not the manual credit route's;
 * EMPTY wraps that type's EMPTY.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

import com.zendemex.route.HelloFriendsRewardsPopupRoute.CDPDiscountSchemeTranslation

data class RewardSchemePopupLaunchData(
    val translation: CDPDiscountSchemeTranslation
) {
    companion object {
        val EMPTY = RewardSchemePopupLaunchData(CDPDiscountSchemeTranslation.EMPTY)
    }
}
