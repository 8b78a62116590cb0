/*
 * Runs the main screen: saved QR entries appear in a horizontal snapping carousel, and the entry
 * at the snap centre is bound to the name, text and link views below it. Entries from the
 * repository flow reach the screen through the qrEntries LiveData and ListObserver. A bottom sheet
 * shows a two-column catalog; picking an item there calls showQr and saves that entry as the
 * preferred id. Billing sku states decide whether the premium button shows and what colour the
 * create fab has. Actions from the expandable fab go through safeInAction, which collapses an open
 * sheet first and runs the action only once the sheet is down.
 */
package app.main

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.AdapterList
import app.adapter.ItemAdapter
import app.adapter.ItemType
import ui.BackHandler
import ui.BindingFragment
import app.billing2.CallbackHandler
import app.billing2.SkuId
import prirarix.PriraRixEntry
import app.click.setDebouncedClickListener
import app.billing.hide
import app.billing.pushScreens
import app.billing.show
import app.qr.ui.QrImageViewHolder
import app.velsavia.QrScanFragment
import app.logback.LoggerWrapper
import navigation.Navigator
import app.prefs.PreferenceStore
import app.snap.CenterSnapHelper
import app.snap.SnapScrollListener
import app.toast.ToastHelper
import app.viewbinding.ViewBindingProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.math.floor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ru.pritario.qr.App
import ru.pritario.qr.BuildConfig
import ru.pritario.qr.R
import ru.pritario.qr.databinding.FragmentMainBinding
import ru.pritario.qr.presentation.Screens

class MainFragment : BindingFragment(R.layout.fragment_main, MainScreenTracking.screenId), BackHandler {

    val binding by ViewBindingProperty(FragmentMainBinding::class.java, this)
    /**
     * Set only by bindQr. While it is null, the premium and qrOpen clicks do nothing.
     */
    var currentQr: PriraRixEntry? = null
    var sheetController: MainSheetController? = null
    /**
     * One helper instance is attached to the recycler and also handed to SnapScrollListener, so
     * the reported positions come from the same snap logic that aligns the items.
     */
    val snapHelper = CenterSnapHelper(0.25)

    val logger: Logger = LoggerWrapper(LoggerFactory.getLogger("MainF"))

    /**
     * Index into qrList of the snapped item. The sheet controller reads it through a lambda, and
     * showQr compares against it to decide whether it needs to scroll.
     */
    var currentPosition = 0

    val priraRixService = App.instance.qrRepository
    val recognitionService = App.instance.recognitionService
    val billingStore = App.instance.billing

    val router: Navigator = App.instance.router

    val prefs by lazy { PreferenceStore(requireContext(), "PREFS") }
    lateinit var imagePicker: ActivityResultLauncher<String>

    val dispatchers by lazy { App.instance.dispatchers }

    val qrList = AdapterList<PriraRixEntry>()

    /**
     * asLiveData collects the billing flow only while the LiveData has an active observer, using
     * the Default dispatcher and its own SupervisorJob.
     */
    val skuStates = billingStore.skuStates.asLiveData(Dispatchers.Default + SupervisorJob())

    val qrEntries = priraRixService.getQrFlow().asLiveData(Dispatchers.Default + SupervisorJob())

    // Resizes the main fab while the bottom sheet slides
    val fabScale: (Float) -> Unit = { value ->
        val fabMin = floor((Resources.getSystem().displayMetrics.density * 32f).toDouble()).toInt().toFloat()
        val size = floor((Resources.getSystem().displayMetrics.density * 24f).toDouble()).toInt() * value + fabMin
        FabStyleUpdater(size, value, this).invoke(binding.collectionFab.binding.fabMain)
    }

