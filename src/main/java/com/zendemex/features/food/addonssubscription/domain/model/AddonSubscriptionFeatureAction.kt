package com.zendemex.features.food.addonssubscription.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What an add-on subscription drawer answers its caller. */
sealed interface AddonSubscriptionFeatureAction : Parcelable {

    /** Subscribe with [preselectedQuantity] a week; [selectedQuantity] was chosen this week before. */
    @Parcelize
    data class Subscribe(val preselectedQuantity: Int, val selectedQuantity: Int) : AddonSubscriptionFeatureAction

    /** Cancel the subscription. */
    @Parcelize
    data object UnsubscribeAddon : AddonSubscriptionFeatureAction

    /** Keep the subscription, none this week; [preselectedQuantity] is the subscribed quantity. */
    @Parcelize
    data class SkipSubscribeAddon(val preselectedQuantity: Int) : AddonSubscriptionFeatureAction
}
