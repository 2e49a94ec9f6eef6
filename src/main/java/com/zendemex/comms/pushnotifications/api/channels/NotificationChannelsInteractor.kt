package com.zendemex.comms.pushnotifications.api.channels

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The notification channels the user can switch, as configured remotely and set in the system.
 */
interface NotificationChannelsInteractor {
    fun init()
    fun reload()
    fun observeChannelsState(): Observable<NotificationChannelsState>
    fun clear(): Completable
}
