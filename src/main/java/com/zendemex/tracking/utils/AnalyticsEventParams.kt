/*
 * Shorthand extensions that put a fixed GA4 parameter key on an analytics event or on an event
 * builder. The key is the only thing each one adds to a plain addParameter call, so the strings
 * here set what reports receive. The builder versions repeat four of the event keys and must stay
 * spelled the same.
 */
package com.zendemex.tracking.utils

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.AnalyticsEventBuilder

/*
 * The GA4 parameter names the app's events share; each adds one parameter and returns the event.
 */
fun AnalyticsEvent.addEvent(value: Any?): AnalyticsEvent = addParameter("event", value)

/**
 * The "event_name" key is separate from the "event" key set by addEvent; the two are different
 * parameters.
 */
fun AnalyticsEvent.addEventName(value: Any?): AnalyticsEvent = addParameter("event_name", value)

fun AnalyticsEvent.addEventCategory(value: Any?): AnalyticsEvent = addParameter("event_category", value)

fun AnalyticsEvent.addEventAction(value: Any?): AnalyticsEvent = addParameter("event_action", value)

fun AnalyticsEvent.addEventLabel(value: Any?): AnalyticsEvent = addParameter("event_label", value)

fun AnalyticsEvent.addElement(value: Any?): AnalyticsEvent = addParameter("element", value)

fun AnalyticsEvent.addEntryPoint(value: Any?): AnalyticsEvent = addParameter("entry_point", value)

/**
 * The key is "hf_week". It is not the same as the "hf_menu_week" key that addMenuWeek uses.
 */
fun AnalyticsEvent.addHfWeek(value: Any?): AnalyticsEvent = addParameter("hf_week", value)

fun AnalyticsEvent.addLoyalty(value: Any?): AnalyticsEvent = addParameter("loyalty", value)

/**
 * The function name leaves out the "hf_" prefix, but the key that is sent is "hf_menu_week".
 */
fun AnalyticsEvent.addMenuWeek(value: Any?): AnalyticsEvent = addParameter("hf_menu_week", value)

fun AnalyticsEvent.addPlanId(value: Any?): AnalyticsEvent = addParameter("plan_id", value)

fun AnalyticsEvent.addSubscriptionId(value: Any?): AnalyticsEvent = addParameter("subscription_id", value)

fun AnalyticsEvent.addUserAction(value: Any?): AnalyticsEvent = addParameter("user_action", value)

/**
 * Whatever value is given is passed on as it is, null included; addParameter decides how to handle
 * it.
 */
fun AnalyticsEvent.addWeekStatus(value: Any?): AnalyticsEvent = addParameter("week_status", value)

/* The same parameters on an event still being built. */
fun AnalyticsEventBuilder.addHfWeek(value: Any?): AnalyticsEventBuilder = addParameter("hf_week", value)

/**
 * This has to use the same key as AnalyticsEvent.addMenuWeek, or events built the two ways would
 * report under different keys.
 */
fun AnalyticsEventBuilder.addMenuWeek(value: Any?): AnalyticsEventBuilder = addParameter("hf_menu_week", value)

fun AnalyticsEventBuilder.addPlanId(value: Any?): AnalyticsEventBuilder = addParameter("plan_id", value)

fun AnalyticsEventBuilder.addSubscriptionId(value: Any?): AnalyticsEventBuilder = addParameter("subscription_id", value)
