package com.zendemex.react.api.data

import com.zendemex.react.api.model.LoyaltyProgramStateEventData

/**
 * Tells JavaScript the customer's loyalty programme state.
 */
interface LoyaltyProgramStateRepository {
    fun update(eventData: LoyaltyProgramStateEventData)
}
