/*
 * Models the header shown for a delivery as a closed set of states, each carrying only the display
 * data its state needs. Editable, skipped and donated states share title, message, style, button
 * and order title, while post-cut-off and unpause states carry different fields. Being sealed, a
 * when over it can cover every case.
 */
package com.zendemex.single.week.api.model

sealed class DeliveryHeaderInfoUiModel {

    /**
     * The first three variants have identical fields, so the subtype alone tells the states apart.
     */
    data class EditableDelivery(
        val title: String,
        val message: String,
        val style: DeliveryHeaderInfoStyle,
        val buttonStyle: DeliveryHeaderInfoButtonConfig,
        val orderTitle: String,
    ) : DeliveryHeaderInfoUiModel()

    data class SkippedDelivery(
        val title: String,
        val message: String,
        val style: DeliveryHeaderInfoStyle,
        val buttonStyle: DeliveryHeaderInfoButtonConfig,
        val orderTitle: String,
    ) : DeliveryHeaderInfoUiModel()

    data class DonatedDelivery(
        val title: String,
        val message: String,
        val style: DeliveryHeaderInfoStyle,
        val buttonStyle: DeliveryHeaderInfoButtonConfig,
        val orderTitle: String,
    ) : DeliveryHeaderInfoUiModel()

    /**
     * Post-cut-off carries a date and status text but no style or button.
     */
    data class PostCutOffDelivery(
        val deliveryDate: String,
        val status: String,
        val message: String,
        val orderTitle: String,
    ) : DeliveryHeaderInfoUiModel()

    data class UltimateUnpauseDelivery(
        val title: String,
        val style: DeliveryHeaderInfoStyle,
    ) : DeliveryHeaderInfoUiModel()

    /**
     * Holds no data.
     */
    data object Empty : DeliveryHeaderInfoUiModel()
    companion object {
        private val EMPTY = SkippedDelivery(
            title = "",
            message = "",
            style = DeliveryHeaderInfoStyle.Default,
            buttonStyle = DeliveryHeaderInfoButtonConfig(
                "",
                DeliveryHeaderInfoButtonConfig.ButtonStyle.Outlined,
            ),
            orderTitle = ""
        )
    }
}
