/*
 * Declares the contract for checking whether the user is in the control group.
 */
package com.zendemex.weekly.nav.bar.api

interface IsUserAllocationToWeeklyNavigationExperimentControl {
    fun get(): Boolean
}
