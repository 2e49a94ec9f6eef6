package com.zendemex.design.component.rating

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendemex.design.component.base.ZestAbstractComposeView

/**
 * The view-system rating stars: a [ZestInteractiveRatingButton] showing [rating]. A tapped star
 * becomes the rating and is reported to the listener set with [setOnRatingChangedListener].
 */
class ZestInteractiveRatingButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    var rating: Int by mutableIntStateOf(0)

    private var listener: (Int) -> Unit by mutableStateOf({})

    fun setOnRatingChangedListener(onRatingChanged: (Int) -> Unit) {
        listener = onRatingChanged
    }

    @Composable
    override fun Content() {
        ZestInteractiveRatingButton(
            rating = rating,
            onRatingChanged = { value ->
                rating = value
                listener(value)
            },
        )
    }
}
