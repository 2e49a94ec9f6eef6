/*
 * Extension functions that each add one named string parameter to an AnalyticsEventBuilder and
 * return that same builder, so the calls can be chained in any order.
 */
package com.zendemex.core.dsattracking.domain

import com.zendemex.tracking.events.AnalyticsEventBuilder

fun AnalyticsEventBuilder.addCutOffStatus(
    cutOffStatus: String
): AnalyticsEventBuilder = apply { addParameter("cut_off", cutOffStatus) }

fun AnalyticsEventBuilder.addPersonalCutOffDate(
    personalCutOffDate: String
): AnalyticsEventBuilder = apply { addParameter("personal_cutoff_date", personalCutOffDate) }

/**
 * Writes its argument under the ultimate_cutoff_date key.
 */
fun AnalyticsEventBuilder.addUltimateCutOffDate(
    ultimateCutOffStatus: String
): AnalyticsEventBuilder = apply { addParameter("ultimate_cutoff_date", ultimateCutOffStatus) }

fun AnalyticsEventBuilder.addWeekEditable(
    weekEditable: String
): AnalyticsEventBuilder = apply { addParameter("week_editable", weekEditable) }
