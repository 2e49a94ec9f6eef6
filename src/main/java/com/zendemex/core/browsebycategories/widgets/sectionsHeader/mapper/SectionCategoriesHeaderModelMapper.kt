package com.zendemex.core.browsebycategories.widgets.sectionsHeader.mapper

import com.zendemex.core.browsebycategories.widgets.sectionsHeader.model.SectionHeaderUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper
import javax.inject.Inject

/**
 * The header above the categories carousel of the editable menu: its title only.
 */
class SectionCategoriesHeaderModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) : Mapper<Unit, SectionHeaderUiModel> {

    override fun apply(input: Unit): SectionHeaderUiModel =
        SectionHeaderUiModel(title = stringProvider.getString("browseByCategories.sectionHeader.title"))
}
