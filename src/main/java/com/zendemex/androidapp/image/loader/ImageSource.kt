package com.zendemex.androidapp.image.loader

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * An image to load from [data] (usually a URL), with what to show while it loads and when it
 * fails.
 */
data class ImageSource(
    val data: Any?,
    val loadingPlaceHolder: PlaceHolder? = null,
    val errorPlaceHolder: PlaceHolder? = null,
) {
    constructor(url: String?, placeholder: PlaceHolder?, error: PlaceHolder?) :
        this(data = url as Any?, loadingPlaceHolder = placeholder, errorPlaceHolder = error)

    /**
     * What stands in for the image: a drawable, a drawable resource or a colour resource.
     */
    sealed class PlaceHolder {
        data class Drawable(val drawable: android.graphics.drawable.Drawable) : PlaceHolder()
        data class Resource(@DrawableRes val resourceId: Int) : PlaceHolder()
        data class Color(@ColorRes val colorResource: Int) : PlaceHolder()
    }
}
