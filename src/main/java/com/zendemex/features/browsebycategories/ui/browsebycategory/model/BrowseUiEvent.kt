package com.zendemex.features.browsebycategories.ui.browsebycategory.model

/**
 * An event that the screen sends from the user's actions; BrowseCategoryReducer hands it to the
 * UI reducer.
 */
abstract class BrowseUiEvent : BrowseEvent()
