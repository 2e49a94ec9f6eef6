/*
 * Picks the loyalty cards for the "more benefits" section from the customer's loyalty scenario,
 * delegating each kind to its own mapper.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.core.customerwallet.api.domain.model.LoyaltyScenario
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel

/** The loyalty card of the "more benefits" section: program, challenge, or none. */
class MoreBenefitsLoyaltyUiMapper(
    private val programUiMapper: MoreBenefitsLoyaltyProgramUiMapper,
    private val challengeUiMapper: MoreBenefitsLoyaltyChallengeUiMapper,
) {
    /**
     * Exhaustive over LoyaltyScenario, so a new scenario must be mapped here.
     */
    fun apply(scenario: LoyaltyScenario): List<MoreBenefitsUiModel.MoreBenefitsCard> = when (scenario) {
        is LoyaltyScenario.Program -> programUiMapper.apply(scenario)
        is LoyaltyScenario.Challenge -> challengeUiMapper.apply(scenario)
        // With no loyalty offer, the section gets no loyalty card.
        LoyaltyScenario.None -> emptyList()
    }
}
