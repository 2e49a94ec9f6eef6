package com.zendemex.core.pricesummary.domain.components

import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.food.price.summary.api.domain.PriceSummaryBenefitsComponent
import kotlinx.coroutines.rx3.await

/**
 * Drops the wallets and the prices calculated so far, so that the price summary's next load prices the
 * week with the benefits the customer has now.
 */
class DefaultPriceSummaryBenefitsComponent(
    private val customerWalletRepository: CustomerWalletRepository,
    private val priceSummaryRepository: PriceSummaryRepository,
) : PriceSummaryBenefitsComponent {

    override suspend fun refreshData() {
        customerWalletRepository.clear().andThen(priceSummaryRepository.clear()).await()
    }
}
