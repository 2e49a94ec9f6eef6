/*
 * Shows a list of subscription rows in a RecyclerView, each bound from one SubscriptionUiModel.
 * setSubscriptions replaces the whole backing list and triggers a full rebind. Each ViewHolder
 * sets the row's texts, visibility, colours and accessibility description. It routes row clicks
 * and reactivate clicks to the optional OnSubscriptionClickListener passed to the constructor.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.mymenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.ISubscriptionBinding
import com.zendemex.features.legacy.ui.flows.subscription.OnSubscriptionClickListener
import com.zendemex.presentation.extensions.color

class SubscriptionsListAdapter(
    private val onSubscriptionClickListener: OnSubscriptionClickListener?
) : RecyclerView.Adapter<SubscriptionsListAdapter.ViewHolder>() {
    /**
     * Backing list that adapter positions index into. It is only changed wholesale by
     * setSubscriptions, so the row count always equals its size.
     */
    private val items: MutableList<SubscriptionUiModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = ISubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.onBind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not change the rows. An empty list leaves zero rows.
     */
    fun setSubscriptions(subscriptions: List<SubscriptionUiModel>) {
        items.apply {
            clear()
            addAll(subscriptions)
        }

        // There is no diffing, so every visible row is rebound after each call.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ISubscriptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setOnClickListener(listener: (View) -> Unit) {
            binding.root.setOnClickListener(listener)
        }

        /**
         * Returns the product name currently shown in the row, which makes a holder readable in
         * logs.
         */
        override fun toString(): String = binding.textViewProductName.text.toString()

        fun onBind(subscriptionUiModel: SubscriptionUiModel) {
            // The click handler and enabled state are applied when the cell is enabled and cleared otherwise.
            if (subscriptionUiModel.isCellEnabled) {
                // With no listener, the row is still marked enabled but no click handler is
                // attached in this branch.
                onSubscriptionClickListener?.let {
                    setOnClickListener {
                        onSubscriptionClickListener.onSubscriptionClick(subscriptionUiModel)
                    }
                }
                itemView.isEnabled = true
            } else {
                // Disabled rows drop any handler a recycled view still carries from an earlier
                // enabled row.
                binding.root.setOnClickListener(null)
                itemView.isEnabled = false
            }

            binding.textViewDeliveryInformation.text = subscriptionUiModel.deliveryInformation
            binding.textViewProductName.text = subscriptionUiModel.boxName
            // Recycled views may come from either kind of row, so both branches set visibility
            // explicitly.
            if (subscriptionUiModel.isSeasonal) {
                binding.textViewProductSpecifications.visibility = View.GONE
            } else {
                binding.textViewProductSpecifications.apply {
                    visibility = View.VISIBLE
                    text = subscriptionUiModel.productDescription
                }
            }

            // Spoken text is built with single spaces between parts, for example "Box A" + " " +
            // "3 meals" + " " + "Tuesday". The description is included even for seasonal rows,
            // where its text view is hidden.
            binding.linearLayoutItem.contentDescription =
                subscriptionUiModel.boxName + " " + subscriptionUiModel.productDescription + " " + subscriptionUiModel.deliveryInformation

            bindReactivateTextView(subscriptionUiModel)

            val resources = binding.root.resources
            // Text is greyed only when the cell is disabled and the subscription is also inactive.
            // A disabled but active subscription keeps the normal 800/700 colours.
            if (!subscriptionUiModel.isCellEnabled && !subscriptionUiModel.isActiveSubscription) {
                binding.textViewProductName.setTextColor(resources.color(R.color.neutral_500))
                binding.textViewProductSpecifications.setTextColor(resources.color(R.color.neutral_500))
                binding.textViewDeliveryInformation.setTextColor(resources.color(R.color.neutral_500))
            } else {
                binding.textViewProductName.setTextColor(resources.color(R.color.neutral_800))
                binding.textViewProductSpecifications.setTextColor(resources.color(R.color.neutral_700))
                binding.textViewDeliveryInformation.setTextColor(resources.color(R.color.neutral_700))
            }
        }

        private fun bindReactivateTextView(subscriptionUiModel: SubscriptionUiModel) {
            // Only the subscription id is passed on a reactivate click, unlike a row click, which
            // passes the whole model.
            if (subscriptionUiModel.isReactivateButtonEnabled) {
                binding.textViewReactivate.visibility = View.VISIBLE
                onSubscriptionClickListener?.let {
                    binding.textViewReactivate.setOnClickListener {
                        onSubscriptionClickListener.onReactivateButtonClick(subscriptionUiModel.id)
                    }
                }
                binding.textViewReactivate.text = subscriptionUiModel.reactivateButtonText
            } else {
                binding.textViewReactivate.visibility = View.GONE
            }
        }
    }
}
