package com.zendemex.features.legacy.features.home.domain.models

/**
 * Whether the first week the home screen shows is past its cut-off and paused or donated, so
 * nothing can be done about it ([Eligible] names that week).
 */
sealed class HomeFirstDeliveryNonActionableEligibility {
    data class Eligible(val deliveryDateId: String) : HomeFirstDeliveryNonActionableEligibility()
    object NonEligible : HomeFirstDeliveryNonActionableEligibility()
}
