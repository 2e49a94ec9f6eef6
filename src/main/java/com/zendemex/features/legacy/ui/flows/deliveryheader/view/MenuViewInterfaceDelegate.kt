/*
 * Drives two alternative header views of a delivery screen, a delivery layer bar and a delivery
 * state item, as the view side of the menu view interface contract. Bind must run first, since
 * every render and listener method reads the lateinit fields it sets. Render calls pick the
 * visible view from the incoming model and pass the model on, mostly posted so the bind runs after
 * pending layout. Click callbacks are copied onto the views, while the tap target callback waits
 * here until the early check-in hint is shown.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.view

import android.app.Activity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource
import com.zendemex.features.legacy.ui.flows.deliveryheader.earlycheckin.EditDeliveryButtonTapTargetListener
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.DeliveryStateUiModel
import com.zendemex.features.legacy.ui.flows.deliveryheader.state.DeliveryStateView
import com.zendemex.features.menuviewinterface.domain.models.MenuViewInterfaceDisclaimerInfo
import com.zendemex.features.menuviewinterface.ui.MenuViewInterfaceContract
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuDeliveryBarUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.features.menuviewinterface.ui.view.MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment
import com.zendemex.features.menuviewinterface.ui.view.MenuViewInterfaceView
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.food.menu.api.WeekId
import javax.inject.Inject

class MenuViewInterfaceDelegate @Inject constructor(
    private val walletPillComposableProvider: WalletPillComposableProvider
) : MenuViewInterfaceContract.View {

    /**
     * Set only in bind; reading any of these three before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deliveryLayerBar: MenuViewInterfaceView
    private lateinit var deliveryStateItem: DeliveryStateView
    private lateinit var fragmentManager: FragmentManager

    /**
     * A no-op by default so the hint can be shown without a listener; it is read when the hint is
     * built, so a listener set afterwards is not used by an already shown hint.
     */
    private var onTapTargetClick: () -> Unit = {}

    val isDeliveryLayerBarVisible: Boolean
        get() = deliveryLayerBar.isVisible

    fun bind(
        deliveryLayerBar: MenuViewInterfaceView,
        deliveryStateItem: DeliveryStateView,
        fragmentManager: FragmentManager,
        weekId: WeekId
    ) {
        this.deliveryLayerBar = deliveryLayerBar
        this.deliveryStateItem = deliveryStateItem
        this.fragmentManager = fragmentManager
        // The wallet pill is produced on demand for each modifier, using this week's id and
        // subscription id and the my deliveries source.
        this.deliveryLayerBar.walletPillComposableProvider = { modifier ->
            walletPillComposableProvider.ProvideComposable(
                modifier,
                weekId.id,
                weekId.subscriptionId,
                WalletPillSource.MY_DELIVERIES
            )
        }
    }

    override fun renderDeliveryState(uiModel: MenuDeliveryBarUiModel) {
        // The bar shows only for a non-empty layer bar model, and the state item shows otherwise.
        // An empty layer bar model hides the bar but is still bound to it below.
        val shouldBindDeliveryLayerBar = uiModel.shouldBindDeliveryLayerBar
        deliveryLayerBar.isVisible = shouldBindDeliveryLayerBar
        deliveryStateItem.isVisible = !shouldBindDeliveryLayerBar
        when (uiModel) {
            is MenuViewInterfaceDeliveryLayerBarUiModel -> deliveryLayerBar.post { deliveryLayerBar.bind(uiModel) }
            is DeliveryStateUiModel -> deliveryStateItem.post { deliveryStateItem.bind(uiModel) }
            else -> Unit
        }
    }

    override fun renderDeliverySection(uiModel: DeliveryLayerSectionUiModel) {
        // Bound at once, unlike the posted binds in the other render methods.
        deliveryLayerBar.bind(uiModel)
    }

    override fun openDisclaimerBottomSheet(info: MenuViewInterfaceDisclaimerInfo) {
        MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment.show(fragmentManager, info)
    }

    override fun renderSelectedItemsBadgeState(uiModel: SelectedItemsBadgeUiModel) {
        deliveryLayerBar.post { deliveryLayerBar.bind(uiModel) }
    }

    fun bindEditOrderClickListener(
        onChangeMealsCLick: () -> Unit,
        onChangeOrderSizeClick: () -> Unit,
        onEditDeliveryClick: () -> Unit,
        onRescheduleDeliveryClick: () -> Unit,
        onViewMenuClick: () -> Unit
    ) {
        deliveryLayerBar.onChangeMealsClick = onChangeMealsCLick
        deliveryLayerBar.onChangeOrderSizeClick = onChangeOrderSizeClick
        deliveryLayerBar.onEditDeliveryClick = onEditDeliveryClick
        deliveryLayerBar.onRescheduleDeliveryClick = onRescheduleDeliveryClick
        deliveryLayerBar.onViewMenuClick = onViewMenuClick
    }

    fun bindSkipClickListener(
        onSkipClick: () -> Unit,
        onUnskipClick: () -> Unit
    ) {
        deliveryLayerBar.onSkipClick = onSkipClick
        deliveryLayerBar.onUnskipClick = onUnskipClick
        // Unskip goes to both views so it works whichever one is currently visible.
        deliveryStateItem.setOnUnskipButtonClick(onUnskipClick)
    }

    fun bindInteractionsClickListeners(
        onDisclaimerClick: () -> Unit,
        onSelectedItemsBadgeClick: () -> Unit
    ) {
        deliveryLayerBar.onDisclaimerClick = onDisclaimerClick
        deliveryLayerBar.onSelectedItemsBadeClick = onSelectedItemsBadgeClick
    }

    fun setOnTapTargetClickListener(onClick: () -> Unit) {
        onTapTargetClick = onClick
    }

    /**
     * Highlights the bar's edit delivery button bounds with a transparent, untinted target of
     * radius 60 and an empty title, sending taps to the callback stored at call time.
     */
    override fun showEarlyCheckInTapTargetView(activity: Activity, description: String) {
        TapTargetView.showFor(
            activity,
            TapTarget
                .forBounds(
                    deliveryLayerBar.editDeliveryButtonPosition,
                    "",
                    description
                )
                .transparentTarget(true)
                .drawShadow(true)
                .tintTarget(false)
                .targetRadius(60),
            EditDeliveryButtonTapTargetListener(onTapTargetClick)
        )
    }

    /**
     * A safe cast makes every model other than a layer bar model false; a layer bar model is true
     * only when isNotEmpty returns true.
     */
    private val MenuDeliveryBarUiModel.shouldBindDeliveryLayerBar
        get() = (this as? MenuViewInterfaceDeliveryLayerBarUiModel)?.isNotEmpty() == true
}
