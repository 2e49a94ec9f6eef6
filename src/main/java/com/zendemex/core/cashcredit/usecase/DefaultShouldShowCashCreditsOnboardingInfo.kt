/*
 * Decides whether cash credits onboarding info should show. A dismissed banner short-circuits to
 * false without touching the flags or the balance; otherwise both feature flags are read and the
 * balance awaited, giving true only when all three conditions hold.
 */
package com.zendemex.core.cashcredit.usecase

import com.zendemex.account.settings.cash.credits.banner.flag.HasUserDismissedCashCreditBannerFlag
import com.zendemex.core.cashcredit.api.flag.BannerFeatureFlag
import com.zendemex.core.cashcredit.api.flag.CashCreditFeatureFlag
import com.zendemex.core.cashcredit.api.usecase.GetCustomerBalanceUseCase
import com.zendemex.core.cashcredit.api.usecase.ShouldShowCashCreditsOnboardingInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await

class DefaultShouldShowCashCreditsOnboardingInfo(
    private val hasUserDismissedCashCreditBannerFlag: HasUserDismissedCashCreditBannerFlag,
    private val getCustomerBalanceUseCase: GetCustomerBalanceUseCase,
    private val bannerFeatureFlag: BannerFeatureFlag,
    private val cashCreditFeatureFlag: CashCreditFeatureFlag
) : ShouldShowCashCreditsOnboardingInfo {

    /**
     * Each access builds a new cold flow, so every collection rereads the dismissal state, flags
     * and balance.
     */
    override val isActive: Flow<Boolean>
        get() = flow {
            if (hasUserDismissedCashCreditBannerFlag.observe().firstOrError().await()) {
                emit(false)
            } else {
                val displayEnabled = bannerFeatureFlag.isEnabled()
                val useNewHelloCredits = cashCreditFeatureFlag.isEnabled()
                // A failing balance Single is rethrown by await and surfaces as an error of this
                // flow.
                val balance = getCustomerBalanceUseCase().await()
                // For example, a balance of 0 gives false even with both flags on.
                val balanceDisplayEnabled = balance > 0.00f
                emit(balanceDisplayEnabled && useNewHelloCredits && displayEnabled)
            }
        }
}
