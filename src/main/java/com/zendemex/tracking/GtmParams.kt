package com.zendemex.tracking

/**
 * Adds the Google Tag Manager parameters: the action, the label and the category, in that order
 * (named callers pass them as event name, box type and tag).
 */
fun AnalyticsEvent.addGtmParams(eventName: String, boxType: String, tag: String): AnalyticsEvent =
    addParameter(GTM_EVENT_ACTION, eventName)
        .addParameter(GTM_EVENT_LABEL, boxType)
        .addParameter(GTM_EVENT_CATEGORY, tag)

/**
 * Adds the screen-view parameters of Google Tag Manager: the screen, its view id and the GTM event
 * parameters (left out when null).
 */
fun AnalyticsEvent.addGtmParams(screenName: String, screenViewId: String, gtmEventParameters: Any? = null): AnalyticsEvent =
    addParameter(GTM_SCREEN_NAME, screenName)
        .addParameter(GTM_SCREEN_VIEW_ID, screenViewId)
        .apply { gtmEventParameters?.let { addParameter(GTM_EVENT_PARAMETERS, it) } }

private const val GTM_SCREEN_NAME = "gtm_screen_name"
private const val GTM_SCREEN_VIEW_ID = "gtm_screen_view_id"
private const val GTM_EVENT_PARAMETERS = "gtm_event_parameters"
private const val GTM_EVENT_ACTION = "eventAction"
private const val GTM_EVENT_LABEL = "eventLabel"
private const val GTM_EVENT_CATEGORY = "eventCategory"
