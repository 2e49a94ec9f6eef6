/*
 * Wraps a Compose primary button in a classic Android View so view-based layouts can host it.
 * `bind` stores the UI model in Compose state, which triggers recomposition of `Content`.
 * `Content` draws the button only for a `Default` model, and each click goes through a remembered
 * debouncer before `onClick` is called.
 */
package com.zendemex.features.menuviewinterface.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceChangeMealsButtonUiModel
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

class MenuViewInterfaceChangeMealsButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

  /**
   * Backed by `mutableStateOf` so that `bind` triggers recomposition. It starts as `Empty`, so
   * nothing is drawn until a model is bound.
   */
  private var state: MenuViewInterfaceChangeMealsButtonUiModel by mutableStateOf(MenuViewInterfaceChangeMealsButtonUiModel.Empty)
  /**
   * The click lambda in `Content` reads this property when a click happens, so reassigning it
   * after composition still takes effect.
   */
  var onClick: () -> Unit by mutableStateOf({})

  @Composable
  override fun Content() {
    // `Empty` or any other non-`Default` model returns early, leaving the view blank.
    val uiModel = state as? MenuViewInterfaceChangeMealsButtonUiModel.Default ?: return
    // `remember` keeps the same `DebounceClick.get()` result across recompositions instead of
    // obtaining a new one each time.
    val debounceClick = remember { DebounceClick.get() }
    ZestPrimaryButton(
      text = uiModel.text,
      onClick = { debounceClick(onClick) },
      modifier = Modifier.background(color = ZestAliasColor.pageBackgroundAlternative),
      size = ZestButtonSize.Large,
      contentPadding = PaddingValues(vertical = ZestSpacing.extraSmall),
      testTags = TestTags(uiModel.weekId).tags
    )
  }

  fun bind(uiModel: MenuViewInterfaceChangeMealsButtonUiModel) {
    state = uiModel
  }

  /**
   * The component tag carries the week id, so buttons for different weeks get distinct tags; for
   * example, weekId "12" yields a tag ending in "_COMPONENT_12". The text tag is the same for
   * every week.
   */
  data class TestTags(val tags: ButtonTestTags) {
    constructor(weekId: String) : this(
      ButtonTestTags(
        "MENU_VIEW_INTERFACE_CHANGE_MEALS_COMPONENT_$weekId",
        "MENU_VIEW_INTERFACE_CHANGE_MEALS_TEXT"
      )
    )
  }
}
