package com.zendemex.comms.pushnotifications.api

import io.reactivex.rxjava3.core.Observable

/**
 * The device's push token: the current one once known, then every refresh.
 */
interface PushNotificationTokenProvider {
    fun getPushNotificationToken(): Observable<String>
    fun setPushNotificationToken(token: String)
}
