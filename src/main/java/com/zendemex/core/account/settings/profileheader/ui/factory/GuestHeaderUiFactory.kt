/*
 * Builds the guest header model from two localised strings.
 */
package com.zendemex.core.account.settings.profileheader.ui.factory

import com.zendemex.core.account.settings.profileheader.ui.model.ProfileHeaderUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * The header of a guest: an invitation to sign in.
 */
class GuestHeaderUiFactory @Inject constructor(private val stringProvider: StringProvider) {
    /**
     * Both strings are looked up on each call; nothing is cached here.
     */
    fun create() = ProfileHeaderUiModel.Guest(
        title = stringProvider.getString("accountSettings.profileHeader.guest.title"),
        buttonText = stringProvider.getString("accountSettings.profileHeader.guest.login"),
    )
}
