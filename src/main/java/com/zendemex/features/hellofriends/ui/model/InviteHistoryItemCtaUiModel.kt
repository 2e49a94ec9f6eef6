/*
 * Models the call-to-action of one invite history row as a closed set of states, so a when over it
 * can cover every case.
 */
package com.zendemex.features.hellofriends.ui.model

sealed class InviteHistoryItemCtaUiModel {

    data object Hidden : InviteHistoryItemCtaUiModel()

    data object Progress : InviteHistoryItemCtaUiModel()

    /**
     * Enabled, Disabled and Sent carry the same three fields; Hidden and Progress carry none.
     */
    data class Enabled(
        val icon: Int,
        val iconDescription: String,
        val buttonText: String,
    ) : InviteHistoryItemCtaUiModel()

    data class Disabled(
        val icon: Int,
        val iconDescription: String,
        val buttonText: String,
    ) : InviteHistoryItemCtaUiModel()

    data class Sent(
        val icon: Int,
        val iconDescription: String,
        val buttonText: String,
    ) : InviteHistoryItemCtaUiModel()
}
