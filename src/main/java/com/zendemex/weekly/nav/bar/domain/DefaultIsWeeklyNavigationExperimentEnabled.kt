/*
 * Resolves the weekly navigation experiment for the current user and exposes it through three
 * views: an on/off flag, a control-group check and a variation enum. One experiment decision is
 * fetched lazily and shared by all three. Each view checks authentication first, so a signed-out
 * user never triggers the decision and always gets false or CONTROL.
 */
package com.zendemex.weekly.nav.bar.domain

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import com.zendemex.userinsights.api.UserInsightsProvider
import com.zendemex.weekly.nav.bar.api.GetWeeklyNavigationVariation
import com.zendemex.weekly.nav.bar.api.IsUserAllocationToWeeklyNavigationExperimentControl
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import com.zendemex.weekly.nav.bar.model.WeeklyNavigationVariation

class DefaultIsWeeklyNavigationExperimentEnabled(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
    private val userSessionState: UserSessionState,
    private val userInsightsProvider: UserInsightsProvider,
) : IsWeeklyNavigationExperimentEnabled,
    IsUserAllocationToWeeklyNavigationExperimentControl,
    GetWeeklyNavigationVariation {

    /**
     * Evaluated once, on first access by an authenticated caller, then reused for the life of this
     * instance, so later changes to the user are not picked up.
     */
    private val decision: Decision by lazy {
        experimentationProvider.decide(
            flagKey = "dsat_5202_navigation_experiment",
            user = userProvider.user()
        )
    }

    override operator fun invoke(): Boolean {
        val isUserAuthenticated = userSessionState.isAuthenticated()
        return if (isUserAuthenticated) {
            // Side effect on every authenticated call: the variation key is recorded as a visitor
            // attribute under the experiment's flag key.
            userInsightsProvider.setVisitorAttribute("dsat_5202_navigation_experiment", decision.variationKey)
            // True only for the two treatment keys; "Control" or any other key gives false.
            listOf("Variation1", "Variation2").contains(decision.variationKey)
        } else {
            false
        }
    }

    override fun get(): Boolean {
        val isUserAuthenticated = userSessionState.isAuthenticated()
        return if (isUserAuthenticated) {
            // Exact match only, so a key that is neither treatment nor "Control" makes this false
            // while getVariation still reports CONTROL.
            decision.variationKey == "Control"
        } else {
            false
        }
    }

    override fun getVariation(): WeeklyNavigationVariation {
        val isUserAuthenticated = userSessionState.isAuthenticated()
        return if (isUserAuthenticated) {
            // Any unrecognised key falls back to CONTROL, for example an empty key.
            when (decision.variationKey) {
                "Variation1" -> WeeklyNavigationVariation.SKIP_CTA
                "Variation2" -> WeeklyNavigationVariation.EDIT_DELIVERY_CTA
                else -> WeeklyNavigationVariation.CONTROL
            }
        } else {
            WeeklyNavigationVariation.CONTROL
        }
    }
}
