/*
 * Custom view for one mask tab. It inflates its own layout, keeps a TabState, and shows the list
 * of the current step in a horizontal RecyclerView whose four item types are chosen by predicates.
 * Clicking a step icon changes the step and refreshes the view. A user move of the seek bar, or a
 * mask pick, rewrites currentState.mask and passes the new value to maskListener. bind must run
 * before the tab is used: it puts the user's images at the front of the picture list, selects the
 * entry that matches the mask and stores the listener. While the view is attached, it collects the
 * image repository's flow and hands each list to UpdateImagesAction.
 */
package ru.pritario.qr.presentation.widgetconstructor

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterList
import app.adapter.ItemAdapter
import app.adapter.ItemType
import app.configtab.AddImageTabCreator
import app.configtab.AlphaChangeHandler
import app.configtab.ColorTabCreator
import app.configtab.GradientTabCreator
import app.configtab.IgnoreMaskAction
import app.configtab.ImageDeleteLauncher
import app.configtab.IsColorItemPredicate
import app.configtab.IsImageItemPredicate
import app.configtab.IsUnitPredicate
import app.configtab.IsUserImagePredicate
import app.configtab.MaskSelectionHandler
import app.configtab.NoOpAction
import app.configtab.PictureTabCreator
import app.configtab.TabLookup
import app.configtab.TabStepMapper
import app.configtab.UpdateImagesAction
import app.configtab.AddImageHolderMapper
import app.configtab.ColorHolderMapper
import app.configtab.ImageHolderMapper
import app.configtab.UserImageHolderMapper
import app.coroutine.scope.DispatcherProvider
import app.logback.LoggerWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import masks.AssetMaskConfig
import masks.ColorSource
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.databinding.ActivityConfigurationTabViewBinding
import userimages.UserImagesService

