package com.zendemex.features.impossibletomiss.errorflow.ui.model

sealed class ErrorFlowScreenCommand {
    /** The "no agent" step ([isCertEligibilityFailed] false) or the "may not report" step. */
    data class LoadScreen(val isCertEligibilityFailed: Boolean, val subscriptionId: String, val weekId: String) :
        ErrorFlowScreenCommand()
    object OpenChat : ErrorFlowScreenCommand()
}
