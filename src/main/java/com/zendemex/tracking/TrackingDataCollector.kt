/*
 * Persists tracking facts in SharedPrefsHelper under fixed keys: subscription status, user id,
 * active and inactive subscription counts, first subscription id and order count. Getters return a
 * default when nothing is stored. The user id is created on first read as a random UUID and saved.
 * Subscription counts also accept values stored as strings: a ClassCastException from getInt leads
 * to reading the string, parsing it and writing it back as an int.
 */
package com.zendemex.tracking

import com.zendemex.storage.SharedPrefsHelper
import java.util.UUID

class TrackingDataCollector(private val sharedPrefsHelper: SharedPrefsHelper) {

    fun getSubscriptionsStatus(): String {
        // Returns "active" or "canceled" once setSubscriptionsStatus has run, and "" before.
        return sharedPrefsHelper.getString(KEY_SUBSCRIPTIONS_STATUS, "") as String
    }

    fun setSubscriptionsStatus(hasActive: Boolean) {
        sharedPrefsHelper.putString(
            KEY_SUBSCRIPTIONS_STATUS,
            if (hasActive) VALUE_SUBSCRIPTIONS_STATUS_ACTIVE
            else VALUE_SUBSCRIPTIONS_STATUS_CANCELED
        )
    }

    fun getLastPushNotificationReaction(): String {
        // This class only reads this key and has no setter for it.
        return sharedPrefsHelper.getString(KEY_PUSH_NOTIFICATION_REACTION, "") as String
    }

    /**
     * An empty stored value counts as absent, so the first call saves a new UUID and later calls
     * return that same id until it is replaced or removed.
     */
    fun getUserId(): String {
        var value = sharedPrefsHelper.getString(KEY_USER_ID, "") as String

        if (value.isEmpty()) {
            value = UUID.randomUUID().toString()
            setUserId(value)
        }

        return value
    }

    fun setUserId(
        value: String
    ) {
        sharedPrefsHelper.putString(KEY_USER_ID, value)
    }

    /**
     * E.g. with "3" stored as a string, getInt throws, "3" parses to 3 and is rewritten as an int
     * so later reads succeed directly; a non-numeric string gives 0 and stays stored as it was.
     */
    fun getActiveSubscriptionsCount(): Int {
        return try {
            sharedPrefsHelper.getInt(KEY_ACTIVE_SUBS, 0)
        } catch (e: ClassCastException) {
            val subs = sharedPrefsHelper.getString(KEY_ACTIVE_SUBS, "").orEmpty().toIntOrNull()
            if (subs != null) {
                setActiveSubscriptionsCount(subs)
            }
            subs ?: 0
        }
    }

    fun setActiveSubscriptionsCount(value: Int) {
        sharedPrefsHelper.putInt(KEY_ACTIVE_SUBS, value)
    }

    fun getInactiveSubscriptionsCount(): Int {
        return try {
            sharedPrefsHelper.getInt(KEY_INACTIVE_SUBS, 0)
        } catch (e: ClassCastException) {
            val subs = sharedPrefsHelper.getString(KEY_INACTIVE_SUBS, "").orEmpty().toIntOrNull()
            if (subs != null) {
                setInactiveSubscriptionsCount(subs)
            }
            subs ?: 0
        }
    }

    fun setInactiveSubscriptionsCount(value: Int) {
        sharedPrefsHelper.putInt(KEY_INACTIVE_SUBS, value)
    }

    fun getHasSubscription(): Boolean {
        // True when the two counts sum above zero, with each missing count read as 0.
        val subs = getActiveSubscriptionsCount() + getInactiveSubscriptionsCount()
        return subs > 0
    }

    fun setFirstSubscriptionId(value: String) {
        sharedPrefsHelper.putString(KEY_FIRST_SUBSCRIPTION_ID, value)
    }

    fun getNumberOfOrders(): Int {
        // The default of -1 tells an unset value apart from zero orders.
        return sharedPrefsHelper.getInt(KEY_NUMBER_OF_ORDERS, -1)
    }

    fun setNumberOfOrders(value: Int) {
        sharedPrefsHelper.putInt(KEY_NUMBER_OF_ORDERS, value)
    }

    fun clear() {
        // If this removes the stored user id, the next getUserId creates a fresh one.
        sharedPrefsHelper.clear()
    }

    companion object {
        private const val KEY_SUBSCRIPTIONS_STATUS = "STATUS"
        private const val KEY_PUSH_NOTIFICATION_REACTION = "BUTTON_SELECTED"
        private const val KEY_ACTIVE_SUBS = "ACTIVE_SUBS"
        private const val KEY_INACTIVE_SUBS = "INACTIVE_SUBS"
        private const val KEY_FIRST_SUBSCRIPTION_ID = "FIRST_SUBSCRIPTION_ID"
        private const val KEY_NUMBER_OF_ORDERS = "NUMBER_OF_ORDERS"

        private const val VALUE_SUBSCRIPTIONS_STATUS_ACTIVE = "active"
        private const val VALUE_SUBSCRIPTIONS_STATUS_CANCELED = "canceled"

        const val KEY_USER_ID = "USER_ID"

    }
}
