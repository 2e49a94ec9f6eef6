/*
 * Asks each rule in list order and returns the first match's section, so earlier rules win when
 * several match; returns null when none match.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo

import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

class OnboardingInfoRuleEngine(private val rules: List<OnboardingInfoRule>) {
    fun getOnboardingInfo(status: DeliveryStatus, isMealsPreselected: Boolean): OnboardingSectionUiModel? =
        rules.firstOrNull { it.isMatch(status, isMealsPreselected) }?.onboardingInfo
}
