package com.zendemex.data.customer

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's advertising id. This build has no Google Play services (which hand out the id), so
 * the device counts as one without an advertising id: the answer is null, as for a user who turned
 * ad personalisation off.
 */
@Singleton
class AdvertisingIdProvider @Inject constructor() {
    fun getAdvertisingId(): String? = null
}
