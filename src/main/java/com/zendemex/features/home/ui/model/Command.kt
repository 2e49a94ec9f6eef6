package com.zendemex.features.home.ui.model

/**
 * Commands of the React home screen, run by the home's middlewares.
 */
sealed class Command {
    /** Works out which screen the React HomeStack opens with. */
    data object LoadInitialData : Command()

    /** Tells the React side which loyalty banner to show. */
    data object LoadMerchBanner : Command()
}
