/*
 * Plugs the promo card into a RecyclerView through the `AdapterDelegate` contract. The adapter
 * asks `isForViewType` whether an item belongs here, then calls `onCreateViewHolder` to wrap a new
 * `ExtraMealsPromoCardView`, then calls `onBindViewHolder` to push the model and the two click
 * callbacks into that view.
 */
package com.zendemex.food.extramealpromocard.ui.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.food.extramealpromocard.ui.model.ExtraMealsPromoCardUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class ExtraMealsPromoCardDelegate(
    private val onExtraMealsPromoCardClick: () -> Unit = {},
    private val onExtraMealsPromoCardCloseClick: () -> Unit = {}
) : AdapterDelegate {

    // Holds a typed reference to the Compose-backed view, so binding needs no view lookups.
    class ExtraMealsPromoCardViewHolder(val extraMealsPromoCardView: ExtraMealsPromoCardView) :
        RecyclerView.ViewHolder(extraMealsPromoCardView)

    // Only `PromoCardUiModel` is claimed, so a `NoPromoCard` item is never rendered by this
    // delegate.
    override fun isForViewType(item: UiModel): Boolean {
        return item is ExtraMealsPromoCardUiModel.PromoCardUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val extraMealsPromoCardView = ExtraMealsPromoCardView(parent.context)
        return ExtraMealsPromoCardViewHolder(extraMealsPromoCardView)
    }

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) {
        // This unchecked cast depends on the adapter calling `isForViewType` first; any other item
        // type throws `ClassCastException`.
        item as ExtraMealsPromoCardUiModel.PromoCardUiModel
        with((holder as ExtraMealsPromoCardViewHolder).extraMealsPromoCardView) {
            bind(item)
            // Listeners are set again on every bind, so a recycled holder always invokes this
            // delegate's callbacks. By default they do nothing.
            setExtraMealsPromoCardClickListener { onExtraMealsPromoCardClick() }
            setCloseButtonClickListener { onExtraMealsPromoCardCloseClick() }
        }
    }
}
