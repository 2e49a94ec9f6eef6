package com.zendemex.features.food.productdetails.ui.view

/** The sheet that holds a [ProductDetailsFragment]: told what to do on dismiss and whether it may be cancelled. */
internal interface ProductDetailsFragmentHost {
    fun setOnDismiss(onDismiss: (() -> Unit)?)

    fun setCancellable(isCancellable: (() -> Boolean)?)
}
