package com.zendemex.core.productfooter.api.editable.domain.provider

/**
 * Whether product tiles show the redesigned add action (the selection footer) instead of the
 * plain add button.
 */
fun interface IsAddActionRedesignEnabled {
    fun isEnabled(): Boolean
}
