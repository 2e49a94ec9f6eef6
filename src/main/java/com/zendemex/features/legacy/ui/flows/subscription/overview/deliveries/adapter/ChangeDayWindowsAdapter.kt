/*
 * Lists the time windows of the chosen day as buttons, rebuilt in full on each setList. This
 * adapter never sets isEnabled, so every window can be tapped, and a tap reports the window to
 * onWindowSelected.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.databinding.IChangeDeliveryDayButtonBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDayWindowModel

/**
 * The time windows of the chosen day, one button each; tapping one reports it.
 */
class ChangeDayWindowsAdapter(
    private val context: Context,
    private val onWindowSelected: (ChangeDayWindowModel) -> Unit,
) : RecyclerView.Adapter<ChangeDayWindowsAdapter.ViewHolder>() {

    private var items: List<ChangeDayWindowModel> = emptyList()

    fun setList(list: List<ChangeDayWindowModel>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(IChangeDeliveryDayButtonBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding.button) {
            // A null or blank price is left out: "10:00-12:00" with a null price shows one line,
            // and with "+1.00" it shows two.
            text = listOfNotNull(item.timeWindow, item.price?.takeIf { it.isNotBlank() }).joinToString("\n")
            isSelected = item.isSelected
            // The listener is set again on each bind, so a recycled holder reports its current
            // window.
            setOnClickListener { onWindowSelected(item) }
        }
    }

    class ViewHolder(val binding: IChangeDeliveryDayButtonBinding) : RecyclerView.ViewHolder(binding.root)
}
