package com.zendemex.core.cashcredit.api.usecase

import kotlinx.coroutines.flow.Flow

/** Whether the account's cash-credits introduction shows. */
interface ShouldShowCashCreditsOnboardingInfo {
    val isActive: Flow<Boolean>
}
