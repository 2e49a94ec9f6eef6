/*
 * Adapter delegate that claims the cookbook banner rows of the home list. It creates a
 * CookbookCtaItemView for each and binds the wrapped model together with the click callback it was
 * given.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.core.cookbookcta.domain.model.CookbookClickParams
import com.zendemex.core.cookbookcta.ui.view.CookbookCtaItemView
import com.zendemex.features.legacy.features.home.ui.models.HomeBannerUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

/**
 * Renders HomeBannerUiModel.Cookbook rows as the cookbook call to action; a tap reports the
 * banner's link and tracking through [onBannerClick].
 */
internal class HomeCookbookAdapterDelegate(
    private val onBannerClick: (CookbookClickParams) -> Unit,
) : AdapterDelegate {

    /**
     * Claims only the Cookbook variant of HomeBannerUiModel and leaves the other banner variants
     * unclaimed.
     */
    override fun isForViewType(item: UiModel): Boolean = item is HomeBannerUiModel.Cookbook

    /**
     * The view is built in code from the parent's context, with no layout inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CookbookViewHolder(CookbookCtaItemView(parent.context))

    /**
     * Both casts assume the adapter only passes items that passed isForViewType and holders that
     * onCreateViewHolder built.
     */
    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        (holder as CookbookViewHolder).view.bind((item as HomeBannerUiModel.Cookbook).uiModel, onBannerClick)
    }

    private class CookbookViewHolder(val view: CookbookCtaItemView) : RecyclerView.ViewHolder(view)
}
