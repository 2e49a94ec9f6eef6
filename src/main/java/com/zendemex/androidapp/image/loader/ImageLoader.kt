package com.zendemex.androidapp.image.loader

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.zendemex.design.ZestImageComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import javax.inject.Inject

/**
 * Loads remote images into views with Coil, asking for an image as wide as the view.
 */
class ImageLoader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val imageUrlBuilder: ImageUrlBuilder,
) {

    /**
     * Loads [originalImage] into [destinationView] once the view's width is known. [logTag] names
     * the caller in the failure log.
     */
    fun loadImageByViewSize(destinationView: ImageView, originalImage: String?, logTag: String) {
        destinationView.post {
            val url = sizedUrl(originalImage, destinationView.width)
            destinationView.load(url) {
                listener(onError = { _, result -> Timber.tag(logTag).w(result.throwable, "Image load failed: %s", url) })
            }
        }
    }

    /**
     * Loads [imageUri] into [image] once its width is known. On failure [error] is shown when
     * given, otherwise the component shows its failed state. [screen] names the caller.
     */
    fun loadImageByViewSize(
        image: ZestImageComponent,
        imageUri: String?,
        screen: String,
        @DrawableRes error: Int? = null,
    ) {
        image.getImageWidth { width ->
            val url = sizedUrl(imageUri, width)
            val request = ImageRequest.Builder(context)
                .data(url)
                .target(
                    onSuccess = { drawable -> image.showImage(drawable) },
                    onError = {
                        Timber.tag(screen).w("Image load failed: %s", url)
                        if (error != null) {
                            image.showImage(ContextCompat.getDrawable(context, error))
                        } else {
                            image.showImageLoadFailed()
                        }
                    },
                )
                .build()
            context.imageLoader.enqueue(request)
        }
    }

    private fun sizedUrl(url: String?, width: Int): String {
        val sized = if (width > 0) imageUrlBuilder.width(width).calculateQuality() else imageUrlBuilder
        return sized.optimise(true).build(url)
    }
}
