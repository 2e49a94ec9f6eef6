package com.zendemex.appreview.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Set when a delivery check-in ended well; the next check of the app review after it clears it.
 */
class ShouldShowAppReviewOnDeliveryCheckInFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("ShouldShowAppReviewOnDeliveryCheckInFlag", false, repository)
