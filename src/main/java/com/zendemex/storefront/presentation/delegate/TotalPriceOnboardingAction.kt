/*
 * Declares the single entry point for opening the total-price onboarding dialog.
 */
package com.zendemex.storefront.presentation.delegate

interface TotalPriceOnboardingAction {
    fun openOnboardingDialog()
}
