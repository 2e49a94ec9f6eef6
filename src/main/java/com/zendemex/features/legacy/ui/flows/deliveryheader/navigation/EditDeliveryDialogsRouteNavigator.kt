/*
 * Shows the success dialog that matches the route's type, either a donate dialog or a resize
 * dialog. The route's positive-click callback is invoked from the dialog with the route's own
 * type, which lets the caller react to the confirmation.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.navigation

import android.content.Context
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.dialog.EditDeliveryDialogs
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.EditDeliverySuccessDialogRoute
import com.zendemex.route.EditDeliverySuccessDialogRoute.Type.DONATED
import com.zendemex.route.EditDeliverySuccessDialogRoute.Type.RESIZED

/**
 * The string provider is passed to whichever dialog builder runs.
 */
class EditDeliveryDialogsRouteNavigator(
    private val stringProvider: StringProvider
) : ContextRouteNavigator<EditDeliverySuccessDialogRoute> {

    override fun navigate(route: EditDeliverySuccessDialogRoute, context: Context) {
        val type = route.type
        // Only the DONATED and RESIZED branches exist here.
        when (type) {
            DONATED -> EditDeliveryDialogs.createDonateSuccessDialog(context, stringProvider) {
                route.onPositiveClicked.invoke(route.type)
            }.show()

            // The resize dialog also receives route.isWeekPaused, which the donate dialog does not
            // take.
            RESIZED -> EditDeliveryDialogs.createResizeDeliverySuccessDialog(
                context,
                stringProvider,
                route.isWeekPaused
            ) {
                route.onPositiveClicked.invoke(route.type)
            }.show()
        }
    }
}
