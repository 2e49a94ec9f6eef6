/*
 * Lists the three weekly navigation variants: a control and two call-to-action options.
 */
package com.zendemex.weekly.nav.bar.model

enum class WeeklyNavigationVariation {
    CONTROL,
    SKIP_CTA,
    EDIT_DELIVERY_CTA
}
