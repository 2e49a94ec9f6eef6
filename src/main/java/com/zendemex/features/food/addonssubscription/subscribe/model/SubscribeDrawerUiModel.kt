package com.zendemex.features.food.addonssubscription.subscribe.model

/**
 * The subscribe drawer: [message] names the first delivery ([subscriptionDate], highlighted),
 * [item] the add-on with the quantity that will come every week.
 */
data class SubscribeDrawerUiModel(
    val title: String,
    val message: String,
    val subscriptionDate: String,
    val item: AddonItemUiModel,
    val terms: String,
    val actionLabel: String,
    val isEnabled: Boolean,
)

/**
 * An add-on in a subscription drawer: [quantityChosen] this week, [preSelectedQuantity] every week
 * once subscribed.
 */
data class AddonItemUiModel(
    val imageUrl: String,
    val title: String,
    val quantityText: String,
    val priceText: String,
    val quantityChosen: Int,
    val preSelectedQuantity: Int,
)
