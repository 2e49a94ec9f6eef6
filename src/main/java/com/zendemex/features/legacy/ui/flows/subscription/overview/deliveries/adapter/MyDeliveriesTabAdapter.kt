/*
 * Supplies the tab views of CustomTabLayout through its TabViewFactory; PagerAdapter gives it a
 * count and change notifications. setItems replaces the tab models. createTabView inflates a new
 * view on each call and fills it from the model at that position. getAnimatedBadgeId tells the tab
 * layout which tab carries a badge to animate.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.navigation.tabs.badges.BadgeUiModel
import com.zendemex.features.legacy.view.material.tabs.CustomTabLayout

/**
 * The tabs of the weekly navigation (tab row), one per page of the deliveries pager: a week's
 * delivery day with its colours and badge, or the past deliveries entry.
 */
class MyDeliveriesTabAdapter : PagerAdapter(), CustomTabLayout.TabViewFactory {

    private val items = mutableListOf<DeliveryTabUiModel>()

    /**
     * The list is replaced, not merged, and the tab layout is then notified through
     * notifyDataSetChanged.
     */
    fun setItems(tabs: List<DeliveryTabUiModel>) {
        items.clear()
        items.addAll(tabs)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Every call inflates a new view, so nothing is recycled and no earlier state carries over.
     */
    override fun createTabView(parent: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.i_delivery_tab, parent, false)
        val dayName = view.findViewById<TextView>(R.id.textViewDayName)
        val dayNumber = view.findViewById<TextView>(R.id.textViewDayNumber)
        val month = view.findViewById<TextView>(R.id.textViewMonth)
        val badge = view.findViewById<ImageView>(R.id.imageViewBadge)
        // position must be below getCount, because the item is read with items[position] directly.
        when (val tab = items[position]) {
            is DeliveryTabUiModel.Week -> {
                val context = parent.context
                view.setBackgroundResource(tab.style.backgroundRes)
                dayName.text = tab.data.dayName
                dayNumber.text = tab.data.dayNumber
                month.text = tab.data.month
                // The day name has its own colour; the day number and the month share
                // dayMonthColorRes.
                dayName.setTextColor(ContextCompat.getColor(context, tab.style.dayNameColorRes))
                dayNumber.setTextColor(ContextCompat.getColor(context, tab.style.dayMonthColorRes))
                month.setTextColor(ContextCompat.getColor(context, tab.style.dayMonthColorRes))
                // The view is newly inflated, so None only needs to hide the badge; the Icon
                // branch keeps the layout's own visibility.
                when (val model = tab.badge) {
                    is BadgeUiModel.Icon -> badge.setImageResource(model.icon)
                    BadgeUiModel.None -> badge.isVisible = false
                }
            }
            // Only the day number stays, showing a fixed label on the notification selector
            // background.
            DeliveryTabUiModel.PastDeliveries -> {
                view.setBackgroundResource(R.drawable.bg_weekly_nav_notification_selector)
                dayName.isVisible = false
                month.isVisible = false
                badge.isVisible = false
                dayNumber.setText(R.string.deliveries_past_deliveries_tab)
            }
        }
        return view
    }

    /**
     * Null for a position out of range, for the past deliveries tab, or for a None badge;
     * otherwise the id from the Icon.
     */
    override fun getAnimatedBadgeId(position: Int): String? =
        ((items.getOrNull(position) as? DeliveryTabUiModel.Week)?.badge as? BadgeUiModel.Icon)?.animatedForDeliveryDateId
}
