/*
 * Declares the invocable contract for checking whether the weekly navigation experiment is on.
 */
package com.zendemex.weekly.nav.bar.api

interface IsWeeklyNavigationExperimentEnabled {
    operator fun invoke(): Boolean
}
