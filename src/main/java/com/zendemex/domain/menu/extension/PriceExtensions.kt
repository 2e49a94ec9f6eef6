package com.zendemex.domain.menu.extension

import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import java.math.BigDecimal

/**
 * Formats an amount in cents (499 = 4.99) in this country's currency. With [alwaysShowDecimals]
 * false a whole amount drops its decimals (500 = "$5"), other amounts keep them.
 */
fun Country.formatPrice(amountInCents: Number, alwaysShowDecimals: Boolean = true): String {
    val amount = BigDecimal(amountInCents.toLong()).movePointLeft(2)
    val whole = amountInCents.toLong() % 100 == 0L
    return formatMoney(amount, alwaysShowDecimals || !whole)
}
