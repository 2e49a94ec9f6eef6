/*
 * Deep-link destination holding a subscription id and a week id that only this class can write,
 * with equality based on both ids.
 */
package com.zendemex.features.legacy.ui.flows.main.deeplink.models

class SubscriptionForWeek protected constructor() : DeepLinkActivityDestination() {

    lateinit var subscriptionId: String

    private set

    lateinit var weekId: String

    private set

    /**
     * Two instances are equal when both ids match. This method, hashCode and toString all read the
     * lateinit ids, so calling any of them before both ids are set throws
     * UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SubscriptionForWeek) {
            return false
        }
        val week = other as SubscriptionForWeek?
        if (if (subscriptionId != week!!.subscriptionId) {
                true
            } else {
                weekId != week!!.weekId
            }
        ) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = subscriptionId.hashCode() * 31 + weekId.hashCode()

    override fun toString(): String =
        "SubscriptionForWeek(subscriptionId=$subscriptionId, weekId=$weekId)"
}
