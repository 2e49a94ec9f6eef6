/*
 * Builds the toolbar model from a localized title and a subtitle. The selected-items text is shown
 * unchanged as the header badge. The subtitle template's [DATE] placeholder is replaced by the
 * cut-off date as shortened by DateShortFormatter, so the raw date string must be in a form that
 * formatter accepts. No state is kept between calls.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

import com.zendemex.domain.delivery.deliverydate.DateShortFormatter
import com.zendemex.food.editableordersummary.ui.revamp.model.SectionHeaderUiModel
import com.zendemex.food.editableordersummary.ui.revamp.model.ToolbarUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.usecase.Mapper

class ToolbarUiModelMapper(
    private val stringProvider: SimpleStringProvider,
    private val formatter: DateShortFormatter
) : Mapper<ToolbarUiModelMapperInput, ToolbarUiModel> {
    override fun apply(input: ToolbarUiModelMapperInput): ToolbarUiModel = ToolbarUiModel(
        sectionHeaderUiModel = SectionHeaderUiModel(
            title = stringProvider.getString("myMenu.editableOrderSummary.toolbar.revamp.title"),
            badgeValue = input.selectedItems,
        ),
        subtitle = stringProvider
            .getString("myMenu.editableOrderSummary.toolbar.subtitle")
            .replace("[DATE]", formatter.formatDateShort(input.cutOffDate))
    )
}
