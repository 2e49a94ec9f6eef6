/*
 * Renders the body of a delivery check-in bottom sheet: an icon, a centered title, an optional
 * description, and then an action area chosen by the concrete subtype of the UI model. The public
 * composable draws the shared header and, through a `when` with five branches, hands the model's
 * parts to private helpers. These helpers render a single primary button, a text field over two
 * stacked buttons, two stacked buttons, a list of secondary buttons, or that list followed by a
 * described extra button. Clicks go straight to each button model's onClick. The only state
 * handled here is in the text-field layout, where the caller's text state and a local enabled flag
 * are updated together on each edit.
 */
package com.zendemex.features.deliverycheckin.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.inputfield.ColorConfiguration
import com.zendemex.design.component.inputfield.ZestInputField
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel.Companion.InvokeActionType
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel.MultipleStackedButtonsUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel.MultipleStackedButtonsWithAdditionalSectionUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel.SingleButtonUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel.SubmittableTextUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetBodyUiModel.TwoStackedButtonsUiModel
import com.zendemex.features.deliverycheckin.ui.model.DeliveryCheckInBottomSheetButtonUiModel

/**
 * The modifier applies only to the outer column. The header elements and action helpers build
 * their own modifiers, so the caller controls size and placement but not inner spacing.
 */
@Composable
fun DeliveryCheckInBottomSheetBody(
  modifier: Modifier = Modifier,
  uiModel: DeliveryCheckInBottomSheetBodyUiModel,
) {
  Column(
    modifier = modifier
      .background(color = ZestAliasColor.pageBackgroundAlternative),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Image(
      painter = painterResource(id = uiModel.iconResourceId),
      contentDescription = null,
    )
    Text(
      modifier = Modifier
        .padding(top = ZestSpacing.small_2)
        .testTag("feedback_title"),
      text = uiModel.title,
      style = ZestTextStyle.headlineMedium,
      color = ZestColor.Functional.neutral800,
      textAlign = TextAlign.Center,
    )
    // A description that is empty or whitespace-only is left out entirely, along with its top
    // padding, so the action area sits directly under the title.
    if (uiModel.description.isNotBlank()) {
      Text(
        modifier = Modifier.padding(top = ZestSpacing.extraSmall),
        text = uiModel.description,
        style = ZestTextStyle.bodyMediumRegular,
        color = ZestColor.Functional.neutral800,
        textAlign = TextAlign.Center,
      )
    }

    // The action area is always composed after the header. Each branch reads only the fields of
    // its own model subtype.
    when (uiModel) {
      is SingleButtonUiModel -> SingleButton(uiModel.buttonUiModel)
      is SubmittableTextUiModel -> {
        SubmittableTextView(
          textFieldTitle = uiModel.textFieldTitle,
          textFieldPlaceholder = uiModel.textFieldPlaceholder,
          textFieldState = uiModel.textFieldState,
          invokeActionButtonUiModel = uiModel.invokeActionButtonUiModel,
          dismissActionButtonUiModel = uiModel.dismissActionButtonUiModel,
        )
      }
      is TwoStackedButtonsUiModel -> {
        TwoStackedButtons(
          invokeActionButtonUiModel = uiModel.invokeActionButtonUiModel,
          dismissActionButtonUiModel = uiModel.dismissActionButtonUiModel,
        )
      }
      is MultipleStackedButtonsUiModel -> MultipleStackedButtons(uiModel.buttonUiModels)
      is MultipleStackedButtonsWithAdditionalSectionUiModel -> {
        // This model wraps a stack model, so its list buttons are drawn first and the extra
        // described button always comes below them.
        MultipleStackedButtons(uiModel.stack.buttonUiModels)
        AdditionalButton(uiModel.additionalDescription, uiModel.additionalButton)
      }
    }
  }
}

/**
 * Centers a description and a content-width secondary button in a full-width row. The gap above
 * the text is a small_1 spacer plus small_2 padding, and a small_2 spacer separates the text from
 * the button.
 */
@Composable
private fun AdditionalButton(description: String, buttonUiModel: DeliveryCheckInBottomSheetButtonUiModel) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Column(
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(Modifier.height(ZestSpacing.small_1))

      Text(
        text = description,
        style = ZestTextStyle.bodyMediumRegular,
        color = ZestColor.Functional.neutral700,
        modifier = Modifier
          .align(Alignment.CenterHorizontally)
          .padding(top = ZestSpacing.small_2),
      )
      Spacer(Modifier.height(ZestSpacing.small_2))

      // This tag has no index suffix, which sets it apart from the list buttons tagged
      // invoke_action_button_0, invoke_action_button_1 and so on.
      ZestSecondaryButton(
        modifier = Modifier
          .wrapContentWidth()
          .wrapContentHeight()
          .testTag("invoke_action_button_")
          .background(color = ZestAliasColor.pageBackgroundAlternative),
        text = buttonUiModel.title,
        state = ZestButtonState.Enabled,
        colors = ZestButtonDefaults.ColorPresets.secondaryBrand,
        onClick = buttonUiModel.onClick,
      )
    }
  }
}

/**
 * Every button is preceded by its own small_2 spacer, so three models give three spacers and three
 * buttons. An empty list yields an empty column. No state is passed, so the button component's
 * default state applies.
 */
