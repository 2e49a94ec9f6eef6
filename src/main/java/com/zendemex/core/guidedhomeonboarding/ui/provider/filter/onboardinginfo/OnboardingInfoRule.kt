/*
 * One onboarding rule: isMatch tests a delivery status and meal-preselection flag, and
 * onboardingInfo gives the section to show on a match.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo

import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

interface OnboardingInfoRule {
    val onboardingInfo: OnboardingSectionUiModel

    fun isMatch(status: DeliveryStatus, isMealsPreselected: Boolean): Boolean
}
