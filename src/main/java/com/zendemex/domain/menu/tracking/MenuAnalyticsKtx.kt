/*
 * Extension functions that each write one tracking parameter under a fixed key onto an
 * AnalyticsEvent or an EventTracker.EventBuilder. Call sites can then set menu-tracking fields
 * such as SKUs, week, subscription, recipe and event labels without repeating the key strings.
 */
package com.zendemex.domain.menu.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.utils.EventTracker

fun AnalyticsEvent.addBaseSku(baseSku: String) { addParameter("base_sku", baseSku) }
fun AnalyticsEvent.addNewSku(newSku: String) { addParameter("new_sku", newSku) }
fun AnalyticsEvent.addCutOffInfo(cutOffInfo: String) { addParameter("cutoff_info", cutOffInfo) }
fun AnalyticsEvent.addHfWeek(hfWeek: String) { addParameter("hf_week", hfWeek) }
fun AnalyticsEvent.addSubscriptionId(subscriptionId: String) { addParameter("subscription_id", subscriptionId) }
fun AnalyticsEvent.addRecipeId(recipeId: String) { addParameter("recipe_id", recipeId) }
fun AnalyticsEvent.addRecipeName(recipeName: String) { addParameter("recipe_name", recipeName) }
fun AnalyticsEvent.addEvent(event: String) { addParameter("event", event) }
fun AnalyticsEvent.addEventName(eventName: String) { addParameter("event_name", eventName) }
fun AnalyticsEvent.addEventCategory(eventCategory: String) { addParameter("event_category", eventCategory) }
fun AnalyticsEvent.addEventAction(eventAction: String) { addParameter("event_action", eventAction) }
fun AnalyticsEvent.addEventLabel(eventLabel: String) { addParameter("event_label", eventLabel) }
/**
 * Not every key is snake_case: the addon type goes under "addonType", and addAddonSku writes under
 * plain "sku", so any report must read these exact keys.
 */
fun AnalyticsEvent.addAddonType(addonType: String) { addParameter("addonType", addonType) }
fun AnalyticsEvent.addAddonSku(addonSku: String) { addParameter("sku", addonSku) }
fun AnalyticsEvent.addElement(element: String) { addParameter("element", element) }

/**
 * The builder versions reuse the same "hf_week" and "subscription_id" keys as the event versions
 * above, so both paths produce matching parameters.
 */
fun EventTracker.EventBuilder.addHfWeek(hfWeek: String) { addParameter("hf_week", hfWeek) }
fun EventTracker.EventBuilder.addSubscriptionId(subscriptionId: String) { addParameter("subscription_id", subscriptionId) }
