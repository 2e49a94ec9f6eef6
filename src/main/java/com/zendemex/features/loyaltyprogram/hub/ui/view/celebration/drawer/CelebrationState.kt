package com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer

import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.features.loyaltyprogram.hub.ui.model.CelebrationDrawerUiModel
import com.zendemex.features.loyaltyprogram.hub.ui.model.Icon

/**
 * The celebration drawer: what it shows, the benefit card tapped last, whether it is to close, and
 * the week and subscription a card's button acts on.
 */
internal data class CelebrationState(
    val uiModel: CelebrationDrawerUiModel,
    val cardClickState: BenefitCardClickState,
    val dismiss: Boolean,
    val weekId: String,
    val subscriptionId: String,
    val isUi2Enabled: Boolean,
    val hasBenefitsError: Boolean,
) {
    fun isLoyaltyProgramUI2Enabled() = isUi2Enabled

    /**
     * True when the milestone names benefits but none of their cards could be loaded; the hub is
     * told so (the drawer's benefit error result).
     */
    fun isBenefitAvailable() = hasBenefitsError

    sealed interface BenefitCardClickState {
        data object Idle : BenefitCardClickState
        data class Clicked(val ctaAction: CtaAction, val pageIndex: Int) : BenefitCardClickState
    }

    companion object {
        val EMPTY = CelebrationState(
            uiModel = CelebrationDrawerUiModel(
                icon = Icon.Static(0),
                title = "",
                description = "",
                shouldShowAnimation = false,
                benefits = emptyList(),
            ),
            cardClickState = BenefitCardClickState.Idle,
            dismiss = false,
            weekId = "",
            subscriptionId = "",
            isUi2Enabled = false,
            hasBenefitsError = false,
        )
    }
}
