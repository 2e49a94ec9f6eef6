/*
 * Shows a category drawer as a bottom sheet driven by a TEA store, and hands the chosen route
 * result back to the fragment that opened it. show registers a one-shot result listener on the
 * manager's last fragment, then shows a new instance with the week and subscription ids in its
 * arguments. onStart sends Init with those ids. BottomSheetContent renders the current state and
 * forwards analytics events to the store. Picking an entry posts the result under KEY_RESULT and
 * dismisses the sheet.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.design.component.bottomsheet.ZestBottomSheetDialogFragment
import com.zendemex.features.browsebycategories.ui.screen.SharedAnalyticsActionListener
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.composable.CategoryDrawer
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.composable.ShowErrorMessage
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.middleware.CategoryDrawerMiddlewareDelegate
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerCommand
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerEvent
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model.CategoryDrawerState
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.reducer.CategoryDrawerReducer
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.route.CategoryDrawerRoute
import com.zendemex.support.tea.holder.LifecycleAwareStoreHolder
import com.zendemex.support.tea.screen.ComposeTeaScreen
import com.zendemex.support.tea.store.BaseStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ZestBottomSheetDialogFragment::class)
internal class CategoryDrawerFragment : Hilt_CategoryDrawerFragment(), ScreenSourceProvider, WeekIdProvider {

  @Inject
  lateinit var reducer: CategoryDrawerReducer

  @Inject
  lateinit var middlewareDelegate: CategoryDrawerMiddlewareDelegate

  @Inject
  lateinit var storeLoadTracer: StoreLoadTracer

  @Inject
  lateinit var sharedAnalyticsActionListener: SharedAnalyticsActionListener

  /**
   * createStore reads the injected reducer and middlewareDelegate, so the store can only be built
   * once Hilt has injected them.
   */
  private val screen: ComposeTeaScreen<CategoryDrawerEvent, CategoryDrawerState> = ComposeTeaScreen(
    storeHolder = LifecycleAwareStoreHolder(
      lifecycle = lifecycle,
      storeFactory = ::createStore
    )
  )

  /**
   * Lazy because the arguments are only available after show has set them. A missing key falls
   * back to an empty string instead of failing, while missing arguments make requireArguments
   * throw.
   */
  private val weekIdValue: WeekId by lazy {
    WeekId(
      requireArguments().getString(KEY_ARG_WEEK_ID, ""),
      requireArguments().getString(KEY_ARG_SUBSCRIPTION_ID, "")
    )
  }

  internal companion object {
    private const val KEY_ARG_WEEK_ID = "week_id"
    private const val KEY_ARG_SUBSCRIPTION_ID = "subscription_id"
    private const val KEY_RESULT = "key_result"
    private const val KEY_EXTRA_RESULT = "extra_result"

    /**
     * The listener is registered before the drawer is shown, so the result posted in
     * setResultAndDismiss finds it. If onResult is null, the result is read and dropped.
     */
    fun show(
      fragmentManager: FragmentManager,
      weekId: String,
      subscriptionId: String,
      onResult: ((CategoryDrawerRoute.Result) -> Unit)?
    ) {
      fragmentManager.setResultListener(onResult)
      CategoryDrawerFragment().apply {
        arguments = bundleOf(
          KEY_ARG_WEEK_ID to weekId,
          KEY_ARG_SUBSCRIPTION_ID to subscriptionId
        )
      }.show(fragmentManager, "CategoryDrawerFragment")
    }

    private fun FragmentManager.setResultListener(onResult: ((CategoryDrawerRoute.Result) -> Unit)?) {
      // Attaches to the most recently added fragment in this manager. With no fragments, no
      // listener is set, and a result posted later reaches nothing.
      val fragment = fragments.lastOrNull() ?: return
      // The listener is tied to that fragment's view lifecycle, so it goes away when that view is
      // destroyed.
      setFragmentResultListener(KEY_RESULT, fragment.viewLifecycleOwner) { requestKey, result ->
        (result.getSerializable(KEY_EXTRA_RESULT) as? CategoryDrawerRoute.Result)?.let { onResult?.invoke(it) }
        // Clearing after the first delivery means each show handles at most one result and
        // registers its own listener.
        clearFragmentResultListener(requestKey)
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // onStart runs each time the fragment starts again, so Init is sent on every start, not only
    // the first.
    screen.accept(CategoryDrawerEvent.Ui.Init(weekIdValue))
  }

  @Composable
  override fun BottomSheetContent() {
    when (val state = screen.states().value) {
      is CategoryDrawerState.SuccessContent -> {
        // Keyed on Unit, so the tracer finishes once per entry into the success branch, not on
        // every recomposition.
        LaunchedEffect(Unit) {
          storeLoadTracer.onFinishAction()
        }

        CategoryDrawer(
          categoryDrawer = state.screenModel,
          analyticsActions = StoreAnalyticsAction(
            onScrolledToEnd = {
              screen.accept(
                CategoryDrawerEvent.Ui.Analytics.ScrolledToEnd(weekIdValue)
              )
            }, onSubCategoryClick = { info ->
              val subcategoryLabel = info.subcategoryLabel ?: return@StoreAnalyticsAction
              CategoryDrawerEvent.Ui.Analytics.SubCategoryClick(
                weekId = weekIdValue,
                subscriptionPreset = info.subscriptionPreset,
                categoryId = info.categoryId,
                subcategoryId = info.subcategoryId,
                position = info.position,
                parentPosition = info.parentPosition,
                categoryLabel = info.categoryLabel,
                subCategoryLabel = subcategoryLabel,
                screen = Screen.DRAWER
              ).also(screen::accept)
            }
          ),
          ::setResultAndDismiss
        )
      }

      is CategoryDrawerState.ErrorContent -> {
        // An empty error message renders nothing.
        if (state.errorMessage.isNotEmpty()) ShowErrorMessage(state.errorMessage)
      }

      // None is the initial state from createStore, so nothing is drawn until the store reports
      // content.
      CategoryDrawerState.None -> Unit
    }
  }

  /**
   * Uses the same lazy value as Init, so it needs the arguments set by show.
   */
  override fun weekId(): WeekId = weekIdValue

  private fun createStore(): BaseStore<CategoryDrawerEvent, CategoryDrawerState, CategoryDrawerCommand> = BaseStore(
    initialState = CategoryDrawerState.None,
    reducer = reducer,
    middlewareDelegate = middlewareDelegate
  )

  private fun setResultAndDismiss(result: CategoryDrawerRoute.Result) {
    // The listener set in show reads this back with getSerializable under KEY_EXTRA_RESULT.
    setFragmentResult(KEY_RESULT, bundleOf(KEY_EXTRA_RESULT to result))
    dismiss()
  }

  override fun screenSource(): ScreenSource = ScreenSource.CATEGORY_DRAWER

  override fun onDestroy() {
    super.onDestroy()
    // Releases the shared analytics listener together with this fragment.
    sharedAnalyticsActionListener.onClear()
  }
}
