package com.zendemex.core.cashcredit.api.flag

/** Whether the cash-credits banner may show at all. */
interface BannerFeatureFlag {
    fun isEnabled(): Boolean
}
