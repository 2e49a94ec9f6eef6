/*
 * Lists the commands the opt-in drawer can ask for. OptInDrawerMiddlewareDelegate matches on every
 * subtype with exhaustive whens, so a new command must get a branch there.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.model

sealed interface OptInDrawerCommand {
    data object LoadInitialData : OptInDrawerCommand
    data object HandlePreOptInDrawerCtaClick : OptInDrawerCommand

    sealed interface HandleDisclaimerClick : OptInDrawerCommand {
        data object TermsAndConditions : HandleDisclaimerClick
        data object PrivacyPolicy : HandleDisclaimerClick
    }

    sealed interface Analytics : OptInDrawerCommand {
        data object LogPreOptInDrawerDisplayed : Analytics
        data object LogPreOptInDrawerCtaClicked : Analytics
        /**
         * Only the post opt-in analytics commands carry tracking info, whose campaign variation
         * goes into the sent event.
         */
        data class LogPostOptInDrawerDisplayed(val optInDrawerTrackingInfo: OptInDrawerTrackingInfo) : Analytics
        data class LogPostOptInDrawerClicked(val optInDrawerTrackingInfo: OptInDrawerTrackingInfo) : Analytics
    }
}
