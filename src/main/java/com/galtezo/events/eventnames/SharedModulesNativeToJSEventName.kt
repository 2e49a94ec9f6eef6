/*
 * Enumerates event names; each constant's eventName string is identical to the constant's own
 * name, so either can serve as the string sent.
 */
package com.galtezo.events.eventnames

public enum class SharedModulesNativeToJSEventName(public val eventName: String) {
    executeDeepLink("executeDeepLink"),
    setRepository("setRepository"),
    deliveriesUpdated("deliveriesUpdated"),
    pushNotificationPermissionStatusChanged("pushNotificationPermissionStatusChanged"),
    reloadSubscriptions("reloadSubscriptions"),
    openFactorFormPopUp("openFactorFormPopUp"),
    setupCrmProviders("setupCrmProviders"),
    tabStateChanged("tabStateChanged"),
}
