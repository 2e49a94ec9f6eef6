/*
 * Defines the events the opt-in drawer reacts to, split into those raised from the screen and
 * internal ones that carry the results of loading, web page navigation and enrollment.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.model

import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin.PreOptInDrawerErrorUiModel

sealed interface OptInDrawerEvent {
    /**
     * Raised from the screen: Init, taps on the two CTAs, the terms and privacy links, dismissing
     * the error, and each page being displayed.
     */
    sealed interface Ui : OptInDrawerEvent {
        data object Init : Ui
        data object OnPreOptInDrawerCtaClick : Ui
        data object OnTermsAndConditionsClick : Ui
        data object OnPrivacyPolicyClick : Ui
        data object OnWebPageNavigationShow : Ui
        data object OnErrorDismiss : Ui
        data object OnPreOptInDrawerDisplay : Ui
        data object OnPostOptInDrawerCtaClick : Ui
        data object OnPostOptInDrawerDisplay : Ui
    }

    /**
     * Carry results back: the loaded models with their tracking info, a web page to open, or the
     * enrollment outcome, where a failure brings its error model.
     */
    sealed interface Internal : OptInDrawerEvent {
        data class InitialDataLoaded(
            val uiModel: OptInDrawerUiModel,
            val optInDrawerTrackingInfo: OptInDrawerTrackingInfo,
        ) : Internal
        data class NavigateToWebPage(val webPageNavigation: WebPageNavigation) : Internal
        data class EnrollmentFailure(val uiModel: PreOptInDrawerErrorUiModel) : Internal
        data object EnrollmentSuccess : Internal
    }
}
