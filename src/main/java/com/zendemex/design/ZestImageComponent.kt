package com.zendemex.design

import android.graphics.drawable.Drawable

/**
 * An image slot that an image loader fills: it reports its width, then shows the loaded image or
 * the failure.
 */
interface ZestImageComponent {
    fun showImage(drawable: Drawable?)

    fun showImageLoadFailed()

    /** Calls [width] with the slot's width in pixels once it is known. */
    fun getImageWidth(width: (width: Int) -> Unit)
}
