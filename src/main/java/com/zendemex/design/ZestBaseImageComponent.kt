/*
 * Connects a ShapeableImageView to the ZestImageComponent callbacks. Showing an image and a failed
 * load both end the optional loading state. Width requests are answered at once when the view is
 * already sized, or later, after layout.
 */
package com.zendemex.design

import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import com.google.android.material.imageview.ShapeableImageView
import com.zendemex.design.state.LoadingState

open class ZestBaseImageComponent(
    private val imageView: ShapeableImageView,
    private val loadingState: LoadingState? = null
) : ZestImageComponent {

    override fun showImage(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
        loadingState?.hideLoading()
    }

    override fun showImageLoadFailed() {
        loadingState?.hideLoading()
    }

    override fun getImageWidth(width: (width: Int) -> Unit) {
        // A nonzero width means layout has already run, so the callback fires synchronously.
        if (imageView.width != 0) {
            width(imageView.width)
            return
        }

        // Wait until the view has been laid out before reporting its width
        imageView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Until the view has a size and no pending layout, the listener stays registered
                // and still lets the frame draw. Once those hold, it removes itself, so the width
                // is reported once.
                if (imageView.width != 0 && imageView.height != 0 && !imageView.isLayoutRequested) {
                    imageView.viewTreeObserver.removeOnPreDrawListener(this)
                    width(imageView.width)
                }
                return true
            }
        })
    }
}
