/*
 * Declares a synchronous check of whether cash credits are on.
 */
package com.zendemex.core.cashcredit.api.flag

interface CashCreditFeatureFlag {
    fun isEnabled(): Boolean
}
