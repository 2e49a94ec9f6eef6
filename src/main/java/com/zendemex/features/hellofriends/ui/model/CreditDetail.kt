package com.zendemex.features.hellofriends.ui.model

/**
 * One credit figure of the credit achievement section: the formatted [credit] and what it is.
 */
data class CreditDetail(
    val credit: String,
    val description: String,
) {
    companion object {
        val EMPTY = CreditDetail(credit = "", description = "")
    }
}
