package com.zendemex.account.settings.cash.credits.banner.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Flag responsible for remembering whether the user has dismissed the cash credits banner
 */
class HasUserDismissedCashCreditBannerFlag(repository: FlagsRepository) : Flag.Persistent<Boolean>(
    "CashCreditBannerDismissedFlag",
    false,
    repository
) {
    /**
     * Empty, but it gives the class a companion object that extension members can be declared on.
     */
    companion object
}
