/*
 * Commands the identity check sheet hands to its middleware: load the texts, resend the link, and
 * track analytics.
 */
package com.zendemex.customeridentificationverification.passwordreseterror.ui.model

sealed class CustomerIdentificationVerificationCommand {
    /**
     * isFirstLoad chooses the first-load message and event; false gives the reload variants.
     */
    data class LoadData(val flow: CustomerIdentificationVerificationFlow, val isFirstLoad: Boolean) :
        CustomerIdentificationVerificationCommand()

    /** Send the password reset link to [email] again. */
    data class HandleResendLinkClick(val email: String) : CustomerIdentificationVerificationCommand()

    /**
     * Analytics commands only send tracking events and produce no events.
     */
    sealed class Analytics : CustomerIdentificationVerificationCommand() {
        data class TrackResendLinkClicked(val flow: CustomerIdentificationVerificationFlow) : Analytics()
        data class TrackSecurityModalDisplay(val flow: CustomerIdentificationVerificationFlow) : Analytics()
    }
}
