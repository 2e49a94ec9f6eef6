package com.zendemex.account.settings.support.ui

import com.zendemex.account.settings.support.domain.model.ContactCustomerCare

/**
 * The support rows' state; [contactCustomerCare] is null until it is known.
 */
data class AccountSettingsSupportItemsUiState(
    val contactCustomerCare: ContactCustomerCare? = null,
)
