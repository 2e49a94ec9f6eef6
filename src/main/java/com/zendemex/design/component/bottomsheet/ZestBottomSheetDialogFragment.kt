package com.zendemex.design.component.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing

/**
 * A bottom sheet whose content is the composable [BottomSheetContent], drawn on the Zest sheet
 * surface with a drag handle. [setIsDismissible] decides whether back and outside taps close it.
 */
abstract class ZestBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Composable
    abstract fun BottomSheetContent()

    /** Whether the user may close the sheet with back or a tap outside it. */
    fun setIsDismissible(isDismissible: Boolean) {
        isCancelable = isDismissible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            ZestColor.Functional.neutral100,
                            RoundedCornerShape(topStart = ZestCornerRadius.extraLarge, topEnd = ZestCornerRadius.extraLarge),
                        )
                        .navigationBarsPadding(),
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(vertical = ZestSpacing.small_1),
                        contentAlignment = Alignment.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(width = HANDLE_WIDTH, height = HANDLE_HEIGHT)
                                .background(ZestColor.Functional.neutral400, RoundedCornerShape(ZestCornerRadius.full)),
                        )
                    }
                    BottomSheetContent()
                }
            }
        }

    private companion object {
        val HANDLE_WIDTH = 32.dp
        val HANDLE_HEIGHT = 4.dp
    }
}
