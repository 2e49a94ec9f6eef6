/*
 * Renders one delivery week card of the home feed: a calendar row, a horizontally snapping recipe
 * carousel, an early check-in pill, a Compose-hosted loyalty or wallet pill and two week action
 * buttons. onCreateViewHolder builds each holder once, wiring its own nested recipe adapter, snap
 * helper, layout manager and spacing. onBindViewHolder then rebinds per item: it replaces the
 * debounced scroll subscription, sets visibility and click listeners, and renders each sub-view
 * from the model. The holder keeps the bound week id and status so onViewAttachedToWindow can
 * report the week each time the card comes back on screen. Every user action leaves through the
 * constructor callbacks.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.androidapp.image.loader.ImageLoader
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider
import com.zendemex.core.customerwallet.api.domain.model.WalletPillSource
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillParams
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.button.ZestButtonView
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.IHomeDeliveryWeekBinding
import com.zendemex.features.legacy.features.checkin.early.ui.homepill.EarlyCheckInPillView
import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomePillStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeRecipeUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeWeekActionButtonStateUiModel
import com.zendemex.features.legacy.features.home.ui.view.HomeRecipesAdapter
import com.zendemex.features.legacy.features.home.ui.view.ItemSnapHelper
import com.zendemex.features.legacy.features.home.ui.view.SnapFinishedListener
import com.zendemex.features.legacy.features.home.ui.view.component.HomeCalendarRow
import com.zendemex.food.menu.api.WeekId
import com.zendemex.sharedui.view.SpaceItemDecoration
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Holds only the injected providers, image loader and callbacks; everything that varies per week
 * is kept on each HomeDeliveriesViewHolder, so one delegate instance serves all cards.
 */
