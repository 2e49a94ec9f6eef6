/*
 * Onboarding rule for Upcoming deliveries whose meals are not preselected, giving a titled section
 * with one step from localized strings. It covers the Upcoming cases its before-selection
 * counterpart leaves out.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules

import com.zendemex.core.guidedhomeonboarding.R
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

internal class UpcomingAfterMealSelectionRule(private val stringProvider: SimpleStringProvider) :
    OnboardingInfoRule {
    /**
     * Needs both conditions: Upcoming with isMealsPreselected true fails here and falls to the
     * before-selection rule instead.
     */
    override fun isMatch(status: DeliveryStatus, isMealsPreselected: Boolean) =
        status is DeliveryStatus.Upcoming && isMealsPreselected.not()
    /**
     * A getter rather than a stored value, so each read builds a new model and resolves both
     * strings through the provider again.
     */
    override val onboardingInfo: OnboardingSectionUiModel
        get() = OnboardingSectionUiModel(
            stringProvider.getString("guidedHome.onboardingInfo.upcoming.afterMealChoice.title"),
            OnboardingSectionUiModel.Step(
                stringProvider.getString(
                    "guidedHome.onboardingInfo.upcoming.afterMealChoice.description.1"
                ),
                icon = R.drawable.ic_fresh_flavours
            )
        )
}
