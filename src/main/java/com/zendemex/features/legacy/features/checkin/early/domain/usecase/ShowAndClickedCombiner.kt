/*
 * A BiFunction combiner that gives true only when showing applies and the CTA was clicked.
 */
package com.zendemex.features.legacy.features.checkin.early.domain.usecase

import io.reactivex.rxjava3.functions.BiFunction

internal object ShowAndClickedCombiner : BiFunction<Boolean, Boolean, Boolean> {

    override fun apply(shouldShow: Boolean, wasEarlyCheckInCtaClicked: Boolean): Boolean {
        return shouldShow && wasEarlyCheckInCtaClicked
    }
}
