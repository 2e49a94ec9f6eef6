/*
 * Backs the cash credit flag with a single fixed provider key; the value is read from the provider
 * on every call rather than stored here.
 */
package com.zendemex.core.cashcredit.domain.flag

import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.featureflagapi.FeatureFlagProvider

class DefaultCashCreditFeatureFlag(
    private val provider: FeatureFlagProvider
) : CashCreditFeatureFlag {

    override fun isEnabled(): Boolean {
        return provider.isEnabled(HELLO_CREDITS_MIGRATION)
    }

    private companion object {
        private const val HELLO_CREDITS_MIGRATION = "hello_credits_migration"
    }
}
