package com.zendemex.core.food.ageconfirmation.api

import com.zendemex.usecase.UseCase

/**
 * Whether the customer must confirm their legal age before the week's selection is saved.
 */
interface ShouldShowSaveAgeVerificationUseCase : UseCase<ShouldShowSaveAgeVerificationUseCase.Params, Boolean> {
    data class Params(
        val weekId: String,
        val subscriptionId: String
    )
}
