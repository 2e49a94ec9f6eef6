/*
 * Holds typed references to the nine views of the delivery actions layout, so callers need no
 * findViewById calls of their own. inflate adds the layout's views directly into the given parent
 * and passes that parent to bind, which makes the parent the binding's root. bind can also be
 * called on its own to wrap a view tree built elsewhere. It looks up every view by id in a fixed
 * order and builds the binding only when all of them are found; otherwise it throws, naming the
 * first missing id. All fields are final and are set once in the private constructor, so a binding
 * never changes after bind returns.
 */
package com.zendemex.features.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendemex.features.impossibletomiss.shared.ui.composable.ImpossibleToMissDeliveryCheckInCardView;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.R;
import com.zendemex.features.legacy.ui.flows.deliveryheader.actions.edit.EditDeliveryButton;
import com.zendemex.features.menuviewinterface.ui.view.MenuViewInterfaceChangeMealsButtonView;
import com.zendemex.food.editableordersummary.ui.view.SelectedItemsBadgeView;

public final class VDeliveryActionsBinding implements ViewBinding {
    /**
     * The view passed to bind. After inflate this is the caller's parent, not a newly created
     * view.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MenuViewInterfaceChangeMealsButtonView changeMealsButton;
    @NonNull
    public final Guideline guidelineBottom;
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final ImpossibleToMissDeliveryCheckInCardView impossibleToMissDeliveryCheckInCardView;
    @NonNull
    public final Barrier infoBarrier;
    @NonNull
    public final Space infoSpace;
    @NonNull
    public final SelectedItemsBadgeView selectedItemsBadgeView;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final EditDeliveryButton viewEditDeliveryButton;

    /**
     * Only bind calls this, and only after checking that every argument is non-null, so every
     * public field stays non-null for the binding's life.
     */
    private VDeliveryActionsBinding(@NonNull View rootView,
            @NonNull MenuViewInterfaceChangeMealsButtonView changeMealsButton,
            @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineTop,
            @NonNull ImpossibleToMissDeliveryCheckInCardView impossibleToMissDeliveryCheckInCardView,
            @NonNull Barrier infoBarrier, @NonNull Space infoSpace,
            @NonNull SelectedItemsBadgeView selectedItemsBadgeView, @NonNull TextView titleTextView,
            @NonNull EditDeliveryButton viewEditDeliveryButton) {
        this.rootView = rootView;
        this.changeMealsButton = changeMealsButton;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.impossibleToMissDeliveryCheckInCardView = impossibleToMissDeliveryCheckInCardView;
        this.infoBarrier = infoBarrier;
        this.infoSpace = infoSpace;
        this.selectedItemsBadgeView = selectedItemsBadgeView;
        this.titleTextView = titleTextView;
        this.viewEditDeliveryButton = viewEditDeliveryButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument LayoutInflater.inflate attaches the inflated views to parent because the
     * root is non-null. bind(parent) then finds them beneath parent, and parent itself becomes the
     * binding's root.
     */
    @NonNull
    public static VDeliveryActionsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time. This check turns a null parent into an immediate
        // exception naming it, instead of inflating views that are not attached to anything and
        // failing later in bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.v_delivery_actions, parent);
        return bind(parent);
    }

    @NonNull
    public static VDeliveryActionsBinding bind(@NonNull View rootView) {
        // id always holds the id of the most recent lookup. When a lookup returns null and control
        // falls out of the nesting, id still names the view that was missing.
        int id;
        id = R.id.changeMealsButton;
        // Each cast assumes the layout gives this id the expected view class. A view of another
        // class under the id throws ClassCastException here rather than the missing-view error.
        MenuViewInterfaceChangeMealsButtonView changeMealsButton = (MenuViewInterfaceChangeMealsButtonView) ViewBindings.findChildViewById(rootView, id);
        if (changeMealsButton != null) {
            id = R.id.guidelineBottom;
            Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom != null) {
                id = R.id.guidelineTop;
                Guideline guidelineTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guidelineTop != null) {
                    id = R.id.impossibleToMissDeliveryCheckInCardView;
                    ImpossibleToMissDeliveryCheckInCardView impossibleToMissDeliveryCheckInCardView = (ImpossibleToMissDeliveryCheckInCardView) ViewBindings.findChildViewById(rootView, id);
                    if (impossibleToMissDeliveryCheckInCardView != null) {
                        id = R.id.infoBarrier;
                        Barrier infoBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                        if (infoBarrier != null) {
                            id = R.id.infoSpace;
                            Space infoSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                            if (infoSpace != null) {
                                id = R.id.selectedItemsBadgeView;
                                SelectedItemsBadgeView selectedItemsBadgeView = (SelectedItemsBadgeView) ViewBindings.findChildViewById(rootView, id);
                                if (selectedItemsBadgeView != null) {
                                    id = R.id.titleTextView;
                                    TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleTextView != null) {
                                        id = R.id.viewEditDeliveryButton;
                                        EditDeliveryButton viewEditDeliveryButton = (EditDeliveryButton) ViewBindings.findChildViewById(rootView, id);
                                        if (viewEditDeliveryButton != null) {
                                            return new VDeliveryActionsBinding(rootView, changeMealsButton, guidelineBottom, guidelineTop, impossibleToMissDeliveryCheckInCardView, infoBarrier, infoSpace, selectedItemsBadgeView, titleTextView, viewEditDeliveryButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if changeMealsButton and guidelineBottom are found but guidelineTop is not, id
        // still equals R.id.guidelineTop. getResourceName turns it into the full
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
