package com.zendemex.core.food.ageconfirmation.api

import com.zendemex.usecase.UseCase

/**
 * Whether the customer must confirm their legal age before choosing the add-on.
 */
interface ShouldShowSelectionAgeVerificationUseCase : UseCase<ShouldShowSelectionAgeVerificationParams, Boolean>
