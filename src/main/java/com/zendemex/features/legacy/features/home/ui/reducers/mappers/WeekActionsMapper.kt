/*
 * Turns each week-action intent into the button state the home screen shows for a delivery week.
 * apply picks a builder by intent subtype; each builder reads localized labels from the injected
 * StringProvider and wraps ZestButtonUiModel instances in the matching state, while Hide maps
 * straight to Hidden with no strings read. Outlined buttons come from one shared helper, so they
 * differ only in text, icon and test tag.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import androidx.annotation.DrawableRes
import com.zendemex.design.component.button.AppearanceConfiguration
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ColorConfiguration
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.IconConfiguration
import com.zendemex.design.component.button.TextConfiguration
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestButtonUiModel
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeWeekActionButtonStateUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

internal class WeekActionsMapper @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * The when has no else branch, so it must cover every WeekActions subtype and a new subtype
     * fails compilation here until it is mapped. Only weekId is taken from each intent, and it
     * ends up in the test tags.
     */
    fun apply(weekActionInfo: HomeIntents.Internal.WeekActions): HomeWeekActionButtonStateUiModel = when (weekActionInfo) {
        is HomeIntents.Internal.WeekActions.ShowEditDeliveryActions -> buildPlanMenuSeparationState(weekActionInfo.weekId)
        is HomeIntents.Internal.WeekActions.ShowDeliverySupport -> buildDeliveryCheckInState(weekActionInfo.weekId)
        is HomeIntents.Internal.WeekActions.ShowStoreActionForSkippedWeek -> buildSkippedStoreState(weekActionInfo.weekId)
        is HomeIntents.Internal.WeekActions.Hide -> HomeWeekActionButtonStateUiModel.Hidden
    }

    /**
     * The week id follows the TAG_BUTTON_TEXT prefix directly, e.g. id "w12" gives
     * "TAG_BUTTON_TEXTw12", with no variant segment unlike the other builders.
     */
    private fun buildDeliveryCheckInState(deliveryDateId: String): HomeWeekActionButtonStateUiModel.DeliveryCheckIn {
        return HomeWeekActionButtonStateUiModel.DeliveryCheckIn(
            uiModel = createOutlinedButton(
                text = stringProvider.getString("deliveryCheckIn.homeScreen.button.title"),
                iconRes = R.drawable.ic_delivery_support,
                testTag = "$TAG_BUTTON_TEXT$deliveryDateId"
            )
        )
    }

    /**
     * Builds two buttons: a filled primary one with a meal-bowl icon, and an outlined one from
     * createOutlinedButton. Their tags differ by the "primary" and "outlined" segments, so both
     * can be told apart for the same week.
     */
    private fun buildPlanMenuSeparationState(deliveryDateId: String): HomeWeekActionButtonStateUiModel.PlanMenuSeparation {
        val updateMealsButton = ZestButtonUiModel(
            text = TextConfiguration(stringProvider.getString("planMenuSeparation.button.chooseMeals")),
            colorConfiguration = ColorConfiguration.primary,
            appearance = AppearanceConfiguration.primaryLarge,
            iconConfiguration = IconConfiguration(
                iconRes = R.drawable.ic_meal_bowl,
                iconAlignment = IconAlignment.TextStart
            ),
            state = ZestButtonState.Enabled,
            buttonTestTags = ButtonTestTags(testTag = "${TAG_BUTTON_TEXT}primary$deliveryDateId")
        )

        val genericButton = createOutlinedButton(
            text = stringProvider.getString("planMenuSeparation.button.editDelivery"),
            iconRes = R.drawable.ic_delivery_support,
            testTag = "${TAG_BUTTON_TEXT}outlined$deliveryDateId"
        )

        return HomeWeekActionButtonStateUiModel.PlanMenuSeparation(
            updateMealsUiModel = updateMealsButton,
            editDeliveryUiModel = genericButton
        )
    }

    /**
     * The tag gets the "outlinedskipped" segment, e.g. "TAG_BUTTON_TEXToutlinedskippedw12", which
     * keeps it distinct from the plan-menu outlined tag for the same week.
     */
    private fun buildSkippedStoreState(deliveryDateId: String): HomeWeekActionButtonStateUiModel.SkippedStore {
        return HomeWeekActionButtonStateUiModel.SkippedStore(
            uiModel = createOutlinedButton(
                text = stringProvider.getString("home.delivery-action.view-menu"),
                iconRes = R.drawable.ic_meal_bowl,
                testTag = "${TAG_BUTTON_TEXT}outlinedskipped$deliveryDateId"
            )
        )
    }

    /**
     * Shared outlined style: primary outline colors, large outline appearance, icon before the
     * text and always enabled. Callers supply only the label, drawable and test tag.
     */
    private fun createOutlinedButton(text: String, @DrawableRes iconRes: Int, testTag: String): ZestButtonUiModel {
        return ZestButtonUiModel(
            text = TextConfiguration(text),
            colorConfiguration = ColorConfiguration.primary_Outline,
            appearance = AppearanceConfiguration.outlineLarge,
            iconConfiguration = IconConfiguration(iconRes, IconAlignment.TextStart),
            state = ZestButtonState.Enabled,
            buttonTestTags = ButtonTestTags(testTag = testTag)
        )
    }

    companion object {
        private const val TAG_BUTTON_TEXT = "TAG_BUTTON_TEXT"
    }
}
