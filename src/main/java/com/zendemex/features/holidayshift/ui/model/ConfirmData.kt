/*
 * Delivery date and from/to delivery option strings carried by accept and complete commands.
 */
package com.zendemex.features.holidayshift.ui.model

data class ConfirmData(
    val deliveryDate: String,
    val deliveryOptionFrom: String,
    val deliveryOptionTo: String
)
