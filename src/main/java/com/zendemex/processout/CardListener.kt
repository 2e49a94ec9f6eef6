package com.zendemex.processout

import com.zendemex.processout.model.CardData

/** Hears how ProcessOut's card form ended: a tokenised card, a cancel, or an error. */
interface CardListener {
    fun onSuccess(cardData: CardData)
    fun onCancel()
    fun onError(errorCode: String, errorMessage: String)
}
