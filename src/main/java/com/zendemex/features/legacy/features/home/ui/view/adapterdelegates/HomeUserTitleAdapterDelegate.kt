/*
 * Renders the user greeting row with Jetpack Compose. A plain ComposeView is the item view. On
 * each bind, the HomeUserTitleUiModel is turned into a HomeGreetingsUiModel and handed to the
 * composable from the injected provider, together with the inbox and recipe-share click callbacks.
 */
package com.zendemex.features.legacy.features.home.ui.view.adapterdelegates

import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.legacy.features.home.ui.models.HomeUserTitleUiModel
import com.zendemex.home.greetings.api.HomeGreetingsComposableProvider
import com.zendemex.home.greetings.api.HomeGreetingsUiModel
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

internal class HomeUserTitleAdapterDelegate(
    private val homeGreetingsComposableProvider: HomeGreetingsComposableProvider,
    private val onInboxIconClick: () -> Unit,
    private val onRecipeShareIconClick: () -> Unit
) : AdapterDelegate {

    override fun isForViewType(item: UiModel) = item is HomeUserTitleUiModel

    /**
     * The recipe-share callback passes through as onDAUCookbookIconClick and reaches the
     * composable as onRecipeShareClick. It is one lambda under three names.
     */
    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) = (item as HomeUserTitleUiModel).let { it ->
        with(holder as GreetingsViewHolder) {
            bind(
                greetingsUIModel = it.toHomeGreetingsUIModel(),
                onInboxIconClick = onInboxIconClick,
                onDAUCookbookIconClick = onRecipeShareIconClick
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = GreetingsViewHolder(
        ComposeView(parent.context)
    )

    /**
     * A field-by-field copy of title and the two icon models, with no transformation.
     */
    private fun HomeUserTitleUiModel.toHomeGreetingsUIModel(): HomeGreetingsUiModel = HomeGreetingsUiModel(
        title = this.title,
        notificationIconUiModel = notificationIconUiModel,
        recipeShareIconUiModel = recipeShareIconUiModel
    )

    inner class GreetingsViewHolder(
        private val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView) {

        fun bind(
            greetingsUIModel: HomeGreetingsUiModel,
            onInboxIconClick: () -> Unit,
            onDAUCookbookIconClick: () -> Unit
        ) {
            // setContent replaces any earlier composition, so a reused holder shows only the
            // newest model and callbacks.
            composeView.setContent {
                // Only an empty Modifier is passed, so any layout of the greeting comes from the
                // provider's composable.
                homeGreetingsComposableProvider.ProvideComposable(
                    modifier = Modifier,
                    model = greetingsUIModel,
                    onNotificationClick = onInboxIconClick,
                    onRecipeShareClick = onDAUCookbookIconClick
                )
            }
        }
    }
}
