package com.zendemex.features.legacy.features.menu.editable.ui.model

import com.zendemex.support.presentation.model.ListItemUiModel

/**
 * An empty space in the editable week's list.
 */
interface SpacingUiModel : ListItemUiModel
