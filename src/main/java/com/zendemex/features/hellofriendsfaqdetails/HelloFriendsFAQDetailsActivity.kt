/*
 * Hosts the FAQ details screen on top of a store. The launching Intent carries an entry-point
 * source, and that source becomes the Init event the store starts from. The store is built from
 * the injected reducer and middleware delegate, and a lifecycle-aware holder creates and owns it.
 * Compose subscribes to the store's state stream to draw the screen, and each user callback sends
 * an event back into that same store.
 */
package com.zendemex.features.hellofriendsfaqdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rxjava3.subscribeAsState
import com.zendemex.features.hellofriendsfaqdetails.ui.HelloFriendsFAQDetailsReducer
import com.zendemex.features.hellofriendsfaqdetails.ui.middleware.HelloFriendsFAQDetailsMiddlewareDelegate
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsCommand
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsEvent
import com.zendemex.features.hellofriendsfaqdetails.ui.model.HelloFriendsFAQDetailsState
import com.zendemex.features.hellofriendsfaqdetails.ui.screen.HelloFriendsFAQDetailsScreen
import com.zendemex.route.HelloFriendsFAQDetailsRoute.HelloFriendsFAQDetailsEntryPointSource
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.holder.StoreHolder
import com.zendemex.support.tea.screen.TeaDelegate
import com.zendemex.support.tea.screen.TeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(FeatureActivity::class)
internal class HelloFriendsFAQDetailsActivity : Hilt_HelloFriendsFAQDetailsActivity(), TeaDelegate<HelloFriendsFAQDetailsEvent, HelloFriendsFAQDetailsState> {

    companion object {
        /**
         * Only builds the Intent; the caller still has to start it. The extra is stored under the
         * private key that currentEntryPoint reads back.
         */
        fun show(
            context: Context,
            faqDetailsEntryPoint: HelloFriendsFAQDetailsEntryPointSource,
        ) = Intent(
            context,
            HelloFriendsFAQDetailsActivity::class.java,
        ).apply {
            putExtra(EXTRA_ENTRY_POINT, faqDetailsEntryPoint)
        }

        private const val EXTRA_ENTRY_POINT = "EntryPoint"
    }

    @Inject
    lateinit var middlewareDelegate: HelloFriendsFAQDetailsMiddlewareDelegate

    @Inject
    lateinit var reducer: HelloFriendsFAQDetailsReducer

    /**
     * Lazy defers building the Init event, and so reading the Intent extra, until the value is
     * first used.
     */
    override val initEvent: HelloFriendsFAQDetailsEvent by lazy { loadInitialData() }

    private val screen = TeaScreen<HelloFriendsFAQDetailsEvent, HelloFriendsFAQDetailsState>(
        delegate = this,
        lifecycle = lifecycle,
    )

    /**
     * createStore reads the lateinit reducer and middlewareDelegate, so the store must not be
     * created before injection has filled them, or that access throws.
     */
    override val storeHolder: StoreHolder<HelloFriendsFAQDetailsEvent, HelloFriendsFAQDetailsState> =
        LifecycleAwareStoreHolder(lifecycle, ::createStore)

    /**
     * Seeding with currentState gives the first composition a state before the stream emits
     * anything.
     */
    @Composable
    fun state(): State<HelloFriendsFAQDetailsState> =
        storeHolder.store.states.subscribeAsState(storeHolder.store.currentState)

    private val onBackPressedListener by lazy {
        {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Passes the item id and its expanded flag into the store unchanged as a FAQItemClicked event.
     */
    private val onFAQItemClickedListener: (String, Boolean) -> Unit by lazy {
        {
                id,
                isExpanded,
            ->
            storeHolder.store.accept(
                HelloFriendsFAQDetailsEvent.Ui.FAQItemClicked(
                    id = id,
                    isExpanded = isExpanded,
                ),
            )
        }
    }

    /**
     * Retrying sends a new Init event built the same way as initEvent, with the same entry point,
     * so the screen loads again from the start.
     */
    private val onErrorCtaClickedListener by lazy {
        {
            storeHolder.store.accept(loadInitialData())
        }
    }

    private val currentEntryPoint: HelloFriendsFAQDetailsEntryPointSource? by lazy {
        // The safe cast yields null when the extra is missing or has another type, and
        // faqDetailsEntryPointSource then falls back.
        intent.extras?.get(EXTRA_ENTRY_POINT) as? HelloFriendsFAQDetailsEntryPointSource
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val state by state()
            // The list scroll position is remembered across recompositions.
            val listState = rememberLazyListState()

            HelloFriendsFAQDetailsScreen(
                state = state,
                listState = listState,
                onBackPressed = onBackPressedListener,
                onFAQItemClicked = onFAQItemClickedListener,
                onErrorCtaClicked = onErrorCtaClickedListener,
            )
        }
    }

    fun createStore() = BaseStore<
        HelloFriendsFAQDetailsEvent,
        HelloFriendsFAQDetailsState,
        HelloFriendsFAQDetailsCommand,
        >(
        initialState = HelloFriendsFAQDetailsState.EMPTY,
        reducer = reducer,
        middlewareDelegate = middlewareDelegate,
    )

    /**
     * Left empty because the Compose content set in onCreate draws every state.
     */
    override fun render(state: HelloFriendsFAQDetailsState) {}

    private fun loadInitialData() = HelloFriendsFAQDetailsEvent.Ui.Init(
        entryPointSource = faqDetailsEntryPointSource,
    )

    /**
     * Falls back to EMPTY so the Init event always gets a non-null entry point.
     */
    private val faqDetailsEntryPointSource: HelloFriendsFAQDetailsEntryPointSource
        get() = currentEntryPoint
            ?: HelloFriendsFAQDetailsEntryPointSource.EMPTY
}
