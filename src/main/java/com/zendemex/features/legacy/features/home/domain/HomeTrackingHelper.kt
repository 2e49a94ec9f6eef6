/*
 * Builds home-screen analytics events and sends each one through hfAnalytics to the Firebase
 * tracker, while passing screen-name reads and open-screen events through to the wrapped
 * ScreenNameTracker. Every event takes its screen name from screenTracker at the moment the method
 * runs. Some methods create an event with an empty event name and fill generic event, category,
 * action and label parameters, with EVENT_GA_TRIGGER as the "event" value. Others give the event a
 * real name, add parameters inside a withGa4 block tagged with a Tribe, and send from within that
 * block. The class keeps no state beyond its two injected collaborators, so its methods can be
 * called in any order.
 */
package com.zendemex.features.legacy.features.home.domain

import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryStatusTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

@Deprecated("Please, use constructor ")
class HomeTrackingHelper @Inject constructor(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker {
    /**
     * Delegates on every read, so the value always matches whatever the wrapped tracker currently
     * holds.
     */
    override val screenName: String
        get() = screenTracker.screenName

    /**
     * Forwards both arguments unchanged, including a null parameters map.
     */
    override fun sendOpenScreenEvent(screenName: String, parameters: Map<String, Any>?) {
        screenTracker.sendOpenScreenEvent(screenName, parameters)
    }

    /**
     * Sends recipeLabel twice, as recipe_type and as event_action, and joins name, id and week
     * into the label. For example, name "Soup", id "r1" and week "w10" give the label
     * "Soup|r1|w10".
     */
    fun recipeClickedEvent(
        recipeId: String,
        recipeLabel: String,
        trackingInfo: HomeDeliveryStatusTrackingInfo,
        recipePosition: Int,
        recipeName: String,
        weekId: String
    ) {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = EVENT_PRODUCT_VIEW_RECIPE
        )
        withGa4(event, Tribe.CONVERSIONS) {
            addParameter(KEY_EVENT, EVENT_PRODUCT_VIEW_RECIPE)
            addParameter(KEY_RECIPE_NAME, recipeName)
            addParameter(KEY_RECIPE_ID, recipeId)
            addParameter(KEY_RECIPE_TYPE, recipeLabel)
            addParameter(KEY_HF_WEEK, weekId)
            addParameter(KEY_EVENT_CATEGORY, CATEGORY_VIEW_RECIPE)
            addParameter(KEY_EVENT_ACTION, recipeLabel)
            addParameter(KEY_WEEK_STATUS, trackingInfo.status)
            addParameter(KEY_RECIPE_POSITION, recipePosition)
            addParameter(KEY_EVENT_LABEL, "$recipeName|$recipeId|$weekId")
            // The send sits inside the block, after every parameter has been added. The block's
            // receiver, not the outer event variable, is what gets sent.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    /**
     * The delivery status becomes the action, and the scroll percentage is sent as an Int label.
     * For example, 50 is sent as 50, not "50".
     */
    fun recipeScroll(scrolledPercentage: Int, trackingInfo: HomeDeliveryStatusTrackingInfo) {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = ""
        ).also {
            // NON_INTERACTION is the Boolean false, so this parameter goes out as a Boolean rather
            // than a string.
            it.addParameter(parameterName = KEY_EVENT, value = EVENT_GA_TRIGGER)
            it.addParameter(parameterName = KEY_NON_INTERACTION, value = NON_INTERACTION)
            it.addParameter(parameterName = KEY_EVENT_CATEGORY, value = CATEGORY_RECIPE_SCROLL)
            it.addParameter(parameterName = KEY_EVENT_ACTION, value = trackingInfo.status)
            it.addParameter(parameterName = KEY_EVENT_LABEL, value = scrolledPercentage)
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    /**
     * The navigation link is sent verbatim as the label, under the fixed action "More".
     */
    fun openMoreClicked(navigationLink: String) {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = ""
        ).also {
            it.addParameter(parameterName = KEY_EVENT, value = EVENT_GA_TRIGGER)
            it.addParameter(parameterName = KEY_NON_INTERACTION, value = NON_INTERACTION)
            it.addParameter(parameterName = KEY_EVENT_CATEGORY, value = CATEGORY_BUTTON_CLICK)
            it.addParameter(parameterName = KEY_EVENT_ACTION, value = ACTION_MORE)
            it.addParameter(parameterName = KEY_EVENT_LABEL, value = navigationLink)
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    /**
     * The label puts the week first, then the subscription id. For example, subId "s5" and weekId
     * "w10" give "w10|s5". The category value comes from CATEGORY_CHOICE, which holds "undonate".
     */
    fun undonateClicked(subId: String, weekId: String) {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = ""
        ).also {
            it.addParameter(parameterName = KEY_EVENT, value = EVENT_GA_TRIGGER)
            it.addParameter(parameterName = KEY_NON_INTERACTION, value = NON_INTERACTION)
            it.addParameter(parameterName = KEY_EVENT_CATEGORY, value = CATEGORY_CHOICE)
            it.addParameter(parameterName = KEY_EVENT_ACTION, value = HOME_MENU)
            it.addParameter(parameterName = KEY_EVENT_LABEL, value = "$weekId|$subId")
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    /**
     * The parameters are built as a map first and added in one call. EVENT_UNPAUSE_REQUEST fills
     * both "event" and "event_name". The subscription id and week are also sent under their own
     * keys, in addition to the combined label.
     */
    fun unskipClicked(subId: String, weekId: String) {
        val eventLabel = "$weekId|$subId"
        val parameters = mapOf(
            KEY_EVENT to EVENT_UNPAUSE_REQUEST,
            KEY_EVENT_NAME to EVENT_UNPAUSE_REQUEST,
            KEY_SUBSCRIPTION_ID to subId,
            KEY_HF_WEEK to weekId,
            KEY_EVENT_CATEGORY to CATEGORY_UNPAUSE_SUBMIT,
            KEY_EVENT_ACTION to HOME_MENU,
            KEY_EVENT_LABEL to eventLabel
        )
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = EVENT_UNPAUSE_REQUEST
        )
        withGa4(event, Tribe.WAC) {
            addParameters(parameters)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    /**
     * The action comes from the CTA recorded in trackingInfo, and the label comes from its
     * delivery status.
     */
    fun statusAction(trackingInfo: HomeDeliveryStatusTrackingInfo) {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = ""
        ).also {
            it.addParameter(parameterName = KEY_EVENT, value = EVENT_GA_TRIGGER)
            it.addParameter(parameterName = KEY_NON_INTERACTION, value = NON_INTERACTION)
            it.addParameter(parameterName = KEY_EVENT_CATEGORY, value = CATEGORY_BUTTON_CLICK)
            it.addParameter(parameterName = KEY_EVENT_ACTION, value = trackingInfo.ctaAction)
            it.addParameter(parameterName = KEY_EVENT_LABEL, value = trackingInfo.status)
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    /**
     * This event has a name but is sent without a withGa4 block. The action joins the status with
     * "click". For example, status "delivered" gives "delivered|click". The weekId fills both
     * hf_week and the label.
     */
    fun weekStatusLayoutClick(weekId: String, trackingInfo: HomeDeliveryStatusTrackingInfo) {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = EVENT_PER_WEEK_STATUS_SHOW
        ).also {
            it.addParameter(parameterName = KEY_EVENT, value = EVENT_PER_WEEK_STATUS_SHOW)
            it.addParameter(parameterName = KEY_EVENT_CATEGORY, value = CATEGORY_HEADER)
            it.addParameter(parameterName = KEY_EVENT_ACTION, value = "${trackingInfo.status}|$CLICK")
            it.addParameter(parameterName = KEY_HF_WEEK, value = weekId)
            it.addParameter(parameterName = KEY_EVENT_LABEL, value = weekId)
            it.addParameter(parameterName = KEY_DELIVERY_STATUS, value = trackingInfo.status)
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    /**
     * Takes no arguments. It always sends the same Cookbook_Home_Tapped event with fixed category,
     * action and label, tagged with Tribe.CONSUMER_CORE.
     */
    fun recipeShareIconClicked() {
        val event = AnalyticsEvent(
            screenName = screenTracker.screenName,
            eventName = EVENT_COOK_BOOK_HOME_TAPPED_ACTION_GA4
        )
        withGa4(event, Tribe.CONSUMER_CORE) {
            addParameter(
                parameterName = KEY_EVENT,
                value = EVENT_COOK_BOOK_HOME_TAPPED_ACTION_GA4
            )
            addParameter(parameterName = KEY_NON_INTERACTION, value = NON_INTERACTION)
            addParameter(parameterName = KEY_EVENT_CATEGORY, value = CATEGORY_COOK_BOOK)
            addParameter(parameterName = KEY_EVENT_ACTION, value = ACTION_COOK_BOOK)
            addParameter(parameterName = KEY_EVENT_LABEL, value = LABEL_COOK_BOOK_HOME_TAPPED)
            // The screen parameter is read from the block's receiver rather than from
            // screenTracker directly.
            addParameter(parameterName = KEY_EVENT_SCREEN, value = this.screenName)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    /**
     * These keys and values are shared by all the methods above. Changing a string here renames
     * what every matching event reports.
     */
    private companion object {
        const val KEY_EVENT_CATEGORY = "event_category"
        const val KEY_EVENT_LABEL = "event_label"
        const val KEY_EVENT_ACTION = "event_action"
        const val KEY_EVENT = "event"
        const val KEY_NON_INTERACTION = "gaEventNonInteraction"
        const val KEY_HF_WEEK = "hf_week"
        const val KEY_EVENT_NAME = "event_name"
        const val KEY_RECIPE_NAME = "recipe_name"
        const val KEY_RECIPE_ID = "recipe_id"
        const val KEY_RECIPE_TYPE = "recipe_type"
        const val KEY_RECIPE_POSITION = "recipePosition"
        const val KEY_SUBSCRIPTION_ID = "subscription_id"
        const val KEY_WEEK_STATUS = "week_status"
        const val KEY_DELIVERY_STATUS = "delivery_status"
        const val KEY_EVENT_SCREEN = "screen"

        const val EVENT_GA_TRIGGER = "gaEventTrigger"
        const val EVENT_PER_WEEK_STATUS_SHOW = "Navigation_HeaderBannerWeekStatusShow"
        const val EVENT_PRODUCT_VIEW_RECIPE = "OurMenus_ViewRecipe"

        const val CATEGORY_RECIPE_SCROLL = "scrolling"
        const val CATEGORY_HEADER = "header"
        const val CATEGORY_BUTTON_CLICK = "buttonClick"
        const val CATEGORY_CHOICE = "undonate"
        const val CLICK = "click"
        const val HOME_MENU = "homeMenu"
        const val NON_INTERACTION = false
        const val ACTION_MORE = "More"
        const val EVENT_UNPAUSE_REQUEST = "Unpause_Submit"
        const val CATEGORY_UNPAUSE_SUBMIT = "unpauseSubmit"
        const val CATEGORY_VIEW_RECIPE = "viewRecipe"
        const val EVENT_COOK_BOOK_HOME_TAPPED_ACTION_GA4 = "Cookbook_Home_Tapped"
        const val CATEGORY_COOK_BOOK = "Cookbook"
        const val ACTION_COOK_BOOK = "CookbookHomeClick"
        const val LABEL_COOK_BOOK_HOME_TAPPED = "home|click"
    }
}
