/*
 * Onboarding rule for deliveries whose status is Packing, giving a titled section with one step
 * built from localized strings and a meals icon.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules

import com.zendemex.core.guidedhomeonboarding.R
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

internal class ShippingSoonRule(private val stringProvider: SimpleStringProvider) : OnboardingInfoRule {
    /**
     * Ignores isMealsPreselected, so any Packing status matches.
     */
    override fun isMatch(status: DeliveryStatus, isMealsPreselected: Boolean) = status is DeliveryStatus.Packing
    /**
     * A getter rather than a stored value, so each read builds a new model and resolves both
     * strings through the provider again.
     */
    override val onboardingInfo: OnboardingSectionUiModel
        get() = OnboardingSectionUiModel(
            stringProvider.getString("guidedHome.onboardingInfo.shippingSoon.title"),
            OnboardingSectionUiModel.Step(
                stringProvider.getString("guidedHome.onboardingInfo.shippingSoon.description.1"),
                icon = R.drawable.ic_easy_meals
            )
        )
}
