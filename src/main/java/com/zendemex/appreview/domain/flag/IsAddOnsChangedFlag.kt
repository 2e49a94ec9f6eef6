package com.zendemex.appreview.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** Whether the customer changed their add-ons in this session, which the app review asks about. */
class IsAddOnsChangedFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<Boolean>("IsAddOnsChangedFlag", false, repository)
