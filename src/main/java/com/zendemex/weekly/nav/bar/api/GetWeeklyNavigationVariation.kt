/*
 * Declares the contract for reading which weekly navigation variation applies.
 */
package com.zendemex.weekly.nav.bar.api

import com.zendemex.weekly.nav.bar.model.WeeklyNavigationVariation

interface GetWeeklyNavigationVariation {
    fun getVariation(): WeeklyNavigationVariation
}
