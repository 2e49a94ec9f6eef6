/*
 * Resolves a screen name to its entry point by exact, case-sensitive match, falling back to MyMenu
 * when nothing matches.
 */
package com.zendemex.weekly.nav.bar.ui.analytics.mapper

import com.zendemex.weekly.nav.bar.ui.analytics.model.WeeklyNavEntryPoint
import javax.inject.Inject

class WeeklyNavEntryPointMapper @Inject constructor() {

    fun apply(screenName: String): WeeklyNavEntryPoint =
        WeeklyNavEntryPoint.entries.find {
            it.screenName == screenName
        } ?: WeeklyNavEntryPoint.MyMenu
}