    /**
     * Registers every listener and observer. sheetController is assigned near the end, so scroll
     * events that arrive earlier skip the sheet refresh through the null-safe call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cameraSelector.setDebouncedClickListener {
            launchCameraScan()
        }
        binding.galleryActionPanel.setDebouncedClickListener {
            launchGalleryScan()
        }
        binding.qrScan.setDebouncedClickListener {
            dispatchers.scope.launch { velsaViaCoroutine(this@MainFragment) }
        }
        binding.premium.setDebouncedClickListener {
            currentQr?.let { router.pushScreens(Screens.EvneRel()) }
        }
        binding.menu.setDebouncedClickListener { showMenu(it) }
        // Starts a repository load on the shared scope. The returned value is not used here.
        dispatchers.scope.launch { priraRixService.getAllQr() }
        binding.qrOpen.setDebouncedClickListener {
            currentQr?.let { router.pushScreens(Screens.QrCodeDetail(it.id)) }
        }
        // The logo long-click is wired only when BUILD_TYPE is "debug".
        if (BuildConfig.BUILD_TYPE == "debug") {
            binding.logo.setOnLongClickListener(LongClickListener(this))
        }

        binding.qrRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(binding.qrRecycler)
        // getOrNull skips binding when the index is outside qrList, but currentPosition is still
        // updated. The sheet grid is then fully redrawn, since it reads the current position
        // through the lambda.
        val positionChanged: (Int) -> Unit = { current ->
            qrList.getOrNull(current)?.let { bindQr(it) }
            currentPosition = current
            sheetController?.binding?.recycler?.adapter?.notifyDataSetChanged()
        }

        binding.qrRecycler.addOnScrollListener(SnapScrollListener(snapHelper, positionChanged))

        // This is null when the fragment has no arguments, and -1 when the arguments lack
        // "arg_widget".
        val widgetId = arguments?.getLong("arg_widget", -1L)
        qrEntries.observe(viewLifecycleOwner, ListObserver(this, widgetId))
        binding.qrRecycler.adapter = ItemAdapter(
            qrList, listOf(
                ItemType({ it is PriraRixEntry }, R.layout.fragment_main_row_qr_image, {
                    QrImageViewHolder(it, QrNoOpAction)
                })
            )
        )

        // Night mode is read from the uiMode mask. The switcher is checked for the light theme and
        // unchecked for the dark theme.
        val isDarkTheme = (requireContext().resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        binding.modeSwitcher.setChecked(!isDarkTheme, true)
        // Tapping anywhere on the root view collapses the collection fab if it is expanded.
        view.setDebouncedClickListener {
            if (binding.collectionFab.expanded)  {
                binding.collectionFab.collapse()
            }
        }
        // The same callback class serves two sources: 0 is used here for the theme switcher, and 1
        // is used for the image picker further down.
        binding.modeSwitcher.setOnCheckedChangeListener(ImageResultCallback(this, 0))
        // The position is passed as a supplier, so the controller always reads the current value
        // at call time and never a copy.
        val controller = MainSheetController(
            binding.bottomSheet, requireContext(), viewLifecycleOwner,
            { currentPosition },
            {
                showQr(it, true)
                priraRixService.setPreferredId(it.id)
            },
            fabScale
        )
        // The behavior is stored on the controller so that isNotCollapsed, onHidden and the
        // collapse calls in this fragment all act on this sheet.
        val behavior = BottomSheetBehavior.from<LinearLayout>(controller.binding.container)
        controller.sheet = behavior
        behavior.addBottomSheetCallback(SheetCallback(controller))
        controller.binding.recycler.run {
            // GAP_HANDLING_NONE stops the staggered grid from moving items between the two columns
            // to fill gaps.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            adapter = ItemAdapter(
                controller.qrCache,
                listOf(
                    ItemType(
                        IsQrItemPredicate,
                        R.layout.row_qr_catalog,
                        ViewToQrMapper(CreateQrSheetFactory(controller, this, behavior))
                    )
                )
            )
        }
        // This observer is bound to the lifecycle owner that was given to the controller, which is
        // this fragment's viewLifecycleOwner.
        controller.qrList.observe(controller.lifecycleOwner, MultiObserver(controller))
        sheetController = controller
        // Collapses an open sheet first and runs the action once it is down
        val safeInAction: (() -> Unit) -> Unit = { action ->
            if (sheetController?.isNotCollapsed() == true)  {
                // The action is parked in onHidden and the sheet is told to collapse.
                // SheetCallback is wired to the same controller.
                sheetController?.let {
                    it.onHidden = action
                    it.sheet?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else {
                action.invoke()
            }
        }

        // Starts the fab at its minimum size. For example, at density 2.75 fabMin is floor(88) =
        // 88 px, so a value of 0 gives 88 px and a value of 1 gives 66 + 88 = 154 px.
        fabScale.invoke(0F)
        binding.collectionFab.onCreateClick = {
            safeInAction(ClickCreateOrCheckout(this))
        }
        binding.collectionFab.onCameraClick = {
            safeInAction(RequestScanAction(this))
        }
        binding.collectionFab.onGalleryClick = {
            safeInAction(RequestScanFromImageAction(this))
        }

        // The listener is tied to this fragment's lifecycle, and the scan result is routed through
        // CallbackHandler into ScanResultHandler.
        parentFragmentManager.setFragmentResultListener(QrScanFragment.SCAN_RESULT_KEY, this, CallbackHandler(ScanResultHandler(this)))

        // The launcher is lateinit, so reading imagePicker before onViewCreated reaches this line
        // throws UninitializedPropertyAccessException.
        imagePicker = registerForActivityResult(ActivityResultContracts.GetContent(), ImageResultCallback(this, 1))
        skuStates.observe(viewLifecycleOwner, MultiObserver(this))
    }

    /**
     * requireContext throws if the fragment is no longer attached when a failing coroutine reports
     * its error.
     */
    val errorHandler = CoroutineExceptionHandler { _, _ ->
        ToastHelper.show(requireContext(), R.string.error_find_qr)
    }

