/*
 * Shows each sorting as a full-width radio button and hands taps to the listener as positions;
 * setItems replaces the whole list.
 */
package com.zendemex.cookbookrecipes.sort.ui.view

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.cookbookrecipes.sort.ui.model.SortUiModel

/**
 * The sortings as radio buttons; a tap reports the row's position.
 */
class SortRecipesAdapter(
    private val listener: OnSortingSelectedListener,
) : RecyclerView.Adapter<SortRecipesAdapter.SortViewHolder>() {

    private var items: List<SortUiModel> = emptyList()

    fun setItems(sortings: List<SortUiModel>) {
        items = sortings
        // Every row is rebound, so each row's check follows the new list.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder =
        SortViewHolder(RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        holder.button.text = items[position].displayValue
        holder.button.isChecked = items[position].isChecked
        // The position is read at tap time, not bind time, so it follows the row's current place;
        // it is RecyclerView.NO_POSITION, -1, if the row has left the adapter.
        holder.button.setOnClickListener { listener.onSortingSelect(holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    class SortViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    interface OnSortingSelectedListener {
        fun onSortingSelect(position: Int)
    }
}
