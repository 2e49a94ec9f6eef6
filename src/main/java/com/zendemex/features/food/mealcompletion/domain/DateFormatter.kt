package com.zendemex.features.food.mealcompletion.domain

/**
 * Formats the drawer's dates (ISO strings) with the short date format it is given.
 */
class DateFormatter(private val formatShort: (String) -> String) {

    fun formatDateShort(dateAsString: String): String = formatShort(dateAsString)
}
