/*
 * Internal event reporting whether a hello-share invite was sent or failed, carrying the invite id
 * and its call-to-action model.
 */
package com.zendemex.features.hellofriends.ui.model.event.internal

import com.zendemex.features.hellofriends.ui.model.InviteHistoryItemCtaUiModel

sealed class HelloShareInvite(open val id: String, open val cta: InviteHistoryItemCtaUiModel) : Internal() {
    data class Sent(override val id: String, override val cta: InviteHistoryItemCtaUiModel) :
        HelloShareInvite(id, cta)

    /**
     * Being data classes, two events with equal id and cta compare equal.
     */
    data class Failed(override val id: String, override val cta: InviteHistoryItemCtaUiModel) :
        HelloShareInvite(id, cta)
}
