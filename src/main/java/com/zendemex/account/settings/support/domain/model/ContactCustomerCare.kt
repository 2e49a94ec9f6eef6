package com.zendemex.account.settings.support.domain.model

/**
 * Which of the optional support rows the country offers: contacting customer care, and the imprint.
 */
data class ContactCustomerCare(
    val showCustomerCare: Boolean,
    val showImprint: Boolean,
)
