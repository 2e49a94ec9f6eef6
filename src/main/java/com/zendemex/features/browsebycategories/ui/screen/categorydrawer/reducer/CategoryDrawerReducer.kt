/*
 * Turns drawer events into commands or new state: UI events only emit commands, while internal
 * events only set state. Init asks for the week's data to be loaded, and the load result comes
 * back as an internal event that replaces the state with success or error content. Analytics UI
 * events are mapped into tracking events and wrapped in an analytics command, with no change to
 * state.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.reducer

import com.zendemex.core.browsebycategories.widgets.analytics.ScrollEntirePageTrackingEvent
import com.zendemex.core.browsebycategories.widgets.analytics.SubCategoryPageTrackingClickEvent
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerCommand
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerEvent
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerState
import com.zendemex.food.analytics.Screen
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

/**
 * The Ui and Internal class objects given to the base reducer match the two event subtypes handled
 * by ui and internal below.
 */
class CategoryDrawerReducer : ScreenDslReducer<
    CategoryDrawerEvent,
    CategoryDrawerEvent.Ui,
    CategoryDrawerEvent.Internal,
    CategoryDrawerState,
    CategoryDrawerCommand,
    >(
    CategoryDrawerEvent.Ui::class,
    CategoryDrawerEvent.Internal::class,
) {
    /**
     * Each branch here only adds commands; no UI event changes state directly.
     */
    override fun Result.ui(event: CategoryDrawerEvent.Ui) {
        when (event) {
            is CategoryDrawerEvent.Ui.Init -> {
                commands {
                    +CategoryDrawerCommand.LoadInitialData(
                        weekId = event.weekId,
                    )
                }
            }

            is CategoryDrawerEvent.Ui.Analytics.SubCategoryClick -> {
                // Copies the click fields one for one into BrowseClickActionInfo, with the event's
                // subCategoryLabel feeding subcategoryLabel; the screen comes from the event
                // rather than being fixed.
                commands {
                    +CategoryDrawerCommand.AnalyticsCommand(
                        event = SubCategoryPageTrackingClickEvent(
                            weekId = event.weekId,
                            browseClickActionInfo = BrowseClickActionInfo(
                                subscriptionPreset = event.subscriptionPreset,
                                categoryId = event.categoryId,
                                categoryLabel = event.categoryLabel,
                                position = event.position,
                                subcategoryId = event.subcategoryId,
                                subcategoryLabel = event.subCategoryLabel,
                                parentPosition = event.parentPosition,
                            ),
                            screen = event.screen,
                        ),
                    )
                }
            }

            is CategoryDrawerEvent.Ui.Analytics.ScrolledToEnd -> {
                // Unlike the click, the screen is fixed to DRAWER and only the raw week id, taken
                // from weekId.id, is sent.
                commands {
                    +CategoryDrawerCommand.AnalyticsCommand(
                        event = ScrollEntirePageTrackingEvent(
                            weekId = event.weekId.id,
                            screen = Screen.DRAWER,
                        ),
                    )
                }
            }
        }
    }

    override fun Result.internal(event: CategoryDrawerEvent.Internal) {
        when (event) {
            is CategoryDrawerEvent.Internal.InitialDataLoaded -> {
                // The loaded subcategories become the whole screen model and replace whatever
                // state was there, including an earlier error.
                state {
                    CategoryDrawerState.SuccessContent(screenModel = event.subcategories)
                }
            }

            is CategoryDrawerEvent.Internal.InitialDataError -> {
                // The event's message is carried into the error state, which replaces any shown
                // content.
                state {
                    CategoryDrawerState.ErrorContent(
                        errorMessage = event.message,
                    )
                }
            }

            // Ignored leaves both state and commands untouched.
            CategoryDrawerEvent.Internal.Ignored -> {
                // no-op
            }
        }
    }
}
