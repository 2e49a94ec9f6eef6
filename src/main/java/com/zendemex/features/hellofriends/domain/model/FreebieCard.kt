package com.zendemex.features.hellofriends.domain.model

/**
 * The free box card: shown with the boxes left to send, or not at all.
 */
sealed class FreebieCard {
    data class Data(val freebieCount: Int) : FreebieCard()
    data object NoData : FreebieCard()
}
