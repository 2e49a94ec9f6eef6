/*
 * The requests of the negative-flow screen: load a panel for an issue, subscription and week; open
 * chat or contact support; fetch the care number; check eligibility.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.model

sealed class NegativeFlowScreenCommand {
    data class LoadScreen(val option: NegativeOption, val subscriptionId: String, val weekId: String) :
        NegativeFlowScreenCommand()
    object OpenChat : NegativeFlowScreenCommand()
    object OpenContactSupport : NegativeFlowScreenCommand()
    object LoadCustomerCarePhoneNumber : NegativeFlowScreenCommand()
    object CheckCertEligibility : NegativeFlowScreenCommand()
}
