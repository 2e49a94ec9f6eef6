package com.zendemex.core.hellofriends.mealchoiceslider.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** The week the freebies slider was last shown for, and how many times it was shown in that week. */
class FreebiesSliderSeenInWeekCountFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Pair<String, Int>>("FreebiesSliderSeenInWeekCountFlag", "" to 0, repository)
