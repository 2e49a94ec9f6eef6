/*
 * Contract for turning an Int into a full ordinal string or only its suffix.
 */
package com.zendemex.localisation.api.extensions

import java.util.Locale

interface OrdinalFormatter {
    fun format(number: Int, locale: Locale): String
    fun getOrdinalSuffix(number: Int): String
}