/** One tab of the widget configuration screen: step icons, the mask list and the alpha seek bar. */
class ConfigurationTabView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val logger: Logger = LoggerWrapper(LoggerFactory.getLogger("ConfigurationTab"))
    val scopeProvider: DispatcherProvider = App.instance.dispatchers
    val imageRepository: UserImagesService = App.instance.userImagesService
    /**
     * Holds ColorSource.DEFAULT_FOREGROUND until bind replaces the mask.
     */
    val currentState = TabState(ColorSource.DEFAULT_FOREGROUND)

    val firstTab: Boolean get() = id == R.id.page_one
    /**
     * Resolved on first read, so the lookup runs after init has inflated the layout.
     */
    val colorList: Int by lazy { TabLookup(this, 8)() as Int }
    /** Step icon colour: the tab colour for the shown step, white for the others. */
    val colorResolver: (Int) -> Int = { step -> if (step == currentState.step) colorList else TabLookup(this, 5)() as Int }
    val onItemSelected: (Int, ColorSource) -> Unit = MaskSelectionHandler(this)
    val onItemClick: () -> Int = { selectedRealPosition() }
    val onItemDelete: (Int, AssetMaskConfig) -> Unit = ImageDeleteLauncher(this)

    /**
     * Both defaults do nothing until bind or the activity sets a real callback.
     */
    var maskListener: (ColorSource) -> Unit = IgnoreMaskAction
    var addImageListener: () -> Unit = NoOpAction

    /**
     * Backing list of maskAdapter; refresh clears and refills it for each step.
     */
    private val items = AdapterList<Any>()
    val maskAdapter: ItemAdapter
    private val seekBar: SeekBar
    private val stepIcons: List<ImageView>
    private var imagesJob: Job? = null

    init {
        orientation = VERTICAL
        addView(ActivityConfigurationTabViewBinding.inflate(TabLookup(this, 6)() as android.view.LayoutInflater).root,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        seekBar = TabLookup(this, 0)() as SeekBar
        // The position in stepIcons is the step that icon selects: the first view looked up
        // selects step 0, the second step 1, the third step 2.
        stepIcons = listOf(2, 1, 3).map { TabLookup(this, it)() as ImageView }
        maskAdapter = ItemAdapter(
            items, listOf(
                ItemType(IsUnitPredicate(), R.layout.qr_configuration_add_image_holder, AddImageHolderMapper(AddImageTabCreator(this))),
                ItemType(IsColorItemPredicate(), R.layout.qr_configuration_color_holder, ColorHolderMapper(PictureTabCreator(this))),
                ItemType(IsImageItemPredicate(), R.layout.item_foreground_configuration, ImageHolderMapper(ColorTabCreator(this))),
                ItemType(IsUserImagePredicate(), R.layout.qr_configuration_image_holder, UserImageHolderMapper(GradientTabCreator(this))),
            )
        )
        (TabLookup(this, 9)() as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = maskAdapter
        }
        // A click changes only the shown step, not the selection, so selectedIndex is -1 on the
        // other steps.
        stepIcons.forEachIndexed { step, icon ->
            icon.setOnClickListener {
                currentState.setStep(step)
                refresh(true)
            }
        }
        // Matches the 0..100 alpha scale used for masks, for example the alpha of 100 given to
        // user images in bind.
        seekBar.max = 100
        val alphaHandler = AlphaChangeHandler(this)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser guard matters because onStateChanged sets progress in code; without
                // it, every refresh would call alphaHandler and fire maskListener again.
                if (fromUser) alphaHandler(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) = Unit
            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
    }

    /** Starts the tab on mask; listener gets every later change. */
    fun bind(mask: ColorSource, listener: (ColorSource) -> Unit) {
        currentState.mask = mask
        // Puts the user images, each at alpha 100, in front of the bundled pictures: two user
        // images plus four pictures give six entries, with the user images at indexes 0 and 1.
        currentState.masks[2] = imageRepository.images.value.map { AssetMaskConfig(it.uri, 100) } + currentState.masks[2]!!
        // Runs after the picture list is complete, so a saved user image can still be matched and
        // selected.
        currentState.selectMatching(mask)
        maskListener = listener
        refresh(true)
    }

    fun toRealPosition(index: Int): Int = TabStepMapper(this, 1)(index)

    fun fromRealPosition(position: Int): Int = TabStepMapper(this, 0)(position)

    /**
     * When nothing on the shown step is selected, -1 is returned as is and never passed through
     * toRealPosition.
     */
    fun selectedRealPosition(): Int = currentState.selectedIndex().let { if (it < 0) -1 else toRealPosition(it) }

    /** A newly picked mask keeps the current alpha. */
    fun onMaskChanged(mask: ColorSource) {
        // The old mask is passed through ItemCopyUpdater(mask), and the result then goes to the
        // listener, so the activity always sees the stored value.
        currentState.mask = ItemCopyUpdater(mask)(currentState.mask)
        maskListener(currentState.mask)
    }

    fun onAlphaChanged(alpha: Int) {
        // The same path as onMaskChanged, but only the alpha is replaced, via ColumnCountUpdater.
        currentState.mask = ColumnCountUpdater(alpha)(currentState.mask)
        maskListener(currentState.mask)
    }

    fun onAddImageClick() = addImageListener()

    /** Shows the list of the current step (step 2 starts with the add tile). */
    fun refresh(animate: Boolean) {
        val step = currentState.step
        items.reset()
        // On step 2 a Unit goes first, which IsUnitPredicate renders as the add-image tile, so
        // that list has one entry more than masks[2].
        items.addAll(if (step == 2) listOf(Unit) + currentState.masks[2]!! else currentState.masks[step]!!)
        // maxOf turns a selection of -1 into position 0, so the list scrolls to its start.
        if (animate) (TabLookup(this, 9)() as RecyclerView).scrollToPosition(maxOf(selectedRealPosition(), 0))
        onStateChanged(currentState.stateValue())
    }

    fun onStateChanged(state: TabState) {
        stepIcons.forEachIndexed { step, icon -> icon.setColorFilter(colorResolver(step)) }
        // A programmatic set, which the fromUser check in the listener ignores.
        seekBar.progress = state.mask.alpha
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val update = UpdateImagesAction(this)
        // Each attach starts a new collection, which runs until onDetachedFromWindow cancels it.
        imagesJob = scopeProvider.scope.launch { imageRepository.images.collect { update(it) } }
    }

    override fun onDetachedFromWindow() {
        // The job is cancelled before super, so the collector stops before the view is fully
        // detached.
        imagesJob?.cancel()
        super.onDetachedFromWindow()
    }
}
