package com.zendemex.core.hellofriends.mealchoiceslider.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Whether the freebies slider was shown in this app session; once true it stays hidden until the next start. */
class WasFreebiesSliderSeenFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("WasFreebiesSliderSeenFlag", false, repository)
