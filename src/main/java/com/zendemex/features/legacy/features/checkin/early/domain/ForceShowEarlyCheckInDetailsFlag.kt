package com.zendemex.features.legacy.features.checkin.early.domain

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Set when the customer asked for the early check-in details (snackbar tap, deep link), so they
 * show even after the slide-in was seen.
 */
class ForceShowEarlyCheckInDetailsFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("ForceShowEarlyCheckInDetailsFlag", false, repository)
