package com.zendemex.domain.delivery.status

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The week (e.g. "2024-W10") selected on the deliveries screen, empty until one is selected.
 */
@Singleton
class MyDeliveriesCurrentlySelectedWeekIdFlag @Inject constructor(repository: FlagsRepository) :
    Flag.ForSession<String>("MyDeliveriesCurrentlySelectedWeekIdFlag", "", repository)