@Composable
private fun MultipleStackedButtons(buttonUiModels: List<DeliveryCheckInBottomSheetButtonUiModel>) {
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The list index goes into the test tag, so tests can address each button by its position.
    buttonUiModels.forEachIndexed { index, buttonUiModel ->
      Spacer(Modifier.height(ZestSpacing.small_2))
      ZestSecondaryButton(
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .testTag("invoke_action_button_$index"),
        text = buttonUiModel.title,
        colors = ZestButtonDefaults.ColorPresets.secondaryBrand,
        onClick = buttonUiModel.onClick,
      )
    }
  }
}

/**
 * weight(1f) gives the primary button the width left in the row; it is the only child.
 */
@Composable
private fun SingleButton(buttonUiModel: DeliveryCheckInBottomSheetButtonUiModel) {
  Row(
    modifier = Modifier.padding(top = ZestSpacing.medium_1),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    ZestPrimaryButton(
      modifier = Modifier
        .weight(1f)
        .testTag("confirm_action_button_")
        .background(color = ZestAliasColor.pageBackgroundAlternative),
      text = buttonUiModel.title,
      state = ZestButtonState.Enabled,
      colors = ZestButtonDefaults.ColorPresets.primaryBrand,
      onClick = buttonUiModel.onClick,
    )
  }
}

/**
 * Edits are written into the caller-owned textFieldState, so whoever holds the UI model can read
 * the entered text. The enabled flag is remembered without a key: it is seeded once from the
 * current text and afterwards changes only through onValueChange.
 */
@Composable
private fun SubmittableTextView(
  textFieldTitle: String,
  textFieldPlaceholder: String,
  textFieldState: MutableState<TextFieldValue>,
  invokeActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel,
  dismissActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel,
) {
  // The invoke button is enabled only while the field holds some non-blank text
  val isInvokeActionButtonEnabledState = remember { mutableStateOf(textFieldState.value.text.isNotBlank()) }
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    if (textFieldTitle.isNotBlank()) {
      Text(
        text = textFieldTitle,
        style = ZestTextStyle.bodyMediumBold,
        color = ZestColor.Functional.neutral800,
        modifier = Modifier.padding(top = ZestSpacing.small_1),
      )
    }
    // With a title shown, which already has small_1 top padding, the field gets only
    // extraExtraSmall above it. Without a title, the field itself takes small_1.
    val padding = if (textFieldTitle.isNotBlank()) ZestSpacing.extraExtraSmall else ZestSpacing.small_1
    // Padding comes after height in the chain, so the top gap is taken from inside the fixed
    // extraLarge_2 height rather than added to it.
    ZestInputField(
      modifier = Modifier
        .testTag("feedback_text_field")
        .fillMaxWidth()
        .height(ZestSpacing.extraLarge_2)
        .padding(top = padding),
      value = textFieldState.value,
      label = "",
      colorConfiguration = ColorConfiguration.Default,
      placeholder = textFieldPlaceholder,
      onValueChange = {
        textFieldState.value = it
        isInvokeActionButtonEnabledState.value = it.text.isNotBlank()
      },
    )
    // Passing the local state object lets the primary button switch between Enabled and Disabled
    // as the text changes. The submittable type changes its test tag.
    TwoStackedButtons(
      invokeActionButtonUiModel,
      dismissActionButtonUiModel,
      isInvokeActionButtonEnabledState,
      InvokeActionType.SUBMITTABLE_INVOKE_ACTION_TYPE,
    )
  }
}

/**
 * The default enabled state is a fresh, unremembered mutableStateOf(true), so callers that omit
 * it, as the stacked-buttons branch does, always get an enabled invoke button.
 */
@Composable
private fun TwoStackedButtons(
  invokeActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel,
  dismissActionButtonUiModel: DeliveryCheckInBottomSheetButtonUiModel,
  isInvokeActionButtonEnabledState: MutableState<Boolean> = mutableStateOf(true),
  type: InvokeActionType = InvokeActionType.STACKED_INVOKE_ACTION_TYPE,
) {
  Column(
    modifier = Modifier.padding(top = ZestSpacing.medium_1),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The invoke tag uses type.raw, while the dismiss tag below interpolates the type itself (its
    // toString) with no separator, so the two tags are built differently.
    ZestPrimaryButton(
      modifier = Modifier
        .background(color = ZestAliasColor.pageBackgroundAlternative)
        .fillMaxWidth()
        .testTag("invoke_action_button_${type.raw}"),
      text = invokeActionButtonUiModel.title,
      state = if (isInvokeActionButtonEnabledState.value) ZestButtonState.Enabled else ZestButtonState.Disabled,
      onClick = invokeActionButtonUiModel.onClick,
    )
    // This small_2 gap separates the primary and secondary buttons, the same spacing used between
    // buttons in MultipleStackedButtons.
    Spacer(Modifier.height(ZestSpacing.small_2))
    ZestSecondaryButton(
      modifier = Modifier
        .background(color = ZestAliasColor.pageBackgroundAlternative)
        .fillMaxWidth()
        .testTag("dismiss_action_button$type"),
      text = dismissActionButtonUiModel.title,
      state = ZestButtonState.Enabled,
      colors = ZestButtonDefaults.ColorPresets.secondaryBrand,
      onClick = dismissActionButtonUiModel.onClick,
    )
  }
}
