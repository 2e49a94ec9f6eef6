package com.zendemex.core.loyaltychallenge.domain.usecase

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** True once the customer has seen the challenge hub: the challenge's onboarding is then done. */
class LoyaltyChallengeOnboardingCompletedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("LoyaltyChallengeOnboardingCompletedFlag", false, repository)
