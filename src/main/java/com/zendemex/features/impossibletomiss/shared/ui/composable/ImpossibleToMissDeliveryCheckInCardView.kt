/*
 * Shows the delivery check-in card inside a View-based layout by hosting Compose content. A caller
 * passes a Show model and a click handler to bind, and both are stored in Compose state, so each
 * bind recomposes Content. Content picks the card layout and the entry point from the model's
 * subtype. Before the first bind the model is Hide and nothing is drawn.
 */
package com.zendemex.features.impossibletomiss.shared.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.google.accompanist.themeadapter.material.MdcTheme
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissEntryPoint
import com.zendemex.features.deliverycheckin.R
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissDeliveryCheckInCardUiModel

/*
The view of the impossible to miss delivery check in that send the event to modify the view state so we can consume events on the composable UI and represents the data we provide to it.
 */
class ImpossibleToMissDeliveryCheckInCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Backed by mutableStateOf so that a new handler from bind reaches the lambdas built in
     * Content. It starts as a no-op, so a click before bind does nothing.
     */
    private var onClick: (ImpossibleToMissEntryPoint) -> Unit by mutableStateOf({})
    /**
     * Starts as Hide, so the view renders no card until bind is called.
     */
    private var model: ImpossibleToMissDeliveryCheckInCardUiModel by mutableStateOf(ImpossibleToMissDeliveryCheckInCardUiModel.Hide)

    /**
     * Takes only Show subtypes, so once bound the view can switch between visible variants but
     * cannot go back to Hide through this method. Both assignments trigger recomposition of
     * Content.
     */
    fun bind(impossibleToMissDeliveryCheckInCardUiModel: ImpossibleToMissDeliveryCheckInCardUiModel.Show, onClick: (ImpossibleToMissEntryPoint) -> Unit) {
        this.model = impossibleToMissDeliveryCheckInCardUiModel
        this.onClick = onClick
    }

    @androidx.compose.runtime.Composable
    override fun Content() {
        // MdcTheme gives the composable the host's Material Components theme.
        MdcTheme {
            // Each branch casts model again because a delegated var property cannot be smart-cast
            // after the is check.
            when (model) {
                is ImpossibleToMissDeliveryCheckInCardUiModel.Show.Default -> {
                    // The Default card is the only variant whose click reports
                    // IMPOSSIBLE_TO_MISS_DELIVERY.
                    ImpossibleToMissDeliveryCheckInCard(
                        modifier = Modifier,
                        title = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.Default).title,
                        subtitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.Default).subtitle,
                        buttonTitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.Default).cta,
                        iconRes = R.drawable.ic_start_impossible_miss,
                        showImage = true,
                        showButton = true,
                        boldSubtitle = false,
                        onClick = { onClick(ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_DELIVERY) }
                    )
                }

                is ImpossibleToMissDeliveryCheckInCardUiModel.Show.NegativeFeedback -> {
                    // NegativeFeedback uses the same static icon and button as Default, but its
                    // click reports IMPOSSIBLE_TO_MISS_MEALS.
                    ImpossibleToMissDeliveryCheckInCard(
                        modifier = Modifier,
                        title = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.NegativeFeedback).title,
                        subtitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.NegativeFeedback).subtitle,
                        buttonTitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.NegativeFeedback).cta,
                        iconRes = R.drawable.ic_start_impossible_miss,
                        showImage = true,
                        showButton = true,
                        boldSubtitle = false,
                        onClick = { onClick(ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_MEALS) }
                    )
                }

                is ImpossibleToMissDeliveryCheckInCardUiModel.Show.PositiveFeedback -> {
                    // PositiveFeedback plays a raw animation resource instead of an image and has
                    // no button, so buttonTitle is empty and the click handler ignores taps
                    // without calling onClick.
                    ImpossibleToMissDeliveryCheckInCard(
                        modifier = Modifier,
                        title = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.PositiveFeedback).title,
                        subtitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.PositiveFeedback).subtitle,
                        buttonTitle = "",
                        iconRes = R.raw.anim_positive_feedback_impossible_to_miss,
                        showAnimation = true,
                        showButton = false,
                        boldSubtitle = false,
                        onClick = { }
                    )
                }

                is ImpossibleToMissDeliveryCheckInCardUiModel.Show.Seen -> {
                    // Seen renders like NegativeFeedback and also reports IMPOSSIBLE_TO_MISS_MEALS
                    // on click.
                    ImpossibleToMissDeliveryCheckInCard(
                        modifier = Modifier,
                        title = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.Seen).title,
                        subtitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.Seen).subtitle,
                        buttonTitle = (model as ImpossibleToMissDeliveryCheckInCardUiModel.Show.Seen).cta,
                        iconRes = R.drawable.ic_start_impossible_miss,
                        showImage = true,
                        showButton = true,
                        boldSubtitle = false,
                        onClick = { onClick(ImpossibleToMissEntryPoint.IMPOSSIBLE_TO_MISS_MEALS) }
                    )
                }

                // Hide can only be reached through the initial value, because bind does not accept
                // it.
                ImpossibleToMissDeliveryCheckInCardUiModel.Hide -> {
                    /** There is no UI to be shown for the IMPOSSIBLE_TO_MISS card **/
                }
            }
        }
    }
}
