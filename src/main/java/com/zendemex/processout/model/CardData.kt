package com.zendemex.processout.model

/** A card ProcessOut tokenised: its token and what it tells about the card. */
data class CardData(
    val token: String,
    val cardType: String? = null,
    val lastFourDigits: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
) {
    /** A card without a token cannot be stored. */
    fun isValid(): Boolean = token.isNotBlank()
}
