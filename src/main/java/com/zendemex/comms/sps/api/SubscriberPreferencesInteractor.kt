package com.zendemex.comms.sps.api

/**
 * Keeps the subscriber preference service (SPS) in step with the notification channels the user
 * switches.
 */
interface SubscriberPreferencesInteractor {
    fun init()
}
