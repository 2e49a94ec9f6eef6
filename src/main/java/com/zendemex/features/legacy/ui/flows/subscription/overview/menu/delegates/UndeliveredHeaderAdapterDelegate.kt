/*
 * Renders the undelivered section header for a delegated RecyclerView adapter: a title with a
 * divider on each side. The two dividers are shown or hidden together. The click listener is
 * attached once when the holder is created, so each bind only updates the title and the dividers'
 * visibility.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.delegates

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.IDividerUndeliveredBinding
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.models.UndeliveredHeaderUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

import android.view.LayoutInflater

class UndeliveredHeaderAdapterDelegate(
    private val onUndeliveredHeaderClickListener: () -> Unit
) : AdapterDelegate {

    override fun isForViewType(item: UiModel) = item is UndeliveredHeaderUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = IDividerUndeliveredBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UndeliveredHeaderViewHolder(binding).apply {
            // The handler does not depend on the bound item, so attaching it once here means
            // rebinding never has to reattach it.
            itemView.setOnClickListener { onUndeliveredHeaderClickListener() }
        }
    }

    override fun onBindViewHolder(item: UiModel, holder: ViewHolder) {
        // This cast smart-casts item for the next line and throws if the adapter routes any other
        // model here.
        item as UndeliveredHeaderUiModel
        (holder as UndeliveredHeaderViewHolder).onBind(item)
    }

    class UndeliveredHeaderViewHolder(private val binding: IDividerUndeliveredBinding) : ViewHolder(binding.root) {

        /**
         * The title view is looked up by id from the root once per holder, rather than through the
         * binding.
         */
        private val textViewTitle: TextView = itemView.findViewById(R.id.textViewTitle)

        fun onBind(model: UndeliveredHeaderUiModel) {
            textViewTitle.text = model.title
            // INVISIBLE keeps the dividers' space in the layout, so the title stays in the same
            // position whether or not they are shown.
            val visibility = if (model.showDivider) View.VISIBLE else View.INVISIBLE
            binding.dividerLeft.root.visibility = visibility
            binding.dividerRight.root.visibility = visibility
        }
    }
}
