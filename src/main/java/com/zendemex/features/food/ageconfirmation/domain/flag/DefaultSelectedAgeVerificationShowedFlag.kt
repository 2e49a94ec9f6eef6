package com.zendemex.features.food.ageconfirmation.domain.flag

import com.zendemex.core.food.ageconfirmation.api.SelectedAgeVerificationShowedFlag
import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * Whether the customer confirmed their legal age in this session.
 */
class DefaultSelectedAgeVerificationShowedFlag(flagsRepository: FlagsRepository) :
    Flag.ForSession<Boolean>(
        name = "selectedAgeVerificationShowed",
        defaultValue = false,
        flagsRepository = flagsRepository
    ),
    SelectedAgeVerificationShowedFlag
