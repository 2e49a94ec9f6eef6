/*
 * Feeds delivery tabs into a ViewPager, building a DeliveryHeaderFragment for each week and a
 * plain layout fragment for past deliveries. Item bookkeeping is delegated to
 * DeliveryPagerItemHolder, which remembers which fragment was made for which item. That lets
 * getItemPosition keep, move or drop fragments after setDeliveries. The primary page's view is
 * handed to ConfigurableViewPager for measuring.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderFragment
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.view.ConfigurableViewPager

import timber.log.Timber

class DeliveryHeaderPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val itemHolder = DeliveryPagerItemHolder()
    /**
     * setSubscriptionId must run before a Week fragment is created, or reading this lateinit
     * property throws.
     */
    private lateinit var subscriptionId: String
    /**
     * Starts at -1 so the first primary page is always measured.
     */
    private var currentPosition = -1

    override fun getItem(position: Int): Fragment {
        return itemHolder.getItem(position) { item ->
            when (item) {
                is DeliveryTabContentUiModel.PastDeliveries -> Fragment(R.layout.f_delivery_header)
                is DeliveryTabContentUiModel.Week -> {
                    DeliveryHeaderFragment.getInstance(subscriptionId, item.delivery.id)
                }
            }
        }
    }

    override fun getCount(): Int = itemHolder.items.size

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // currentPosition only advances once the fragment's view is attached, so a page without a
        // view yet is retried on the next call.
        if (position != currentPosition && container is ConfigurableViewPager) {
            (item as? Fragment)?.let { fragment ->
                if (fragment.view?.isAttachedToWindow == true) {
                    currentPosition = position
                    container.measureCurrentView(fragment.requireView())
                }
            }
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // An IllegalStateException during restore is logged and swallowed, leaving the adapter
            // without the saved fragment state.
            super.restoreState(state, loader)
        } catch (e: IllegalStateException) {
            Timber.e(e, "Exception in DeliveryHeaderPagerAdapter::restoreState")
        }
    }

    override fun getItemPosition(item: Any): Int {
        return itemHolder.getItemPosition(item)
    }

    fun setDeliveries(deliveries: List<DeliveryTabContentUiModel>) {
        itemHolder.setDeliveries(deliveries)
        // notifyDataSetChanged makes the pager call getItemPosition for each existing fragment.
        notifyDataSetChanged()
    }

    fun setSubscriptionId(subscriptionId: String) {
        this.subscriptionId = subscriptionId
    }

    fun getDeliveryForPosition(position: Int): DeliveryTabContentUiModel? {
        // Returns null for a position outside the current list.
        return itemHolder.items.getOrNull(position)
    }
}
