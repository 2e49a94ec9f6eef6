package com.zendemex.core.hellofriends.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository

/**
 * The referral credit the customer was first shown (-1 = none yet), to tell when it goes up.
 */
class RewardSchemeCreditFlag(repository: FlagsRepository) :
    Flag.Persistent<Int>("RewardSchemeCreditFlag", -1, repository)
