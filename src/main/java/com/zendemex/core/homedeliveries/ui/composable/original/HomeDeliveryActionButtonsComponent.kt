/*
 * Renders a full-width vertical stack of action buttons, one per UI model in list order, and
 * reports each click to the caller with that model's type. Each model's buttonColors selects the
 * button kind: the primary brand preset gives a primary button wired to onPrimaryClick, the
 * secondary brand preset gives a secondary button wired to onSecondaryClick, and a model with any
 * other colors renders nothing.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.original.HomeDeliveryActionButtonUiModel

/**
 * Both callbacks default to no-ops, so a caller may leave out either one.
 */
@Composable
fun HomeDeliveryActionButtonsComponent(
  buttonUiModels: List<HomeDeliveryActionButtonUiModel>,
  onPrimaryClick: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
  onSecondaryClick: (HomeDeliveryActionsUiModel.Type) -> Unit = {},
) {
  // With an empty list no Column is emitted, so its side and top padding take no space.
  if (buttonUiModels.isNotEmpty()) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = ZestSpacing.small_2, top = ZestSpacing.extraSmall, end = ZestSpacing.small_2),
    ) {
            for (buttonUiModel in buttonUiModels) {
                if (buttonUiModel.buttonColors == ZestButtonDefaults.ColorPresets.primaryBrand) {
                  // Primary buttons get a larger bottom gap than secondary ones and carry a fixed
                  // text test tag that UI tests can target.
                  ZestPrimaryButton(
                      text = buttonUiModel.buttonText,
                      onClick = {
                        onPrimaryClick(buttonUiModel.type)
                      },
                      modifier = Modifier.fillMaxWidth().padding(bottom = ZestSpacing.small_2),
                      testTag = ButtonTestTags(textTestTag = "TAG_HOME_DELIVERY_ACTION_TEXT"),
                  )
                } else if (buttonUiModel.buttonColors == ZestButtonDefaults.ColorPresets.secondaryBrand) {
                  ZestSecondaryButton(
                      text = buttonUiModel.buttonText,
                      onClick = {
                        onSecondaryClick(buttonUiModel.type)
                      },
                      modifier = Modifier.fillMaxWidth().padding(bottom = ZestSpacing.extraSmall),
                  )
                }
            }
    }
  }
}
