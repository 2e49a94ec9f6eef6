/*
 * The subscription states the home screen tells apart; each maps one to one onto the cookbook type
 * of the same name, and the exhaustive when makes new constants fail compilation until mapped.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.core.cookbookcta.domain.model.CookbookSubscriptionType

internal enum class SubscriptionType {
    REACTIVATION,
    ACTIVE,
    NONE;

    fun mapToCookbookSubscription(): CookbookSubscriptionType {
        return when(this) {
            REACTIVATION -> CookbookSubscriptionType.REACTIVATION
            ACTIVE -> CookbookSubscriptionType.ACTIVE
            NONE -> CookbookSubscriptionType.NONE
        }
    }
}
