package com.zendemex.presentation.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs [action] with this holder's adapter position, only while it has one (not while the holder
 * is being removed or rebound).
 */
inline fun RecyclerView.ViewHolder.withSafeAdapterPosition(action: (Int) -> Unit) {
    val position = bindingAdapterPosition
    if (position != RecyclerView.NO_POSITION) action(position)
}
