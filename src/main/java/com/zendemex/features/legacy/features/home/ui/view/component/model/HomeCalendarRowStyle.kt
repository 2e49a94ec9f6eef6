/*
 * Sealed set of calendar row styles. Each variant fixes the row's text colour resource, while
 * whether the call-to-action shows is chosen per instance.
 */
package com.zendemex.features.legacy.features.home.ui.view.component.model

import androidx.annotation.ColorRes

import com.zendemex.design.R

sealed class HomeCalendarRowStyle(
    @ColorRes val textColor: Int,
    private val isCtaVisible: Boolean,
) {
    abstract fun isCtaVisible(): Boolean

    data class Inactive(
        private val isCtaVisible: Boolean
    ) : HomeCalendarRowStyle(R.color.error_600, isCtaVisible) {
        override fun isCtaVisible(): Boolean = isCtaVisible
    }

    /**
     * This is the only variant whose call-to-action shows by default when no flag is passed.
     */
    data class InactiveActionable(
        private val isCtaVisible: Boolean = true
    ) : HomeCalendarRowStyle(R.color.neutral_700, isCtaVisible) {
        override fun isCtaVisible(): Boolean = isCtaVisible
    }

    data class Active(
        private val isCtaVisible: Boolean
    ) : HomeCalendarRowStyle(R.color.primary_600, isCtaVisible) {
        override fun isCtaVisible(): Boolean = isCtaVisible
    }
}
