/*
 * Builds the "your order" section for a running delivery week, or returns the shared empty model
 * for any other week. apply asks the injected quantity mapper for one box string. It uses that
 * string both as the format argument of the order message and as the text to decorate. The message
 * key depends on the highlight-unselected-weeks state and on whether meals were already selected.
 * The highlight UI part is taken from the injected availability mapper's result.
 */
package com.zendemex.features.menuviewinterface.ui.mapper

import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnselectedWeeksInfo
import com.zendemex.domain.delivery.deliverydate.isRunning
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.mymenu.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.InlineContent
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.presentation.annotatedstring.Weight
import com.zendemex.singleweekordermanagement.domain.model.SingleWeekFeatureAvailabilityInfo
import com.zendemex.singleweekordermanagement.ui.model.SingleWeekFeatureAvailabilityUiModel
import com.zendemex.usecase.Mapper
import kotlin.jvm.JvmSuppressWildcards
import javax.inject.Inject

@JvmSuppressWildcards
internal class MenuViewInterfaceDeliverySectionMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliverySectionQuantityMapper: MenuViewInterfaceMapper<DeliverySectionQuantities, String>,
    private val singleWeekFeatureAvailabilityUiModelMapper: Mapper<
        SingleWeekFeatureAvailabilityInfo,
        SingleWeekFeatureAvailabilityUiModel>,
) : MenuViewInterfaceMapper<DeliverySectionInfo, DeliveryLayerSectionUiModel> {
    override fun apply(input: DeliverySectionInfo): DeliveryLayerSectionUiModel {
        // A week that isRunning rejects returns early, so none of the other mappers or string
        // lookups run.
        if (!input.deliveryDate.isRunning()) {
            return DeliveryLayerSectionUiModel.empty
        } else {
            // Computed once and reused below. The decoration names the exact text it styles, so it
            // must be the same string that was inserted into the message.
            val boxString = deliverySectionQuantityMapper.apply(
                DeliverySectionQuantities(
                    mealsQuantity = input.mealsQuantity,
                    addonsQuantity = input.addonsQuantity,
                ),
            )
            // The highlight UI model comes from running the availability mapper on a new info
            // built from the input's two fields, keeping only the highlightUnSelectedWeeksUiModel
            // part of the result.
            return DeliveryLayerSectionUiModel(
                title = stringProvider.getString("myMenu.editableOrderSummary.yourOrder"),
                message = AnnotatedStringWrapper(
                    message = orderDescription(
                        deliverySectionInfo = input,
                        boxString = boxString,
                        highlightUnselectedWeeksInfo = input.singleWeekFeatureAvailabilityInfo.highlightUnSelectedWeeksInfo,
                    ),
                    annotatedStringDecorationList = textDecorationList(
                        boxString = boxString,
                    ),
                    inlineComposables = getInlineContent(input),
                ),
                accessibilityDescription = stringProvider.getString(
                    "myMenu.menuviewinterface.scheduled.accessibilityDescription",
                ),
                hideTitle = false,
                highlightUnSelectedWeeksUiModel = singleWeekFeatureAvailabilityUiModelMapper
                    .apply(
                        input = SingleWeekFeatureAvailabilityInfo(
                            orderManagementInfo = input.singleWeekFeatureAvailabilityInfo.orderManagementInfo,
                            highlightUnSelectedWeeksInfo = input.singleWeekFeatureAvailabilityInfo.highlightUnSelectedWeeksInfo,
                        ),
                    ).highlightUnSelectedWeeksUiModel,
            )
        }
    }

    private fun orderDescription(
        deliverySectionInfo: DeliverySectionInfo,
        boxString: String,
        highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo,
    ): String {
        return stringProvider.getString(
            messageKey(deliverySectionInfo.isAfterMealSelection, highlightUnselectedWeeksInfo),
            boxString,
        )
    }

    /**
     * This when is used as a value and has no else, so it must cover every state subtype. With
     * Disabled, the updated key appears only after meal selection. With Enabled, only preselection
     * decides: preselected gives the base highlight key, and anything else gives the updated one.
     */
    @Suppress("ComplexCondition")
    private fun messageKey(isAfterMealSelection: Boolean, highlightUnselectedWeeksInfo: HighlightUnselectedWeeksInfo) = when (highlightUnselectedWeeksInfo.state) {
        is HighlightUnSelectedWeekState.Disabled -> when {
            isAfterMealSelection -> "myMenu.menuviewinterface.scheduled.message.updated"
            else -> "myMenu.menuviewinterface.scheduled.message"
        }

        is HighlightUnSelectedWeekState.Enabled -> when {
            highlightUnselectedWeeksInfo.isPreselected -> "myMenu.menuviewinterface.scheduled.highlightunselectedmeals.message"
            else -> "myMenu.menuviewinterface.scheduled.highlightunselectedmeals.message.updated"
        }
    }

    /**
     * One decoration that marks the box string to be drawn bold in primary_600.
     */
    private fun textDecorationList(boxString: String) = listOf(
        TextDecoration(
            text = boxString,
            color = R.color.primary_600,
            weight = Weight.BOLD,
        ),
    )

    /**
     * Before meal selection, the message gets one inline item tagged
     * menuviewinterface.action.info, reusing the accessibility description as its text. After
     * selection, an empty list is returned.
     */
    private fun getInlineContent(deliverySectionInfo: DeliverySectionInfo): List<InlineContent> = when {
        !deliverySectionInfo.isAfterMealSelection -> listOf(
            InlineContent(
                tag = "menuviewinterface.action.info",
                text = stringProvider.getString("myMenu.menuviewinterface.scheduled.accessibilityDescription"),
            ),
        )

        else -> listOf()
    }
}
