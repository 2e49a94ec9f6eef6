package com.zendemex.benefitcard.api

import com.zendemex.benefitcard.api.ui.model.CtaAction

/**
 * Carries out a benefit card's button for the week [weekId] of subscription [subscriptionId].
 */
interface BenefitCtaActionHandler {
    fun onActionReceived(weekId: String, subscriptionId: String, ctaAction: CtaAction)

    /** Stops the work the handler still has running. */
    fun dispose()
}
