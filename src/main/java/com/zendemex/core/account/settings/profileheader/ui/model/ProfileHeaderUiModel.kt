/*
 * Three header states: signed-in with display-ready texts, guest, and loading.
 */
package com.zendemex.core.account.settings.profileheader.ui.model

/**
 * The profile header at the top of the account settings list.
 */
sealed class ProfileHeaderUiModel {
    /**
     * Every string is ready to show; boxStatus is "" when there is nothing to say.
     */
    data class Authorized(
        val avatarName: String,
        val fullName: String,
        val creditLabel: String,
        val credit: String,
        val boxStatus: String,
        val showFeatureIcon: Boolean,
        val showNotificationIcon: Boolean,
        val hasNotificationBadge: Boolean,
    ) : ProfileHeaderUiModel()

    /**
     * Texts come from GuestHeaderUiFactory.
     */
    data class Guest(val title: String, val buttonText: String) : ProfileHeaderUiModel()

    data object Loading : ProfileHeaderUiModel()
}