    private fun showMenu(view: View) {
        PopupMenu(requireContext(), view).apply {
            inflate(R.menu.menu_main_fragment)
            // setForceShowIcon exists only from API 29 (Q) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceShowIcon(true)
            }

            setOnMenuItemClickListener(MenuClickListener(this@MainFragment))

            // The debug item is hidden in every build type except "debug".
            menu.findItem(R.id.debug).isVisible = BuildConfig.BUILD_TYPE == "debug"
        }.show()
    }

    /**
     * Returns true and collapses the sheet when it was open. onHidden is cleared first, so any
     * action parked by safeInAction does not run on a back press. Returns false when there is no
     * controller or the sheet is already collapsed.
     */
    override fun handleBack() = sheetController?.run {
        isNotCollapsed().also { itWas ->
            if (itWas) {
                onHidden = {}
                sheet?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    } ?: false

    /**
     * A URL body goes to the link view, which opens an ACTION_VIEW intent. Any other body goes to
     * the text view, which shows it in a dialog. Each bind replaces the click listener that the
     * previous entry set.
     */
    fun bindQr(entry: PriraRixEntry) {
        currentQr = entry
        binding.qrName.run {
            text = entry.name
            isVisible = entry.name.isNotEmpty()
        }
        if (entry.isUrl()) {
            binding.qrText.hide()
            binding.qrLink.run {
                show()
                text = entry.body
                setDebouncedClickListener {
                    val context = requireContext()
                    val url = entry.body
                    if (!TextUtils.isEmpty(url)) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // NEW_TASK lets the link open as its own task in whatever app handles it.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // If startActivity throws, for example ActivityNotFoundException, the
                        // exception is swallowed and the tap does nothing.
                        try {
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            // no app can open the link
                        }
                    }
                }
            }
        } else {
            binding.qrLink.hide()
            binding.qrText.run {
                show()
                text = entry.body
                setDebouncedClickListener {
                    AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Dialog)
                        .setMessage(entry.body)
                        .show()
                }
            }
        }

    }

    fun updatePremiumAndFab() {
        // The menu is hidden only in scan mode (setScanMode sets it to !b), so this flag is true
        // exactly while scan mode is on.
        val emptyVisible = binding.menu.isVisible == false

        val premiumSku = skuStates.value?.firstOrNull { it.skuId is SkuId.PremiumSku }
        // When the premium sku reports isOpen, the premium button hides and the fab uses
        // colorPrimary. When there are no sku states yet, or no premium sku, the button shows
        // outside scan mode and the fab uses the accent colour.
        val isNotPro = premiumSku?.isOpen == true

        binding.premium.isVisible = !emptyVisible && !isNotPro

        val createFab = binding.collectionFab.binding.createFab
        val color = if (isNotPro) {
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        } else {
            getAccentColor()
        }
        createFab.backgroundTintList = ColorStateList.valueOf(color)
    }

    /**
     * true switches to the empty/scan layout (message, logo, action panel). false switches to the
     * carousel, menu, bottom panel and sheet container.
     */
    fun setScanMode(b: Boolean) {
        binding.scanMessage.isVisible = b
        binding.logo.isVisible = b
        binding.emptyActionPanel.isVisible = b

        binding.bottomPanel.isVisible = !b
        binding.qrRecycler.isVisible = !b
        binding.menu.isVisible = !b
        binding.qrScan.isVisible = !b
        binding.bottomSheetContainer.isVisible = !b
        updatePremiumAndFab()
    }

    /**
     * Binds the entry and leaves scan mode, then scrolls the carousel to the entry's index in
     * qrList. For example, with ids [5, 7, 9], currentPosition 0 and entry id 9, the position is
     * 2, so currentPosition becomes 2 and the carousel scrolls there.
     */
    fun showQr(entry: PriraRixEntry, animated: Boolean) {
        logger.trace("showQr ${entry.body}")
        bindQr(entry)
        setScanMode(false)
        val current: Int? = entry.id.let { id ->
            val position = qrList.indexOfFirst { it.id == id }
            logger.trace("scrolToCurrentPosition $position and current=$currentPosition")
            // Already on this item, so no scroll call is made, and only the delayed ScrollRunnable
            // is posted.
            if (position == currentPosition) {
                binding.qrRecycler.postDelayed(ScrollRunnable(this, position), 200L)
                null
            } else {
                position
            }
        }
        current?.let {
            currentPosition = it
            logger.trace("scrolToPosition $it")
            if (animated) {
                binding.qrRecycler.smoothScrollToPosition(it)
            } else {
                binding.qrRecycler.scrollToPosition(it)
            }
            // The runnable is posted 200 ms later, after the scroll call above has been issued.
            binding.qrRecycler.postDelayed(ScrollRunnable(this, it), 200L)
        }
    }

    fun getAccentColor() =
        ContextCompat.getColor(requireContext(), R.color.colorAccent)

    // Sends to the pro checkout once the free catalog limit is reached
    fun checkCatalogThenRun(action: () -> Unit) {

        // Reads the flow's current list without suspending. With 2 or more saved entries and
        // premium not open, the checkout action runs instead; for example, 1 entry runs the given
        // action and 2 entries without premium open checkout.
        val limit = if (priraRixService.getQrFlow().value.size >= 2 && !billingStore.isSkuOpen(SkuId.PremiumSku.PREMIUM)) {
            EvneRelAction(this)
        } else {
            action
        }
        limit.invoke()
    }

    fun launchCameraScan() {
        // Camera scanning runs in scanCoroutine on the shared dispatcher scope, with this fragment
        // passed in.
        dispatchers.scope.launch { scanCoroutine(this@MainFragment) }
    }

    fun launchGalleryScan() {
        dispatchers.scope.launch { scanFromImageCoroutine(this@MainFragment) }
    }

    /**
     * The arguments are passed as content first and then name, the reverse of this method's
     * parameter order.
     */
    fun saveQr(name: String, content: String) {
        dispatchers.scope.launch { saveAndOpenQr(content, name, this@MainFragment) }
    }

    companion object
}
