/*
 * Holds earnings text as three strings: a prefix, the credit amount and a suffix. EMPTY leaves all
 * three blank.
 */
package com.zendemex.features.hellofriends.ui.model

data class CustomerEarningsCardUiModel(
    val prefix: String,
    val credits: String,
    val suffix: String,
) {
    companion object {
        val EMPTY = CustomerEarningsCardUiModel(
            prefix = "",
            credits = "",
            suffix = ""
        )
    }
}
