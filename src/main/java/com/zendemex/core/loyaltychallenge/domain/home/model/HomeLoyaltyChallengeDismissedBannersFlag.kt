package com.zendemex.core.loyaltychallenge.domain.home.model

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** The loyalty challenge home banners closed in this session, one per enrollment. */
class HomeLoyaltyChallengeDismissedBannersFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<List<LoyaltyChallengeDismissedBanner>>("HomeLoyaltyChallengeDismissedBannersFlag", emptyList(), repository)
