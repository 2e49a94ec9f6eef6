package com.zendemex.features.manualcreditpopup.ui.model

/**
 * What the popup is showing: the claim's outcome, or still loading.
 */
sealed class UiCreditResult {
    data object Loading : UiCreditResult()
    data object Claimed : UiCreditResult()
    data object AlreadyClaimed : UiCreditResult()
    data object Failure : UiCreditResult()
}
