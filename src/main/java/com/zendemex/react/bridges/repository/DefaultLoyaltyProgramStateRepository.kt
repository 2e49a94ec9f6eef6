/*
 * Converts loyalty program state events from the React API model into the shared-modules
 * LoyaltyProgramState and stores the result as the program state schema.
 */
package com.zendemex.react.bridges.repository

import com.zendemex.react.api.data.LoyaltyProgramStateRepository
import com.zendemex.react.api.model.LoyaltyProgramStateEventData
import com.galtezo.repositories.LoyaltyProgramState
import com.galtezo.repositories.LoyaltyProgramStateRepositorySchema
import com.galtezo.repositories.SharedModulesRepository
import javax.inject.Inject

class DefaultLoyaltyProgramStateRepository @Inject constructor(
    private val sharedModulesRepository: SharedModulesRepository<LoyaltyProgramStateRepositorySchema>
) : LoyaltyProgramStateRepository {

    override fun update(eventData: LoyaltyProgramStateEventData) {
        val state = eventData.toLoyaltyProgramState()
        // The stored value is replaced wholesale with a new schema built from the converted state.
        // The previous value is not read.
        sharedModulesRepository.transform {
            LoyaltyProgramStateRepositorySchema(state)
        }
    }

    private fun LoyaltyProgramStateEventData.toLoyaltyProgramState(): LoyaltyProgramState {
        // The when has no else branch, so adding an event subclass breaks compilation here until
        // it is mapped.
        return when (this) {
            is LoyaltyProgramStateEventData.NotEligible -> LoyaltyProgramState.NotEligible
            is LoyaltyProgramStateEventData.EligibleToOptIn -> LoyaltyProgramState.EligibleToOptIn
            is LoyaltyProgramStateEventData.LoyaltyUser -> LoyaltyProgramState.LoyaltyUser
        }
    }
}
