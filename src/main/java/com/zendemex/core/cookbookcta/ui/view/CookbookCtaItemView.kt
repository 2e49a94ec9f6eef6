/*
 * Hosts the CookbookCta composable inside a classic Android view so it can sit in view-based
 * layouts. bind stores the model and the click handler in Compose state, and Content reads them,
 * so each later bind recomposes the row. Until a model other than EMPTY is bound, Content draws
 * nothing.
 */
package com.zendemex.core.cookbookcta.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

import com.zendemex.core.cookbookcta.domain.model.CookbookClickParams
import com.zendemex.core.cookbookcta.domain.model.CookbookCtaUiModel

class CookbookCtaItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as EMPTY, the value Content treats as nothing to show.
     */
    private var uiModel: CookbookCtaUiModel by mutableStateOf(CookbookCtaUiModel.EMPTY)
    /**
     * The default handler ignores clicks until bind supplies a real one.
     */
    private var onClickListener: (CookbookClickParams) -> Unit by mutableStateOf<(CookbookClickParams) -> Unit>({ _ -> })

    @Composable
    override fun Content() {
        // Uses equals, so any bound model equal to EMPTY also hides the row.
        if (uiModel != CookbookCtaUiModel.EMPTY) {
            CookbookCta(
                modifier = Modifier,
                uiModel = uiModel,
                onClickListener = onClickListener
            )
        }
    }

    fun bind(
        uiModel: CookbookCtaUiModel,
        onClickListener: (CookbookClickParams) -> Unit
    ) {
        // These are Compose state. Changing them makes a composition
        // that is already shown redraw.
        this.uiModel = uiModel
        this.onClickListener = onClickListener
    }
}
