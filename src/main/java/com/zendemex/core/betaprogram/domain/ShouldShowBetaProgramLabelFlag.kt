/*
 * Defines a Boolean Flag.Persistent keyed "ShouldShowBetaProgramLabelFlag" that defaults to true
 * and is backed by the injected FlagsRepository.
 */
package com.zendemex.core.betaprogram.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

class ShouldShowBetaProgramLabelFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>(
        key = "ShouldShowBetaProgramLabelFlag",
        defaultValue = true,
        localFlagsRepository = repository,
    ) {
    companion object
}
