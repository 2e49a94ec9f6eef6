/*
 * Onboarding rule for deliveries whose status is ReadyToCook, giving a titled section with one
 * step built from localized strings and a calendar icon.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules

import com.zendemex.core.guidedhomeonboarding.R
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

internal class DeliveredRule(private val stringProvider: SimpleStringProvider) :
    OnboardingInfoRule {
    /**
     * Ignores isMealsPreselected, so only the status type decides the match.
     */
    override fun isMatch(status: DeliveryStatus, isMealsPreselected: Boolean) = status is DeliveryStatus.ReadyToCook
    /**
     * A getter rather than a stored value, so each read builds a new model and resolves both
     * strings through the provider again.
     */
    override val onboardingInfo: OnboardingSectionUiModel
        get() = OnboardingSectionUiModel(
            stringProvider.getString("guidedHome.onboardingInfo.delivered.title"),
            OnboardingSectionUiModel.Step(
                stringProvider.getString("guidedHome.onboardingInfo.delivered.description.2"),
                icon = R.drawable.ic_calendar_time
            )
        )
}
