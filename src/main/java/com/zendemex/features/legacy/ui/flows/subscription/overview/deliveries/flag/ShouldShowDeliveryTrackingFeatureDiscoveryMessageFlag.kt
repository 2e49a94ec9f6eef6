package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.flag

import com.zendemex.flag.Flag
import com.zendemex.flag.FlagsRepository
import javax.inject.Inject

/**
 * Whether the deliveries screen still has to point out delivery tracking; it does so once.
 */
class ShouldShowDeliveryTrackingFeatureDiscoveryMessageFlag @Inject constructor(repository: FlagsRepository) :
    Flag.Persistent<Boolean>("ShouldShowDeliveryTrackingFeatureDiscoveryMessageFlag", true, repository)
