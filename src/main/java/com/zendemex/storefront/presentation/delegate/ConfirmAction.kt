package com.zendemex.storefront.presentation.delegate

interface ConfirmAction {
    /**
     * Confirms the storefront; no result is returned to the caller.
     */
    fun confirm()
}
