/*
 * Builds the one loyalty-program card for the More Benefits section. It picks pre-join or
 * post-join title and description keys by enrollment state and resolves them through the loyalty
 * renaming string provider.
 */
package com.zendemex.features.standalonewallet.landing.ui.mapper

import com.zendemex.core.customerwallet.api.domain.model.LoyaltyScenario
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.features.standalonewallet.R

class MoreBenefitsLoyaltyProgramUiMapper(
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
) {

    fun apply(item: LoyaltyScenario.Program): List<MoreBenefitsUiModel.MoreBenefitsCard.LoyaltyProgram> {
        // The first element of the pair is the title key and the second is the description key.
        val (title, description) = getKeys(item)
        return listOf(
            MoreBenefitsUiModel.MoreBenefitsCard.LoyaltyProgram(
                title = stringProvider.getString(title),
                description = stringProvider.getString(description),
                iconRes = R.drawable.ic_trophy_star_loyalty_program,
                backgroundTint = R.drawable.ic_bg_whisk,
            ),
        )
    }

    /**
     * Both keys are chosen together, so the title and description always come from the same state:
     * enrolled gives both postJoin keys, and not enrolled gives both preJoin keys.
     */
    private fun getKeys(program: LoyaltyScenario.Program): Pair<String, String> = with(program) {
        if (enrollmentExists) {
            "zendeMexPlus.entryPoint.wallet.postJoin.title" to
                "zendeMexPlus.entryPoint.wallet.postJoin.description"
        } else {
            "zendeMexPlus.entryPoint.wallet.preJoin.title" to
                "zendeMexPlus.entryPoint.wallet.preJoin.description"
        }
    }
}
