package com.zendemex.food.surcharge.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Persisted, and true until the total price onboarding was shown and stored otherwise.
 */
class ShowSurchargeTotalPriceOnboardingFlag(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("ShowSurchargeTotalPriceOnboardingFlag", true, repository)
