package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.features.hellofriends.domain.model.FreebieCard

import io.reactivex.rxjava3.functions.BiFunction

/**
 * A [BiFunction] that combines the freebie card flag and the freebie count into a single [FreebieCard] object.
 * The card only has data when it is enabled, there are freebies left and freebies are not merged into Hello Share.
 *
 * @property isFreebieIntoHelloShareEnabled A boolean flag indicating whether Freebie into Hello Share is enabled.
 */
internal class FreebieCardCombiner constructor(
    private val isFreebieIntoHelloShareEnabled: Boolean
) : BiFunction<Boolean, Int, FreebieCard> {

    override fun apply(isFreebieCardEnabled: Boolean, freebieCount: Int): FreebieCard {
        // A zero or negative count gives NoData even when the card is enabled. While freebies go
        // into Hello Share, this card is always empty.
        return if (isFreebieCardEnabled && freebieCount > 0 && !isFreebieIntoHelloShareEnabled) {
            FreebieCard.Data(freebieCount)
        } else {
            FreebieCard.NoData
        }
    }
}
