/*
 * Renders each home delivery week item as a Compose row inside a RecyclerView. onCreateViewHolder
 * wraps a fresh ComposeView in a holder, and onBindViewHolder reports the item to the rate-meals
 * component before handing it to the holder. The holder's bind keeps the model and composes the
 * provider's content, wiring in the constructor callbacks. onViewAttachedToWindow then reads that
 * kept model to fire the scroll or display callbacks. It can only report an item that has already
 * been bound.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.customerfeedback.api.RateMealsButtonDisplayedComponent
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class NewHomeDeliveriesDelegate(
    private val rateMealsButtonDisplayedComponent: RateMealsButtonDisplayedComponent,
    private val homeDeliveriesComposableProvider: HomeDeliveriesComposableProvider,
    private val onWeekOrderScroll: (String, Boolean?) -> Unit,
    private val onCollapsedStateChanged: (Boolean, weekId: String) -> Unit,
    private val onButtonClicked: (HomeDeliveryActionsUiModel.Type) -> Unit,
    private val onWalletPillDisplayedForWeek: (String) -> Unit,
    private val onRecipeClicked: (Int, String, String) -> Unit,
    private val onAddRecipeClicked: (String, DeliveryStatus, Boolean) -> Unit,
    private val onRateMealsButtonDisplayed: (String, String) -> Unit,
    private val onCrossSellingClicked: (String) -> Unit,
    private val onCrossSellingDisplayed: () -> Unit,
) : AdapterDelegate {

    /**
     * Accepts every HomeDeliveryWeekUiModel, so all three subtypes handled in
     * onViewAttachedToWindow come through this delegate.
     */
    override fun isForViewType(item: UiModel): Boolean = item is HomeDeliveryWeekUiModel

    override fun onBindViewHolder(
        item: UiModel,
        holder: RecyclerView.ViewHolder,
    ) {
        // Both casts throw if the adapter passes an item rejected by isForViewType or a holder not
        // created by onCreateViewHolder.
        val model = item as HomeDeliveryWeekUiModel
        val viewHolder = holder as NewHomeDeliveriesViewHolder
        // Runs on every bind, before the content is set, with the rate-meals callback passed
        // through unchanged.
        rateMealsButtonDisplayedComponent.findButton(model, onRateMealsButtonDisplayed)
        viewHolder.bind(
            uiModel = model,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context: Context = parent.getContext()
        val view = ComposeView(context)
        val holder = NewHomeDeliveriesViewHolder(view)
        // The new ComposeView is not yet attached to any window, so it cannot find a
        // ViewModelStoreOwner in its own tree. The owner is copied from the parent instead, which
        // may be null if the parent has none.
        holder.composeView.setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
        return holder
    }

    /**
     * The safe cast plus the null check on data means a holder from elsewhere, or one attached
     * before its first bind, fires nothing. A NewHomeDeliveryUiModel passes its preselection flag,
     * while a HomeDeliveryUiModel passes null.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? NewHomeDeliveriesViewHolder)?.data?.let { data ->
            when (data) {
                is HomeDeliveryWeekUiModel.HomeDeliveryUiModel -> onWeekOrderScroll(data.weekId, null)
                is HomeDeliveryWeekUiModel.NewHomeDeliveryUiModel -> onWeekOrderScroll(data.weekId, data.isMealsPreselected)
                is HomeDeliveryWeekUiModel.CrossSellingBannerUiModel -> onCrossSellingDisplayed()
            }
        }
    }

    inner class NewHomeDeliveriesViewHolder(
        val composeView: ComposeView,
    ) : RecyclerView.ViewHolder(composeView) {
        /**
         * Only bind writes this, and it holds the last bound model for the attach-time callbacks.
         */
        var data: HomeDeliveryWeekUiModel? = null
            private set

        fun bind(uiModel: HomeDeliveryWeekUiModel) {
            data = uiModel
            // When a recycled holder is rebound, this replaces the previous composition with the
            // new model.
            composeView.setContent {
                homeDeliveriesComposableProvider.Provide(
                    uiModel = uiModel,
                    modifier = Modifier.padding(bottom = ZestSpacing.medium_3),
                    onWalletPillDisplayedForWeek = onWalletPillDisplayedForWeek,
                    onCollapsedStateChanged = onCollapsedStateChanged,
                    onButtonClicked = onButtonClicked,
                    onRecipeClicked = onRecipeClicked,
                    onAddRecipeClicked = onAddRecipeClicked,
                    onCrossSellingClicked = onCrossSellingClicked,
                )
            }
        }
    }
}
