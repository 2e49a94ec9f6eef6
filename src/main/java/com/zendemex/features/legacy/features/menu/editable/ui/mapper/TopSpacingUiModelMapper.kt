/*
 * Picks the top spacing UI model for a `TopSpacingInfo` variant. Collections get the
 * `spacing_md_2` dimension, and the default variant keeps the model's default values.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.mapper

import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.features.menu.editable.domain.model.TopSpacingInfo
import com.zendemex.features.legacy.features.menu.editable.ui.model.TopSpacingUiModel
import com.zendemex.usecase.Mapper
import javax.inject.Inject

class TopSpacingUiModelMapper @Inject constructor() : Mapper<TopSpacingInfo, TopSpacingUiModel> {
    override fun apply(input: TopSpacingInfo): TopSpacingUiModel {
        // The `when` has no else branch, so it must cover every `TopSpacingInfo` subtype.
        return when (input) {
            is TopSpacingInfo.Default -> {
                TopSpacingUiModel()
            }
            is TopSpacingInfo.Collections -> {
                // Only the Collections variant overrides the spacing resource.
                TopSpacingUiModel(
                    topSpacingRes = R.dimen.spacing_md_2
                )
            }
        }
    }
}
