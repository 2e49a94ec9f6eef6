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
 * Formats [amount] in this country's currency and number style, with or without the decimals.
 */
fun Country.formatMoney(amount: Number, showDecimals: Boolean = true): String {
    val locale = toLocale()
    val format = NumberFormat.getCurrencyInstance(locale)
    runCatching { Currency.getInstance(locale) }.getOrNull()?.let { format.currency = it }
    val digits = if (showDecimals) 2 else 0
    format.minimumFractionDigits = digits
    format.maximumFractionDigits = digits
    return format.format(amount.toDouble())
}
