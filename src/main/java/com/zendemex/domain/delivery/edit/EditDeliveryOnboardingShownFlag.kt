package com.zendemex.domain.delivery.edit

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the customer already saw the onboarding of the edit delivery actions.
 */
class EditDeliveryOnboardingShownFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("EditDeliveryOnboardingShownFlag", false, repository)
