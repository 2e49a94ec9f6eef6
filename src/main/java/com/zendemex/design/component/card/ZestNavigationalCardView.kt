/*
 * Hosts the card surface in a compose-backed view so view-based screens can use it. cardStyle and
 * cardContent are snapshot state, so setting either from view code recomposes the card. The
 * surface gets no onClick, so any click handling has to come from the content.
 */
package com.zendemex.design.component.card

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation

/**
 * The view-system navigational card, for lists built with views: [cardContent] drawn on a card
 * in [cardStyle]. The content handles its own clicks; changes recompose the card.
 */
class ZestNavigationalCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    /**
     * Defaults to a small shadow, like the Compose navigational card. Assigning an Outlined style
     * swaps the shadow for a border on the next recomposition.
     */
    var cardStyle: CardStyle by mutableStateOf(CardStyle.Elevated(ZestElevation.small))

    /**
     * Starts as an empty lambda, so until it is set the view draws an empty card surface.
     */
    var cardContent: @Composable () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        val style = cardStyle
        // Width, corners and background are fixed here; only the style and the content can be
        // changed from outside.
        ZestCardSurface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(ZestCornerRadius.medium),
            backgroundColor = ZestColor.Functional.neutral100,
            elevation = style.elevation,
            border = style.border,
            content = cardContent,
        )
    }
}
