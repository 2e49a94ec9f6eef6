/*
 * Wraps one CDPDiscountSchemeTranslation; EMPTY is a shared instance built from that type's own
 * EMPTY value.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

import com.zendemex.route.HelloFriendsManualCreditPopupRoute.CDPDiscountSchemeTranslation

data class ManualCreditPopupLaunchData(
    val translation: CDPDiscountSchemeTranslation
) {
    companion object {
        val EMPTY = ManualCreditPopupLaunchData(CDPDiscountSchemeTranslation.EMPTY)
    }
}
