/*
 * Onboarding rule for Upcoming deliveries whose meals are preselected, giving a titled section
 * with one step from localized strings and a calendar icon. Together with the after-selection rule
 * it splits every Upcoming status by the flag.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.rules

import com.zendemex.core.guidedhomeonboarding.R
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.core.guidedhomeonboarding.ui.provider.filter.onboardinginfo.OnboardingInfoRule
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

internal class UpcomingBeforeMealSelectionRule(private val stringProvider: SimpleStringProvider) : OnboardingInfoRule {
    /**
     * Matches only when the status is Upcoming and isMealsPreselected is true; Upcoming with false
     * is left to the after-selection rule.
     */
    override fun isMatch(status: DeliveryStatus, isMealsPreselected: Boolean) =
        status is DeliveryStatus.Upcoming && isMealsPreselected

    /**
     * A getter rather than a stored value, so each read builds a new model and resolves both
     * strings through the provider again.
     */
    override val onboardingInfo: OnboardingSectionUiModel
        get() = OnboardingSectionUiModel(
            stringProvider.getString("guidedHome.onboardingInfo.upcoming.beforeMealChoice.title"),
            OnboardingSectionUiModel.Step(
                stringProvider.getString(
                    "guidedHome.onboardingInfo.upcoming.beforeMealChoice.description.2"
                ),
                icon = R.drawable.ic_calendar_time
            )
        )
}
