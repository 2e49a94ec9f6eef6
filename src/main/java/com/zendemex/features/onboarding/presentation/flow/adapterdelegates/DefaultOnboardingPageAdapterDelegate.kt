/*
 * Renders the simple onboarding page in a RecyclerView. The delegate accepts only
 * SimpleOnboardingUiModel items, inflates the row binding, and on bind passes the model and both
 * click callbacks to the view holder. The holder configures the native primary and secondary
 * buttons from the model's action button, and hosts the Compose DefaultOnboardingScreen in the
 * page container.
 */
package com.zendemex.features.onboarding.presentation.flow.adapterdelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zendemex.features.onboarding.databinding.IOnboardingFlowBinding
import com.zendemex.features.onboarding.presentation.flow.ButtonState
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowItemUiModel
import com.zendemex.features.onboarding.presentation.flow.screen.DefaultOnboardingScreen
import com.zendemex.support.presentation.adapter.AdapterDelegate
import com.zendemex.support.presentation.model.UiModel

class DefaultOnboardingPageAdapterDelegate(
    private val onSelectPlansClicked: (itemPosition: Int) -> Unit,
    private val onImageBackgroundClicked: () -> Unit
) : AdapterDelegate {

    /**
     * Only SimpleOnboardingUiModel items are handled here, and the unchecked casts in
     * onBindViewHolder depend on this check.
     */
    override fun isForViewType(item: UiModel) = item is OnboardingFlowItemUiModel.SimpleOnboardingUiModel

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        OnboardingFlowViewHolder(
            binding = IOnboardingFlowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(item: UiModel, holder: RecyclerView.ViewHolder) =
        (holder as OnboardingFlowViewHolder).bindTo(
            uiModel = item as OnboardingFlowItemUiModel.SimpleOnboardingUiModel,
            onSelectPlansClicked = onSelectPlansClicked,
            onImageBackgroundClicked = onImageBackgroundClicked
        )

    class OnboardingFlowViewHolder(
        private val binding: IOnboardingFlowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindTo(
            uiModel: OnboardingFlowItemUiModel.SimpleOnboardingUiModel,
            onSelectPlansClicked: (itemPosition: Int) -> Unit,
            onImageBackgroundClicked: () -> Unit
        ) {
            with(binding) {
                // Both buttons get the same label, and at most one is visible. For example, state
                // SECONDARY with showActionButtonsInRoot false shows only buttonSecondary, while a
                // true flag hides both.
                buttonPrimary.setText(uiModel.actionButton.text)
                buttonPrimary.isVisible = uiModel.shouldShowPrimaryButton()
                buttonSecondary.setText(uiModel.actionButton.text)
                buttonSecondary.isVisible = uiModel.shouldShowSecondaryButton()

                // adapterPosition is read when the click happens, not at bind time, so the
                // callback gets the item's current position.
                buttonPrimary.setOnClick { onSelectPlansClicked(adapterPosition) }
                buttonSecondary.setOnClick { onSelectPlansClicked(adapterPosition) }

                // Visibility and Compose content are reset on every bind, so a recycled holder
                // shows the newly bound model.
                simpleOnboardingPageContainer.isVisible = true
                simpleOnboardingPageContainer.setContent {
                    DefaultOnboardingScreen(
                        uiModel = uiModel,
                        onImageBackgroundClicked = onImageBackgroundClicked
                    )
                }
            }
        }

        // Both checks require showActionButtonsInRoot to be false. The state then decides which
        // button shows.
        private fun OnboardingFlowItemUiModel.SimpleOnboardingUiModel.shouldShowPrimaryButton(): Boolean =
            !actionButton.showActionButtonsInRoot && actionButton.state == ButtonState.PRIMARY

        private fun OnboardingFlowItemUiModel.SimpleOnboardingUiModel.shouldShowSecondaryButton(): Boolean =
            !actionButton.showActionButtonsInRoot && actionButton.state == ButtonState.SECONDARY
    }
}
