/*
 * Provides a property reference bound to one presenter object. Its get() reads that presenter's
 * state and throws ClassCastException if the receiver is any other type.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import kotlin.jvm.internal.PropertyReference0Impl

internal class MyDeliveriesPresenterOnPostAttach10(o: Any?) : PropertyReference0Impl(o, MyDeliveriesPresenter::class.java, "state", "getState\$legacy_factorRelease()Lcom/zendemex/features/legacy/ui/flows/subscription/overview/deliveries/MyDeliveriesState;", 0) {
    override fun get(): Any? {
        return (this.receiver as MyDeliveriesPresenter).state
    }
}
