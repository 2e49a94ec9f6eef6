package com.zendemex.features.browsebycategories.ui.browsebycategory.model

/**
 * A command that a reducer issues and a middleware of the screen's delegate executes.
 */
interface BrowseCommand
