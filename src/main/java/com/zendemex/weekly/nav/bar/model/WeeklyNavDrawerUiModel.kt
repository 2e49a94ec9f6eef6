/*
 * Pairs a drawer label with a call-to-action text, and offers a blank EMPTY default.
 */
package com.zendemex.weekly.nav.bar.model

data class WeeklyNavDrawerUiModel(
    val label: String,
    val cta: String
) {
    companion object {
        val EMPTY = WeeklyNavDrawerUiModel("", "")
    }
}
