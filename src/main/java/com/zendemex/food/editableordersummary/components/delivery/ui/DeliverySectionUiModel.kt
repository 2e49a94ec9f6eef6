/*
 * Describes the delivery section in two shapes that share a title and an order message: Info adds
 * a plain delivery message, while Action adds an InlineMessage for editing delivery.
 */
package com.zendemex.food.editableordersummary.components.delivery.ui

interface DeliverySectionUiModel {

    val title: String
    val orderMessage: String

    data class Info(

        override val title: String,
        override val orderMessage: String,
        val deliveryMessage: String
    ) : DeliverySectionUiModel

    data class Action(
        override val title: String,
        override val orderMessage: String,
        val editDelivery: InlineMessage
    ) : DeliverySectionUiModel

    /**
     * icon holds an Int that the view model sets to a drawable resource id.
     */
    data class InlineMessage(
        val icon: Int,
        val title: String,
        val message: String,
        val cta: String
    )
}
