/*
 * Drives the home feed RecyclerView by forwarding every adapter callback to an
 * AdapterDelegatesManager that holds one delegate per kind of home row. The adapter itself only
 * owns the current list of UiModel rows; the manager resolves view type, holder creation and
 * binding from the item at a position. render is the only place the list changes: it diffs the old
 * and new lists and pushes minimal change notifications.
 */
package com.zendemex.features.legacy.features.home.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.core.guidedhomeonboarding.ui.view.GuidedHomeOnboardingDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeBigBannerAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeCookbookAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeDeliveriesDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeHeaderDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomePastDeliveriesHeaderDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeSmallBannerDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeTopBannerDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeTopBannerPagerAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.HomeUserTitleAdapterDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.LoyaltyBannerDelegate
import com.zendemex.features.legacy.features.home.ui.view.adapterdelegates.NewHomeDeliveriesDelegate
import com.zendemex.support.presentation.adapter.AdapterDelegatesManager
import com.zendemex.support.presentation.adapter.DefaultCallback
import com.zendemex.support.presentation.model.UiModel

/**
 * The delegates arrive already constructed; the adapter only registers them and keeps no separate
 * references.
 */
internal class HomeAdapter(
    greetingsDelegate: HomeUserTitleAdapterDelegate,
    homeDeliveriesDelegate: HomeDeliveriesDelegate,
    headerDelegate: HomeHeaderDelegate,
    pastDeliveriesHeaderDelegate: HomePastDeliveriesHeaderDelegate,
    topBannerPagerAdapterDelegate: HomeTopBannerPagerAdapterDelegate,
    bigBannerAdapterDelegate: HomeBigBannerAdapterDelegate,
    smallBannerDelegate: HomeSmallBannerDelegate,
    topBannerDelegate: HomeTopBannerDelegate,
    homeCookbookAdapterDelegate: HomeCookbookAdapterDelegate,
    newHomeDeliveriesDelegate: NewHomeDeliveriesDelegate,
    loyaltyBannerDelegate: LoyaltyBannerDelegate,
    guidedHomeOnboardingDelegate: GuidedHomeOnboardingDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val adapterDelegatesManager =
        AdapterDelegatesManager()

    /**
     * Starts empty, so getItemCount is zero until the first render.
     */
    private var items: List<UiModel> = ArrayList()

    /**
     * Registration happens once at construction, so every delegate is present before the
     * RecyclerView first asks for a view type.
     */
    init {
        adapterDelegatesManager
            .addDelegate(homeDeliveriesDelegate)
            .addDelegate(greetingsDelegate)
            .addDelegate(headerDelegate)
            .addDelegate(pastDeliveriesHeaderDelegate)
            .addDelegate(topBannerPagerAdapterDelegate)
            .addDelegate(bigBannerAdapterDelegate)
            .addDelegate(smallBannerDelegate)
            .addDelegate(topBannerDelegate)
            .addDelegate(homeCookbookAdapterDelegate)
            .addDelegate(newHomeDeliveriesDelegate)
            .addDelegate(loyaltyBannerDelegate)
            .addDelegate(guidedHomeOnboardingDelegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegatesManager.onBindViewHolder(items[position], holder)
    }

    override fun getItemViewType(position: Int): Int {
        return adapterDelegatesManager.getItemViewType(items[position])
    }

    /**
     * Derives the id from the model's hashCode widened to Long, so models with equal hash codes
     * share an id, and a model whose hash code changes gets a new id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Calls super first, then hands the holder to the manager so it can pass the attach event on.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        adapterDelegatesManager.onViewAttachedToWindow(holder)
    }

    fun render(newItems: List<UiModel>) {
        // DiffUtil.calculateDiff runs on the calling thread and compares against the still-current
        // items, so it must run before the assignment below.
        val diffResult = DiffUtil.calculateDiff(
            DefaultCallback(items, newItems)
        )
        items = newItems
        // Dispatch comes after the swap, so when RecyclerView reacts to the notifications,
        // getItemCount and binding already read newItems.
        diffResult.dispatchUpdatesTo(this)
    }
}
