/*
 * Serializable menu action pairing a week id with a collection handle, both required.
 */
package com.zendemex.route.deeplink.model.action

import java.io.Serializable

@Deprecated("This cannot be triggered on Gen 3 due to change on Pilot->EditWeek navigation")
data class OpenEditWeekInEditModeWithCollection(val weekId: String, val collectionHandle: String) : MenuAction, Serializable
