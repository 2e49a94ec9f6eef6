/*
 * Declares the operations a delivery header view offers its presenter: hiding or rendering the
 * banner, hiding the divider, setting the background, binding actions, and opening tracking,
 * rescheduling and check-in prompts.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.view

import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.DeliveryActionsUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.banner.DeliveryBannerUiModel
import com.zendemex.features.menuviewinterface.ui.MenuViewInterfaceContract
import com.zendemex.legacy.mvp.MvpView

interface DeliveryHeaderContract {
    /**
     * An implementation must also satisfy MvpView and MenuViewInterfaceContract.View.
     */
    interface View :
        MvpView,
        MenuViewInterfaceContract.View {
        fun hideBannerContainer()
        fun renderBanner(bannerModel: DeliveryBannerUiModel)
        fun hideDivider()
        fun showEarlyCheckInTapTarget(text: String)
        fun updateBackgroundColor(isSingleWeekEnabled: Boolean)
        fun bindDeliveryActions(deliveryActions: DeliveryActionsUiModel)
        /**
         * Tracking and rescheduling both identify the delivery by the same pair of delivery date
         * id and subscription id.
         */
        fun openTrackingDialog(
            deliveryDateId: String,
            subscriptionId: String
        )

        fun showRescheduleDeliveryBottomDrawer(
            deliveryDateId: String,
            subscriptionId: String
        )

        fun showDeliveryTrackingFeatureDiscovery(
            title: String,
            description: String
        )

        /**
         * doOnHidden is passed along with the message for the view to invoke.
         */
        fun showDeliveryCheckInTooltip(
            message: String,
            doOnHidden: () -> Unit
        )
    }
}