@Suppress("LongParameterList")
class HomeDeliveriesDelegate(
    private val walletPillComposableProvider: WalletPillComposableProvider,
    private val loyaltyPillComposableProvider: LoyaltyPillComposableProvider,
    private val imageLoader: ImageLoader,
    private val openWeekListener: (model: HomeDeliveryUiModel, source: ClickSource) -> Unit,
    private val undonateWeekListener: (String, DeliveryStatus) -> Unit,
    private val unskipWeekListener: (String, DeliveryStatus) -> Unit,
    private val trackDeliveryListener: (String) -> Unit,
    private val recipeClickListener: (
        HomeRecipeUiModel.Recipe,
        DeliveryStatus,
        Int,
        String,
        HomeDeliveryUiModel.DeliveryType
    ) -> Unit,
    private val showMoreClickListener: (HomeRecipeUiModel.ShowMore, Int) -> Unit,
    private val onScrollFinished: (DeliveryStatus, Int) -> Unit,
    private val onPillClicked: (String, String) -> Unit,
    private val onPillClosed: () -> Unit,
    private val onEditDeliveryButtonClicked: (String) -> Unit,
    private val onDeliverySupportButtonClicked: (String) -> Unit,
    private val onShowMenuButtonClicked: (HomeDeliveryUiModel) -> Unit,
    private val onWeekOrderScroll: (Pair<String, DeliveryStatus>) -> Unit
) : AdapterDelegate {

    /**
     * Only HomeDeliveryUiModel items are routed here, which is what lets onBindViewHolder cast the
     * item and holder without checks.
     */
    override fun isForViewType(item: UiModel): Boolean = item is HomeDeliveryUiModel

    @Suppress("LongMethod")
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without a parent, so the root's XML layout params are not applied;
        // onBindViewHolder sets layout params explicitly on every bind for that reason.
        val binding = IHomeDeliveryWeekBinding.inflate(inflater)
        val viewHolder = HomeDeliveriesViewHolder(binding)

        // Each holder gets its own recipe adapter; only the recipe click listener depends on the
        // week, and setClickListeners swaps it on every bind.
        val delegateRecipes = HomeRecipeDelegate(
            imageLoader = imageLoader
        )
        val delegateSeeAll = HomeSeeAllRecipesDelegate(showMoreClickListener = showMoreClickListener)

        viewHolder.adapter = HomeRecipesAdapter(delegateRecipes, delegateSeeAll)

        viewHolder.recipesRecyclerView.adapter = viewHolder.adapter
        // Set up here rather than on bind so each carousel is configured once per holder.
        ItemSnapHelper().attachToRecyclerView(viewHolder.recipesRecyclerView)

        viewHolder.recipesRecyclerView.layoutManager =
            LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        // Changes to the recipe list do not resize the carousel itself, so RecyclerView can skip a
        // relayout of its own bounds.
        viewHolder.recipesRecyclerView.setHasFixedSize(true)
        val spacing = viewHolder.recipesRecyclerView.resources.getDimensionPixelSize(R.dimen.spacing_xs)
        // Item decorations accumulate, so adding this on bind instead of here would stack the
        // spacing every time a holder is reused.
        viewHolder.recipesRecyclerView.addItemDecoration(SpaceItemDecoration(spaceHorizontal = spacing))

        // The holder's view is not attached yet, so the parent's ViewModelStoreOwner is copied
        // onto the ComposeView for the pill composables that look one up.
        viewHolder.walletOrLoyaltyPill.setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())

        return viewHolder
    }

    /**
     * Emits the values SnapFinishedListener pushes after a snap; setCancellable removes the scroll
     * listener when the subscription is disposed, so rebinding does not pile up listeners on the
     * same RecyclerView.
     */
    private fun snappedAtPercentage(recycler: RecyclerView): Observable<Int> {
        return Observable.create<Int> { subscriber ->
            val listener = SnapFinishedListener(subscriber)
            recycler.addOnScrollListener(listener)
            subscriber.setCancellable { recycler.removeOnScrollListener(listener) }
        }
            .debounce(600, TimeUnit.MILLISECONDS)
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        val itemModel = item as HomeDeliveryUiModel
        val viewHolder = holder as HomeDeliveriesViewHolder

        // Disposing the previous subscription also removes its scroll listener; without it a
        // recycled holder would keep reporting scrolls with the old week's delivery status.
        viewHolder.scrollDisposable?.dispose()
        // The status is captured from this bind's model; debounce delivers on a background
        // scheduler, hence the switch back to the main thread before calling onScrollFinished.
        viewHolder.scrollDisposable = snappedAtPercentage(viewHolder.recipesRecyclerView)
            .map { percentage -> itemModel.deliveryStatus to percentage }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onScrollFinished(it.first, it.second)
            }, Timber::e)

        // A hidden week is both GONE and given 0x0 layout params so it takes no space; a shown
        // week gets full width and wrapped height, undoing that on a recycled holder.
        val showWeek = item.isVisible && !item.forceHideWeek
        viewHolder.itemView.visibility = if (showWeek) View.VISIBLE else View.GONE
        if (!showWeek) {
            viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
        } else {
            viewHolder.itemView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // Listeners are reassigned on every bind because a holder can be reused for a week with a
        // different status.
        setClickListeners(itemModel, viewHolder, item)
        viewHolder.calendarRow.bind(item.calendarRowUiModel)

        renderRecipes(viewHolder.adapter, item.recipes)
        renderEarlyCheckInPill(viewHolder, item)
        renderLoyaltyOrWalletPill(viewHolder, item)
        renderWeekActionPrimaryButton(viewHolder, item)
        renderWeekActionOutlinedButton(viewHolder, item)

        // Must be set before the holder is attached, since the lateinit property is read in
        // onViewAttachedToWindow.
        viewHolder.data = Pair(itemModel.weekId, itemModel.deliveryStatus)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val data = (holder as HomeDeliveriesViewHolder).data
        // Weeks with an empty id are not reported, matching the pill, which is also skipped for
        // them.
        if (data.first.isNotEmpty()) {
            onWeekOrderScroll(data)
        }
    }

    @Suppress("LongMethod")
    private fun setClickListeners(
        uiModel: HomeDeliveryUiModel,
        viewHolder: HomeDeliveriesViewHolder,
        item: HomeDeliveryUiModel
    ) {
        // For most statuses the calendar CTA opens the week tagged CALENDAR_ROW_BUTTON and a tap
        // elsewhere on the row opens it tagged LAYOUT; the other branches change only the CTA,
        // except Failed, which also drops the row click.
        when (val deliveryStatus: DeliveryStatus = uiModel.deliveryStatus) {
            is DeliveryStatus.Upcoming,
            is DeliveryStatus.ReadyToCook,
            is DeliveryStatus.Blocked,
            is DeliveryStatus.ReadyForFeedback,
            is DeliveryStatus.UltimateUnpause,
            DeliveryStatus.Undefined -> {
                viewHolder.calendarRow.setOnCtaClickListener {
                    openWeekListener(item, ClickSource.CALENDAR_ROW_BUTTON)
                }
                viewHolder.calendarRow.setOnClickListener {
                    openWeekListener(item, ClickSource.LAYOUT)
                }
            }

            is DeliveryStatus.Packing -> {
                viewHolder.calendarRow.setOnCtaClickListener {
                    // hasTracking is read from the status captured at bind time, so the choice
                    // between tracking and opening the week is made on each click.
                    if (deliveryStatus.hasTracking) {
                        trackDeliveryListener(item.weekId)
                    } else {
                        openWeekListener(item, ClickSource.CALENDAR_ROW_BUTTON)
                    }
                }
                viewHolder.calendarRow.setOnClickListener {
                    openWeekListener(item, ClickSource.LAYOUT)
                }
            }

            is DeliveryStatus.OnTheWay -> {
                // Same outcome as Packing, but here the listener itself is chosen once at bind
                // time.
                if (deliveryStatus.hasTracking) {
                    viewHolder.calendarRow.setOnCtaClickListener {
                        trackDeliveryListener(item.weekId)
                    }
                } else {
                    viewHolder.calendarRow.setOnCtaClickListener {
                        openWeekListener(item, ClickSource.CALENDAR_ROW_BUTTON)
                    }
                }

                viewHolder.calendarRow.setOnClickListener {
                    openWeekListener(item, ClickSource.LAYOUT)
                }
            }

            is DeliveryStatus.Donated -> {
                viewHolder.calendarRow.setOnCtaClickListener {
                    // The CTA undoes the donation, passing the week id and its current status.
                    undonateWeekListener(item.weekId, item.deliveryStatus)
                }
                viewHolder.calendarRow.setOnClickListener {
                    openWeekListener(item, ClickSource.LAYOUT)
                }
            }

            is DeliveryStatus.Paused -> {
                viewHolder.calendarRow.setOnCtaClickListener {
                    // The CTA unskips the paused week with its id and status.
                    unskipWeekListener(item.weekId, item.deliveryStatus)
                }
                viewHolder.calendarRow.setOnClickListener {
                    openWeekListener(item, ClickSource.LAYOUT)
                }
            }

            is DeliveryStatus.Failed -> {
                viewHolder.calendarRow.setOnCtaClickListener {
                    trackDeliveryListener(item.weekId)
                }
                // Cleared explicitly so a recycled holder does not keep a row click listener from
                // a previously bound week.
                viewHolder.calendarRow.setOnClickListener(null)
            }
        }

        // Rebuilt on every bind so recipe clicks report this week's status and id, not those of
        // the week the holder last showed.
        viewHolder.adapter.updateClickListener(
            RecipeClickListener(
                listener = recipeClickListener,
                deliveryStatus = uiModel.deliveryStatus,
                weekId = uiModel.weekId
            )
        )
    }

    private fun renderRecipes(
        homeRecipesAdapter: HomeRecipesAdapter,
        meals: List<HomeRecipeUiModel>
    ) {
        homeRecipesAdapter.render(meals)
    }

    private fun renderEarlyCheckInPill(
        viewHolder: HomeDeliveriesViewHolder,
        item: HomeDeliveryUiModel
    ) {
        val earlyCheckInPill = viewHolder.earlyCheckInPill
        // Hidden only hides the pill; Visible wires both listeners with this week's ids, binds the
        // text and shows it.
        when (val state = item.pillState) {
            HomePillStateUiModel.Hidden -> {
                earlyCheckInPill.visibility = View.GONE
            }

            is HomePillStateUiModel.Visible -> {
                earlyCheckInPill.setOnPillClickListener({ onPillClicked(item.subscriptionId, item.weekId) })
                earlyCheckInPill.setOnCloseClickListener({ onPillClosed() })
                earlyCheckInPill.bind(state.text, item.weekId)
                earlyCheckInPill.visibility = View.VISIBLE
            }
        }
    }

    private fun renderLoyaltyOrWalletPill(
        viewHolder: HomeDeliveriesViewHolder,
        item: HomeDeliveryUiModel
    ) {
        // With an empty week id the content is cleared, and neither pill is built.
        if (item.weekId.isNotEmpty()) {
            // setContent replaces the composition on each bind, so the remembered flag starts as
            // false again for every bound week.
            viewHolder.walletOrLoyaltyPill.setContent {
                // Because the flag starts false, the wallet pill is composed alongside the loyalty
                // pill until the loyalty pill is laid out with a height above zero; it returns if
                // that height drops back to zero.
                val isLoyaltyVisible = remember { mutableStateOf(false) }
                loyaltyPillComposableProvider.ProvideLoyaltyPill(
                    shape = RoundedCornerShape(ZestCornerRadius.medium),
                    modifier = Modifier
                        .padding(horizontal = ZestSpacing.small_2)
                        .padding(top = ZestSpacing.extraSmall)
                        .onGloballyPositioned { coordinates ->
                            isLoyaltyVisible.value = coordinates.size.height > 0
                        },
                    params = LoyaltyPillParams(
                        weekId = WeekId(
                            id = item.weekId,
                            subscriptionId = item.subscriptionId
                        ),
                        isAnimated = false,
                        source = Source.HOME
                    )
                )

                // Fall back to the wallet pill while the loyalty pill has no height
                if (!isLoyaltyVisible.value) {
                    CustomerWalletPill(item)
                }
            }
        } else {
            // Clears whatever pill a previous week left in this recycled ComposeView.
            viewHolder.walletOrLoyaltyPill.setContent {}
        }
    }

    @Composable
    private fun CustomerWalletPill(item: HomeDeliveryUiModel) {
        // Uses the same padding as the loyalty pill, without its rounded shape, and is identified
        // by the same week and subscription ids.
        walletPillComposableProvider.ProvideComposable(
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .padding(top = ZestSpacing.extraSmall),
            weekId = item.weekId,
            subscriptionId = item.subscriptionId,
            source = WalletPillSource.HOME
        )
    }

    private fun renderWeekActionOutlinedButton(viewHolder: HomeDeliveriesViewHolder, item: HomeDeliveryUiModel) {
        val button = viewHolder.weekActionOutlinedButton

        // Each visible state binds its own model and routes the click to its own callback with the
        // week id, or the whole model for SkippedStore; Hidden also drops the listener so a reused
        // button cannot fire the previous week's action.
        when (val homeWeekActionButtonStateUiModel = item.weekActionState) {
            is HomeWeekActionButtonStateUiModel.PlanMenuSeparation -> {
                button.setOnClickListener({ onEditDeliveryButtonClicked(item.weekId) })
                button.bind(homeWeekActionButtonStateUiModel.editDeliveryUiModel)
                button.visibility = View.VISIBLE
            }

            is HomeWeekActionButtonStateUiModel.DeliveryCheckIn -> {
                button.setOnClickListener({ onDeliverySupportButtonClicked(item.weekId) })
                button.bind(homeWeekActionButtonStateUiModel.uiModel)
                button.visibility = View.VISIBLE
            }

            is HomeWeekActionButtonStateUiModel.SkippedStore -> {
                button.setOnClickListener({ onShowMenuButtonClicked(item) })
                button.bind(homeWeekActionButtonStateUiModel.uiModel)
                button.visibility = View.VISIBLE
            }

            is HomeWeekActionButtonStateUiModel.Hidden -> {
                button.setOnClickListener(null)
                button.visibility = View.GONE
            }
        }
    }

    private fun renderWeekActionPrimaryButton(
        viewHolder: HomeDeliveriesViewHolder,
        item: HomeDeliveryUiModel
    ) {
        val button = viewHolder.weekActionPrimaryButton

        // Both buttons read weekActionState, so PlanMenuSeparation shows the pair: this one opens
        // the week tagged WEEK_ACTIONS_BUTTON while the outlined one edits the delivery; every
        // other state hides this button.
        when (val homeWeekActionButtonStateUiModel = item.weekActionState) {
            is HomeWeekActionButtonStateUiModel.PlanMenuSeparation -> {
                button.setOnClickListener({ openWeekListener(item, ClickSource.WEEK_ACTIONS_BUTTON) })
                button.bind(homeWeekActionButtonStateUiModel.updateMealsUiModel)
                button.visibility = View.VISIBLE
            }

            else -> {
                button.setOnClickListener(null)
                button.visibility = View.GONE
            }
        }
    }

    /**
     *  Source of the user's click on a delivery week
     */
    enum class ClickSource {
        /**
         * Call to action button in [HomeCalendarRow]
         */
        CALENDAR_ROW_BUTTON,

        /**
         * Week actions button such as "Update meals"
         */
        WEEK_ACTIONS_BUTTON,

        /**
         * Layout in [HomeCalendarRow]
         */
        LAYOUT
    }

    /**
     * Per-card state: adapter is set in onCreateViewHolder, data in onBindViewHolder, and
     * scrollDisposable holds the current bind's scroll subscription so the next bind can dispose
     * it; the view fields are resolved once from the binding.
     */
    inner class HomeDeliveriesViewHolder(binder: IHomeDeliveryWeekBinding) : RecyclerView.ViewHolder(binder.root) {
        lateinit var adapter: HomeRecipesAdapter
        lateinit var data: Pair<String, DeliveryStatus>
        var scrollDisposable: Disposable? = null

        val calendarRow: HomeCalendarRow = binder.viewWeekStatus
        val recipesRecyclerView: RecyclerView = binder.recyclerViewRecipesHome
        val earlyCheckInPill: EarlyCheckInPillView = binder.pillEarlyCheckIn
        val walletOrLoyaltyPill: ComposeView = binder.pillWalletOrLoyalty
        val weekActionPrimaryButton: ZestButtonView = binder.weekActionPrimaryButton
        val weekActionOutlinedButton: ZestButtonView = binder.weekActionOutlinedButton
    }
}
