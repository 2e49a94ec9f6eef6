/*
 * Renders GuidedHomeSegment items of a RecyclerView with Compose: each ViewHolder wraps a
 * ComposeView, and binding hands the segment to the provider together with the shared action
 * listener.
 */
package com.zendemex.core.guidedhomeonboarding.ui.view

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.core.guidedhomeonboarding.ui.model.GuidedHomeSegment
import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider
import com.zendemex.homedeliveries.OnHomeDeliveriesActionListener
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class GuidedHomeOnboardingDelegate(
    internal val provider: GuidedHomeOnboardingComposableProvider,
    internal val homeDeliveriesActionListener: OnHomeDeliveriesActionListener,
) : AdapterDelegate {

    /**
     * Matches on type alone, so every GuidedHomeSegment subtype is routed to this delegate.
     */
    override fun isForViewType(item: UiModel): Boolean = item is GuidedHomeSegment

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // create the compose view
        val composeView = ComposeView(parent.context)
        return GuidedHomepageViewHolder(composeView).also {
            // We use this helper to make the ViewModels created in our composes
            // respect the view model store owner of the parent
            it.composeView.setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
        }
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        // The cast relies on binding only items accepted by isForViewType; any other UiModel
        // throws ClassCastException.
        val params = item as GuidedHomeSegment
        (holder as GuidedHomepageViewHolder).bind(params)
    }

    inner class GuidedHomepageViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {

        /**
         * Each bind replaces the composition content, so a recycled holder shows only the latest
         * segment.
         */
        fun bind(params: GuidedHomeSegment) {
            // set the compose content
            composeView.setContent {
                // The provider gets the plain default Modifier, so sizing and layout are left to
                // it.
                provider.Provide(
                    params,
                    Modifier,
                    homeDeliveriesActionListener,
                )
            }
        }
    }
}
