package com.zendemex.design.component.tag

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.zendemex.design.component.base.ZestAbstractComposeView
import com.zendemex.design.foundation.ZestColor

/**
 * The view-system [ZestTag]: shows [text] in [textColor] on [tagBackgroundColor]; changes
 * recompose it.
 */
class ZestTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ZestAbstractComposeView(context, attrs, defStyle) {

    var text: String by mutableStateOf("")

    var tagBackgroundColor: Color by mutableStateOf(ZestColor.Functional.neutral200)

    var textColor: Color by mutableStateOf(ZestColor.Functional.neutral800)

    @Composable
    override fun Content() {
        ZestTag(text = text, backgroundColor = tagBackgroundColor, textColor = textColor)
    }

    /**
     * Test tags of a tag: [status] is put on the tag itself.
     */
    data class TestTags(
        val status: String = "ZEST_TAG_STATUS",
    )
}
