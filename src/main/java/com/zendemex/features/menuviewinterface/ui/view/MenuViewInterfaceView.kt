/*
 * Hosts a Compose delivery layer bar inside a classic Android View. Callers push UI models through
 * the bind overloads and assign click lambdas; each is held in Compose mutable state, so changing
 * one recomposes Content. Content draws only when the bar model is Default: it picks the bar's
 * main action from the order management layout and style, then stacks the bar, an animated
 * delivery section and, for non-default layouts, the wallet pill. The edit-delivery button's
 * on-screen bounds are copied into editDeliveryButtonPosition.
 */
package com.zendemex.features.menuviewinterface.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliveryLayerBar
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliveryLayerBarStyle
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliveryLayerBarTestTags
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliveryLayerSection
import com.zendemex.features.menuviewinterface.ui.composable.MenuViewInterfaceDeliverySectionTestTags
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel
import com.zendemex.singleweekordermanagement.ui.model.OrderManagementLayoutTypeUiModel

class MenuViewInterfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    init {
        // The composition is disposed when the hosting view's ViewTreeLifecycleOwner is destroyed,
        // not on window detach, so it survives detach and reattach while that lifecycle is alive.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Starts as Empty, which Content renders as nothing until a Default model is bound.
     */
    private var state by mutableStateOf<MenuViewInterfaceDeliveryLayerBarUiModel>(MenuViewInterfaceDeliveryLayerBarUiModel.Empty)
    /**
     * The section is shown only while this value is not equal to the companion empty value.
     */
    internal var sectionState by mutableStateOf<DeliveryLayerSectionUiModel>(DeliveryLayerSectionUiModel.Companion.empty)
    private var selectedItemState by mutableStateOf<SelectedItemsBadgeUiModel>(SelectedItemsBadgeUiModel.Companion.EMPTY)

    var onChangeMealsClick: () -> Unit by mutableStateOf({})

    var onChangeOrderSizeClick: () -> Unit by mutableStateOf({})

    var onDisclaimerClick: () -> Unit by mutableStateOf({})

    var onEditDeliveryClick: () -> Unit by mutableStateOf({})

    var onRescheduleDeliveryClick: () -> Unit by mutableStateOf({})

    var onSelectedItemsBadeClick: () -> Unit by mutableStateOf({})

    var onSkipClick: () -> Unit by mutableStateOf({})

    var onUnskipClick: () -> Unit by mutableStateOf({})

    /**
     * Mutated field by field by the positioning callback rather than reassigned, so those writes
     * reach readers through the same Rect instance without notifying the state holder.
     */
    var editDeliveryButtonPosition: Rect by mutableStateOf(Rect())

    var onViewMenuClick: () -> Unit by mutableStateOf({})

    /**
     * Receives the modifier to apply; it is handed to the bar and also invoked directly below it
     * for non-default layouts.
     */
    var walletPillComposableProvider by mutableStateOf<@Composable (modifier: Modifier) -> Unit>({})

    @Composable
    override fun Content() {
        // Copying the delegated property into a local val lets the smart cast to Default hold
        // inside the branch.
        when (val currentState = state) {
            is MenuViewInterfaceDeliveryLayerBarUiModel.Default -> {
                // Default layout with Skipped style gives onUnskipClick, Default layout with any
                // other style gives onEditDeliveryClick, and any other layout gives
                // onSelectedItemsBadeClick.
                val action = when (currentState.orderManagementLayout) {
                    is OrderManagementLayoutTypeUiModel.Default -> {
                        when (currentState.style) {
                            MenuViewInterfaceDeliveryLayerBarStyle.Skipped -> onUnskipClick
                            else -> onEditDeliveryClick
                        }
                    }

                    else -> {
                        onSelectedItemsBadeClick
                    }
                }
                MenuViewInterfaceDeliveryLayerBar(
                    tags = MenuViewInterfaceDeliveryLayerBarTestTags(),
                    currentState = currentState,
                    action = action
                )
            }

            else -> {
                // nothing to render
            }
        }
    }

    @Composable
    private fun MenuViewInterfaceDeliveryLayerBar(
        tags: MenuViewInterfaceDeliveryLayerBarTestTags,
        currentState: MenuViewInterfaceDeliveryLayerBarUiModel.Default,
        action: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .testTag(tags.wrapper(currentState.weekId)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Remembered per view instance so recompositions reuse one lambda; it converts the
            // Compose float rect to integer pixels with toInt, which truncates toward zero, so a
            // top of 12.7f is stored as 12.
            val onEditDeliveryButtonPositioned = remember(this@MenuViewInterfaceView) {
                { rect: androidx.compose.ui.geometry.Rect ->
                    editDeliveryButtonPosition.top = rect.top.toInt()
                    editDeliveryButtonPosition.left = rect.left.toInt()
                    editDeliveryButtonPosition.right = rect.right.toInt()
                    editDeliveryButtonPosition.bottom = rect.bottom.toInt()
                }
            }
            // Resolves to the imported composable of the same name by its different parameter
            // list; it receives the chosen action, small_2 padding and the positioning callback.
            MenuViewInterfaceDeliveryLayerBar(
                currentState,
                action,
                Modifier.padding(ZestSpacing.small_2),
                onEditDeliveryButtonPositioned,
                walletPillComposableProvider, tags, onViewMenuClick
            )
            AnimatedVisibility(sectionState != DeliveryLayerSectionUiModel.Companion.empty) {
                val modifier = Modifier
                    .background(ZestAliasColor.pageBackgroundAlternative)
                // Without a wallet pill the section gets small_2 top padding; when a pill model
                // exists the top padding is none.
                val topPadding =
                    if (currentState.walletPillUiModel == null) ZestSpacing.small_2 else ZestSpacing.none
                MenuViewInterfaceDeliveryLayerSection(
                    uiModel = sectionState,
                    onInfoClick = onDisclaimerClick,
                    modifier = modifier
                        .padding(
                            start = ZestSpacing.small_2,
                            top = topPadding,
                            end = ZestSpacing.small_2,
                            bottom = ZestSpacing.small_2
                        ),
                    tags = MenuViewInterfaceDeliverySectionTestTags()
                )
            }
            // Shown for every layout except Default, the same layouts whose bar action opens the
            // selected items badge.
            AnimatedVisibility(currentState.orderManagementLayout !is OrderManagementLayoutTypeUiModel.Default) {
                walletPillComposableProvider.invoke(Modifier.padding(horizontal = ZestSpacing.small_2))
            }
        }
    }

    /**
     * Setting state recomposes Content; binding any model other than Default hides the whole bar.
     */
    fun bind(uiModel: MenuViewInterfaceDeliveryLayerBarUiModel) {
        this.state = uiModel
    }

    /**
     * Binding the companion empty value animates the section out; any other value animates it in.
     */
    fun bind(uiModel: DeliveryLayerSectionUiModel) {
        this.sectionState = uiModel
    }

    fun bind(uiModel: SelectedItemsBadgeUiModel) {
        this.selectedItemState = uiModel
    }

}
