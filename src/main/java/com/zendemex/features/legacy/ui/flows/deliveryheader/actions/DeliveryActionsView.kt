/*
 * Renders the delivery header's action area from a DeliveryActionsUiModel and exposes hooks for
 * its clicks, tap target and tooltip. bind shows or hides the whole view, then hands each
 * sub-model to its child view through the lazily inflated binding; private helpers decide which
 * children are visible and where the top guideline sits. The click handlers for the
 * impossible-to-miss card and the tap target are stored in fields and only read when bind or
 * showEarlyCheckInTapTargetView runs, so they should be set before those calls. The other click
 * setters write straight to child views.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.actions

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.zendemex.core.impossibletomiss.domain.model.ImpossibleToMissEntryPoint
import com.zendemex.features.impossibletomiss.shared.ui.model.ImpossibleToMissDeliveryCheckInCardUiModel
import com.zendemex.features.legacy.R
import com.zendemex.features.legacy.databinding.VDeliveryActionsBinding
import com.zendemex.features.legacy.ui.flows.deliveryheader.earlycheckin.EditDeliveryButtonTapTargetListener
import com.zendemex.features.legacy.view.TooltipDisplayHandler
import com.zendemex.features.legacy.view.TooltipUiModel
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceChangeMealsButtonUiModel
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryBadgeUiModel
import com.zendemex.food.editableordersummary.ui.model.SelectedItemsBadgeUiModel

class DeliveryActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private companion object {
        /**
         * Radius passed to the tap target drawn around the edit delivery button.
         */
        private const val TargetRadius = 60
    }

    /**
     * Defaults to a no-op. Its current value reaches the card only during a Shown bind, so a
     * listener set later takes effect on the next Shown bind.
     */
    private var onImpossibleToMissDeliveryCheckInClick: (entryPoint: ImpossibleToMissEntryPoint) -> Unit = { }
    /**
     * Read once per showEarlyCheckInTapTargetView call; the tap-target listener keeps the lambda
     * it received then, even if this field changes afterwards.
     */
    private var onTapTargetClick: () -> Unit = {}

    /**
     * Inflated into this view on first access, which happens on the first bind or the first call
     * that touches a child view.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        VDeliveryActionsBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    init {
        // Sets full width and content height up front, before any parent is attached.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun bind(model: DeliveryActionsUiModel) {
        when (model) {
            is DeliveryActionsUiModel.Shown -> {
                // Made visible first, because an earlier Hidden bind hid the whole view.
                isVisible = true
                binding.titleTextView.text = model.title
                binding.viewEditDeliveryButton.bind(model.editDeliveryButtonUiModel)
                setupEditableOrderSummary(model.editableOrderSummaryBadgeUiModel)
                // Runs after the title text is set, because this step decides whether the title or
                // the change-meals button is shown.
                setupMenuViewInterface(model.menuViewInterfaceChangeMealsButtonUiModel)
                setupImpossibleToMissDeliveryCheckIn(model.impossibleToMissDeliveryCheckInCardUiModel)
            }
            is DeliveryActionsUiModel.Hidden -> {
                // The badge is reset to its empty model and hidden, so no earlier selection stays
                // bound while the view is hidden.
                binding.selectedItemsBadgeView.bind(SelectedItemsBadgeUiModel.EMPTY)
                binding.selectedItemsBadgeView.isVisible = false
                isVisible = false
            }
        }
    }

    fun setOnTapTargetClickListener(listener: () -> Unit) {
        this.onTapTargetClick = listener
    }

    fun setOnImpossibleToMissClickListener(listener: (entryPoint: ImpossibleToMissEntryPoint) -> Unit) {
        onImpossibleToMissDeliveryCheckInClick = listener
    }

    fun setOnEditDeliveryClickListener(
        onUnskipListener: () -> Unit,
        onEditDeliveryListener: () -> Unit,
        onDeliveryCheckInListener: () -> Unit
    ) {
        // All three callbacks go to the edit delivery button, which takes separate handlers for
        // unskip, edit and delivery check-in.
        binding.viewEditDeliveryButton.setOnClickListener(onUnskipListener, onEditDeliveryListener, onDeliveryCheckInListener)
    }

    fun showEarlyCheckInTapTargetView(activity: Activity, description: String) {
        // The tap target has an empty title and the given description, a shadow, and no tint over
        // the button. Clicks go through EditDeliveryButtonTapTargetListener with the
        // onTapTargetClick value held at this moment.
        TapTargetView.showFor(
            activity,
            TapTarget.forView(
                binding.viewEditDeliveryButton,
                "",
                description
            ).drawShadow(true)
                .tintTarget(false)
                .targetRadius(TargetRadius),
            EditDeliveryButtonTapTargetListener(onTapTargetClick)
        )
    }

    fun showTooltipForEditDeliveryButton(message: String, doOnHidden: () -> Unit) {
        // The tooltip is placed below its anchor; the true flag is passed unchanged to
        // TooltipUiModel.
        val model = TooltipUiModel(
            message,
            true,
            TooltipUiModel.TooltipPlacement.BELOW
        )

        // Anchored to the edit delivery button and right-aligned within this view; doOnHidden is
        // passed on for when the tooltip goes away.
        TooltipDisplayHandler.showRightAlignedTooltip(
            binding.viewEditDeliveryButton,
            this@DeliveryActionsView,
            this.context,
            model,
            doOnHidden
        )
    }

    fun setOnSelectedItemsBadgeClickListener(onClick: () -> Unit) {
        binding.selectedItemsBadgeView.setOnBadgeClicked { onClick() }
    }

    fun setOnChangeMealsClickListener(onClick: () -> Unit) {
        // Assigned to the button's onClick property, replacing any earlier handler.
        binding.changeMealsButton.onClick = onClick
    }

    private fun setupEditableOrderSummary(editableOrderSummaryBadgeUiModel: EditableOrderSummaryBadgeUiModel) {
        binding.selectedItemsBadgeView.bind(editableOrderSummaryBadgeUiModel)
        // The badge and the info space follow one rule: both show unless the model is
        // EditableOrderSummaryBadgeUiModel.Hidden.
        binding.selectedItemsBadgeView.isVisible = editableOrderSummaryBadgeUiModel != EditableOrderSummaryBadgeUiModel.Hidden
        binding.infoSpace.isVisible = editableOrderSummaryBadgeUiModel != EditableOrderSummaryBadgeUiModel.Hidden
    }

    /**
     * Example: a non-empty change-meals button puts the guideline at 0 px, while an empty one
     * moves it down by the spacing_sm_2 dimension in pixels.
     */
    private fun MenuViewInterfaceChangeMealsButtonUiModel.getTopGuideline(): Int = if (isNotEmpty()) {
        0
    } else {
        resources.getDimensionPixelSize(R.dimen.spacing_sm_2)
    }

    private fun setupMenuViewInterface(changeMealsButtonUiModel: MenuViewInterfaceChangeMealsButtonUiModel) {
        // The title and the change-meals button swap places, so exactly one is visible depending
        // on whether the button model is empty.
        binding.titleTextView.isVisible = changeMealsButtonUiModel.isNotEmpty().not()
        binding.changeMealsButton.isVisible = changeMealsButtonUiModel.isNotEmpty()
        binding.changeMealsButton.bind(changeMealsButtonUiModel)
        // Updated on every bind, so switching between an empty and a non-empty button also moves
        // the top guideline back.
        binding.guidelineTop.setGuidelineBegin(changeMealsButtonUiModel.getTopGuideline())
    }

    private fun setupImpossibleToMissDeliveryCheckIn(
        impossibleToMissDeliveryCheckInUiModel: ImpossibleToMissDeliveryCheckInCardUiModel
    ) {
        // Only the Show variant is bound, using the click listener held at this moment; every
        // other variant just hides the card.
        if (impossibleToMissDeliveryCheckInUiModel is ImpossibleToMissDeliveryCheckInCardUiModel.Show) {
            binding.impossibleToMissDeliveryCheckInCardView.bind(
                impossibleToMissDeliveryCheckInUiModel,
                onImpossibleToMissDeliveryCheckInClick
            )
            binding.impossibleToMissDeliveryCheckInCardView.isVisible = true
        } else {
            binding.impossibleToMissDeliveryCheckInCardView.isVisible = false
        }
    }
}
