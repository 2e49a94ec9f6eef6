package com.zendemex.country.api.extension

import com.zendemex.country.api.model.Country
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * The Java locale of this country's locale tag ("en-US").
 */
fun Country.toLocale(): Locale = Locale.forLanguageTag(locale.replace('_', '-'))

/**
 * Formats [amount] in this country's currency and number style, with the decimals, or without them
 * ([showDecimals] false) where the amount is whole.
 */
fun Country.formatMoney(amount: Number, showDecimals: Boolean = true): String {
    val locale = toLocale()
    val format = NumberFormat.getCurrencyInstance(locale)
    runCatching { Currency.getInstance(locale) }.getOrNull()?.let { format.currency = it }
    val digits = if (showDecimals || Math.round(amount.toDouble() * 100) % 100 != 0L) 2 else 0
    format.minimumFractionDigits = digits
    format.maximumFractionDigits = digits
    return format.format(amount.toDouble())
}
