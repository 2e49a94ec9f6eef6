/*
 * Hosts the market carousel composable inside a classic Android View. `init` gives the view full
 * width, wrapped height and negative horizontal margins. `bind` swaps the Compose-backed model,
 * and `Content` renders only a `Default` model while forwarding the four click callbacks
 * unchanged.
 */
package com.zendemex.features.menuviewinterface.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceMarketSection
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketCarouselUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceMarketItemUiModel
import com.zendemex.features.mymenu.R

class MenuViewInterfaceMarketSectionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

  /**
   * Starts as `Empty`, so the section stays blank until `bind` supplies a `Default` model.
   */
  private var state: MenuViewInterfaceMarketCarouselUiModel by mutableStateOf(MenuViewInterfaceMarketCarouselUiModel.Empty)
  /**
   * Each callback is kept in Compose state with a no-op default, so assigning a new handler
   * recomposes `Content` with it.
   */
  var onMarketItemClick: (MenuViewInterfaceMarketItemUiModel) -> Unit by mutableStateOf({})
  var onCtaClick: (String) -> Unit by mutableStateOf({})
  var onSkippedCtaClick: (String) -> Unit by mutableStateOf({})
  var onMarketCardClick: (String) -> Unit by mutableStateOf({})

  init {
    val height = LayoutParams.WRAP_CONTENT
    val width = LayoutParams.MATCH_PARENT
    val marginParams = ViewGroup.MarginLayoutParams(width, height)

    val spacingXs = resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
    // Negating the spacing makes the view extend past its parent's padding on both sides. For
    // example, a 12px dimension gives margins of -12, 0, -12, 0.
    val offset = -1 * spacingXs
    marginParams.setMargins(offset, 0, offset, 0)
    layoutParams = marginParams
  }

  @Composable
  override fun Content() {
    // Any non-`Default` model, including `Empty`, returns early and draws nothing.
    val uiModel = state as? MenuViewInterfaceMarketCarouselUiModel.Default ?: return
    MenuViewInterfaceMarketSection(
      model = uiModel,
      modifier = if (uiModel.isSingleWeekEnabled) Modifier.padding(ZestSpacing.small_2) else Modifier.fillMaxWidth(),
      onMarketItemClick = onMarketItemClick,
      onCtaClick = onCtaClick,
      onMarketCardClick = onMarketCardClick,
      onSkippedCtaClick = onSkippedCtaClick
    )
  }

  /**
   * Assigning the state property triggers recomposition with the new model.
   */
  fun bind(uiModel: MenuViewInterfaceMarketCarouselUiModel) {
    state = uiModel
  }
}
