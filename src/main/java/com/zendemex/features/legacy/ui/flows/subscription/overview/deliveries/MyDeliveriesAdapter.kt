/*
 * Supplies the pages of a delivery pager. setItems gives the tab models to a
 * DeliveryPagerItemHolder and notifies the pager, and getItem asks that holder for a fragment,
 * built either per delivery page type or as the past-deliveries screen from the FragmentProvider.
 * setSubscriptionId must run before any week page is built. setPrimaryItem caches the current page
 * as deep-link target and listeners, so onBackPressed and onSelectionDiscarded reach only that
 * page.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment
import com.zendemex.features.legacy.features.menu.editable.ui.api.EditableWeekDeepLinks
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.UltimateUnpauseFragment
import com.zendemex.features.legacy.ui.flows.deliveryheader.DeliveryPagerItemHolder
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryPageType
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.BlockedDeliveryFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PcbdFragment
import com.zendemex.navigation.FragmentProvider
import com.zendemex.route.screen.PastDeliveriesRedirectScreen
import timber.log.Timber

/**
 * [FragmentStatePagerAdapter] implementation that provides the fragment for each delivery page.
 */
class MyDeliveriesAdapter(
    private val fragmentProvider: FragmentProvider,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val itemHolder: DeliveryPagerItemHolder = DeliveryPagerItemHolder()
    /**
     * Reading this before setSubscriptionId throws UninitializedPropertyAccessException, so week
     * pages cannot be created until it is set.
     */
    private lateinit var subscriptionId: String

    /**
     * Both public fields expose the current primary page only when it implements the matching
     * interface; otherwise they are null.
     */
    var editableWeekDeepLinks: EditableWeekDeepLinks? = null
        private set

    var myDeliveriesToMyMenuListener: MyDeliveriesToMyMenuListener? = null
        private set

    private var myDeliveriesCallBacksListener: MyDeliveriesCallbacksListener? = null

    /**
     * The holder resolves the position to its tab model and calls this lambda; the when has no
     * else, so a new model kind must be handled here to compile.
     */
    override fun getItem(position: Int): Fragment = itemHolder.getItem(position) { deliveryModel ->
        when (deliveryModel) {
            is DeliveryTabContentUiModel.Week -> getWeekDeliveryFragment(deliveryModel)
            is DeliveryTabContentUiModel.PastDeliveries -> fragmentProvider.getFragment(PastDeliveriesRedirectScreen)
        }
    }

    /**
     * Every page type has its own branch, so adding a type forces a change here; note that
     * MyMenuFragment takes the delivery id first while the others take the subscription id first.
     */
    private fun getWeekDeliveryFragment(deliveryModel: DeliveryTabContentUiModel.Week): Fragment = when (deliveryModel.delivery.pageType) {
        DeliveryPageType.BLOCKED_DELIVERY -> BlockedDeliveryFragment()
        DeliveryPageType.EDITABLE -> MyMenuFragment.getInstance(deliveryModel.delivery.id, subscriptionId)
        DeliveryPageType.NO_DELIVERY -> NoDeliveryFragment.getInstance(subscriptionId, deliveryModel.delivery.id)
        DeliveryPageType.POST_CUTOFF_BEFORE_DELIVERY -> PcbdFragment.getInstance(subscriptionId, deliveryModel.delivery.id)
        DeliveryPageType.COOK_IT -> CookItFragment.getInstance(
            subscriptionId,
            deliveryModel.delivery.id,
        )
        DeliveryPageType.ULTIMATE_UNPAUSE -> UltimateUnpauseFragment.getInstance(subscriptionId, deliveryModel.delivery.id)
    }

    override fun getCount(): Int = itemHolder.items.size

    /**
     * Restoring saved pager state can throw IllegalStateException; it is logged instead of
     * crashing the screen.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Exception in MyMenuPagerAdapter::restoreState")
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Skips recasting while the same deep-link page stays primary; each cast yields null when
        // the page lacks that interface.
        if (editableWeekDeepLinks != `object`) {
            editableWeekDeepLinks = `object` as? EditableWeekDeepLinks
            myDeliveriesToMyMenuListener = `object` as? MyDeliveriesToMyMenuListener
            myDeliveriesCallBacksListener = `object` as? MyDeliveriesCallbacksListener
        }
        super.setPrimaryItem(container, position, `object`)
    }

    /**
     * The holder decides whether an existing page survives notifyDataSetChanged or is rebuilt.
     */
    override fun getItemPosition(`object`: Any) = itemHolder.getItemPosition(`object`)

    fun setItems(deliveries: List<DeliveryTabContentUiModel>) {
        itemHolder.setDeliveries(deliveries)
        notifyDataSetChanged()
    }

    fun setSubscriptionId(subscriptionId: String) {
        this.subscriptionId = subscriptionId
    }

    /**
     * For items [Week a, Week b, PastDeliveries], "b" gives 1, while an unknown id gives -1, which
     * is raised to 0 and so selects the first page.
     */
    fun getIndexFor(dayToSelect: String) =
        itemHolder
            .items
            .indexOfFirst { (it as? DeliveryTabContentUiModel.Week)?.delivery?.id == dayToSelect }
            .coerceAtLeast(0)

    /**
     * Null for an out-of-range position or for the past-deliveries page.
     */
    fun getDeliveryDateAt(position: Int) = itemHolder.items.getOrNull(position)?.let { (it as? DeliveryTabContentUiModel.Week)?.delivery?.deliveryDate }

    /**
     * False when the current page is not a callbacks listener, so the caller falls back to default
     * back handling.
     */
    fun onBackPressed() = myDeliveriesCallBacksListener?.onBackPressed() ?: false

    fun onSelectionDiscarded() {
        myDeliveriesCallBacksListener?.onSelectionDiscarded()
    }

    fun isPastDelivery(position: Int): Boolean = itemHolder.items.getOrNull(position) is DeliveryTabContentUiModel.PastDeliveries
}
