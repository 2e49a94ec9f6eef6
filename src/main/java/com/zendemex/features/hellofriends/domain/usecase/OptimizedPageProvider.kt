/*
 * Reads the credits achievement panel experiment for the current customer user and offers two
 * checks on its variation key. Each check calls decide afresh, so using both means two decisions.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.experimentation.api.model.Decision
import com.zendemex.experimentation.api.provider.CustomerExperimentationUserProvider
import com.zendemex.experimentation.api.provider.ExperimentationProvider
import javax.inject.Inject

class OptimizedPageProvider @Inject constructor(
    private val experimentationProvider: ExperimentationProvider,
    private val userProvider: CustomerExperimentationUserProvider,
) {
    /**
     * True for "Variation A" or "Variation B", false for any other key.
     */
    fun isEnabled(): Boolean {
        val variations = setOf(VARIATION_KEY_A, VARIATION_KEY_B)
        return variations.contains(getDecision().variationKey)
    }

    /**
     * True only for "Variation B", a subset of what isEnabled accepts.
     */
    fun isThirdVariation(): Boolean {
        return getDecision().variationKey == VARIATION_KEY_B
    }

    private fun getDecision(): Decision = experimentationProvider.decide(
        flagKey = FEATURE_FLAG,
        user = userProvider.user()
    )

    private companion object {
        const val FEATURE_FLAG = "optimizing_raf_page_credits_achievement_panel"
        const val VARIATION_KEY_A = "Variation A"
        const val VARIATION_KEY_B = "Variation B"
    }
}
