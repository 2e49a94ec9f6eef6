package com.zendemex.core.deliverycheckin.domain.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/** The last week the customer saw the delivery check-in for, so it does not open by itself again that week. */
class DeliveryCheckInShownForWeekFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<String>("DeliveryCheckInShownForWeekFlag", "", repository)
