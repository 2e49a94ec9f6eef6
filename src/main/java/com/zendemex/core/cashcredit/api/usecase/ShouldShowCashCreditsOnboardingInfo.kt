package com.zendemex.core.cashcredit.api.usecase

import kotlinx.coroutines.flow.Flow

/**
 * Whether the cash-credits feature icon shows: a positive balance, the banner not dismissed, the
 * flags on.
 */
interface ShouldShowCashCreditsOnboardingInfo {
    val isActive: Flow<Boolean>
}
