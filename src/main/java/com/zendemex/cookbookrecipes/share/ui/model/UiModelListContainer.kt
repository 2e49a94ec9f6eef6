package com.zendemex.cookbookrecipes.share.ui.model

/**
 * A screen holding a list of recipes whose recipes can be shared.
 */
interface UiModelListContainer
