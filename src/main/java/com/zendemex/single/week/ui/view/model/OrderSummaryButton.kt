/*
 * Holds a button's label and an optional icon resource id, where null means no icon.
 */
package com.zendemex.single.week.ui.view.model

data class OrderSummaryButton(
    val icon: Int?,
    val text: String,
)
