/*
 * Formats ordinal numbers in two ways: format hands the whole job to the ICU MessageFormat ordinal
 * pattern for the given locale, while getOrdinalSuffix chooses one of four suffix resource keys
 * from the number's last digits and resolves it through the injected StringProvider.
 */
package com.zendemex.localisation

import android.icu.text.MessageFormat
import com.zendemex.localisation.api.extensions.OrdinalFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.util.Locale
import javax.inject.Inject

class DefaultOrdinalFormatter @Inject constructor(
    private val stringProvider: StringProvider
) : OrdinalFormatter {

    /**
     * ICU picks the ordinal form from the locale's rules, so this path never touches the
     * StringProvider resources used by getOrdinalSuffix.
     */
    override fun format(number: Int, locale: Locale): String = MessageFormat("{0,ordinal}", locale).format(arrayOf(number))

    override fun getOrdinalSuffix(number: Int) =
        when {
            // Negative numbers get an empty suffix without any resource lookup.
            number < 0 -> ""
            // Numbers ending in 11, 12 and 13 take the default suffix even though their last
            // digits are 1, 2 and 3.
            number % 100 in irregularNumbersRange -> stringProvider
                .getString(RESOURCE_NAME_SUFFIX_DEFAULT)
            else -> when (number % 10) {
                // For example, 21 gives 21 % 100 = 21, which is outside 11..13, and then 21 % 10 =
                // 1, so it takes the first suffix; 111 gives 11, so it takes the default.
                1 -> stringProvider.getString(RESOURCE_NAME_SUFFIX_FIRST)
                2 -> stringProvider.getString(RESOURCE_NAME_SUFFIX_SECOND)
                3 -> stringProvider.getString(RESOURCE_NAME_SUFFIX_THIRD)
                else -> stringProvider.getString(RESOURCE_NAME_SUFFIX_DEFAULT)
            }
        }.trim()

    companion object {
        // This range is compared against number % 100, not against the number itself.
        private val irregularNumbersRange = 11..13
        private const val RESOURCE_NAME_SUFFIX_DEFAULT = "number.ordinal.suffix.default"
        private const val RESOURCE_NAME_SUFFIX_FIRST = "number.ordinal.suffix.first"
        private const val RESOURCE_NAME_SUFFIX_SECOND = "number.ordinal.suffix.second"
        private const val RESOURCE_NAME_SUFFIX_THIRD = "number.ordinal.suffix.third"
    }
}
