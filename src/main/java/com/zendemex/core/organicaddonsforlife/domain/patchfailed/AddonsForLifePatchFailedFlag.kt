package com.zendemex.core.organicaddonsforlife.domain.patchfailed

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Set when turning on the customer's free add-on for life failed, until they close the alert. */
class AddonsForLifePatchFailedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("AddonsForLifePatchFailedFlag", false, repository)
