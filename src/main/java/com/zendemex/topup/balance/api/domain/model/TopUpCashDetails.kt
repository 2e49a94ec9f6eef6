package com.zendemex.topup.balance.api.domain.model

import com.zendemex.country.api.model.Country

/**
 * @property balance remaining balance
 * @property total total cash amount
 * @property isFirstDeliveryWeek true if balance is add before the first delivery
 * @property country user country
 * @property hasMultiSubscription true if user have more than one subscription
 */
data class TopUpCashDetails(
    val balance: Int,
    val total: Int,
    val isFirstDeliveryWeek: Boolean,
    val country: Country,
    val hasMultiSubscription: Boolean
)
