/*
 * Lists the days a delivery can move to, as buttons. setList replaces the whole list and redraws
 * every row. Each bound button shows its non-blank text parts and its enabled and selected states,
 * and reports its item to onOptionSelected.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.databinding.IChangeDeliveryDayButtonBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayOptionModel

/**
 * The days a delivery can be moved to, one button each (weekday, day, month and price); tapping an
 * enabled one reports it.
 */
class ChangeDayOptionsAdapter(
    private val context: Context,
    private val onOptionSelected: (ChangeDayOptionModel) -> Unit,
) : RecyclerView.Adapter<ChangeDayOptionsAdapter.ViewHolder>() {

    private var items: List<ChangeDayOptionModel> = emptyList()

    fun setList(list: List<ChangeDayOptionModel>) {
        items = list
        // Every row is rebound, with no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(IChangeDeliveryDayButtonBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding.button) {
            // Blank parts are dropped: dayWeek "Mon", dayMonth "12", month "" and price "+2.00"
            // give the three lines "Mon", "12", "+2.00".
            text = listOf(item.dayWeek, item.dayMonth, item.month, item.price).filter { it.isNotBlank() }.joinToString("\n")
            // A disabled Android view does not deliver clicks, so only enabled options reach
            // onOptionSelected.
            isEnabled = item.isEnabled
            isSelected = item.isSelected
            // The listener is set again on each bind, so a recycled holder reports its current
            // item.
            setOnClickListener { onOptionSelected(item) }
        }
    }

    class ViewHolder(val binding: IChangeDeliveryDayButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
