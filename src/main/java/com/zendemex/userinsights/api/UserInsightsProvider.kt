package com.zendemex.userinsights.api

import android.app.Activity

/**
 * In-app surveys: events may trigger a survey, targeted by visitor attributes.
 */
interface UserInsightsProvider {
    fun trackAndPresent(event: String, activity: Activity)

    fun setVisitorAttribute(key: String, value: String)

    fun setVisitorAttributes(attributes: Map<String, Any>)

    fun logout()
}
