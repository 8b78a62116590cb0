/*
 * Activity launched for one widget id. It loads any stored configuration, keeps the choice in
 * current (a code plus foreground and background masks), and redraws the preview and one card per
 * code whenever current changes. Two ConfigurationTabView pages edit the foreground and the
 * background, and a card click swaps the code. The codes load in a coroutine after the first
 * redraw, so the card list starts empty and fills on the second redraw. OK stores the
 * configuration, renders it and returns the id with RESULT_OK; any other exit keeps
 * RESULT_CANCELED.
 */
package ru.pritario.qr.presentation.widgetconstructor

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.adapter.AdapterList
import app.adapter.ItemAdapter
import app.adapter.ItemType
import app.billing.Polynomial
import app.billing2.CallbackHandler
import app.configtab.AddImageClickCoroutine
import app.configtab.ImageSelectedCoroutine
import app.configtab.QrConfigVO
import app.coroutine.scope.DispatcherProvider
import app.logback.LoggerWrapper
import app.ui.gallery.CardViewHolder
import app.widget.WidgetConfig
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import prirarix.PriraRixEntry
import ru.pritario.qr.App
import ru.pritario.qr.MainActivity
import ru.pritario.qr.R
import ru.pritario.qr.databinding.ActivityQrConfigurationBinding
import ru.pritario.qr.presentation.widgetconstructor.configuration.NonSwipedViewPager
import userimages.UserImagesService
import widget.QrWidgetRenderer

/** Configures one home-screen widget: the code, the QR and background masks; OK stores and draws it. */
class QrWidgetConfigurationActivity : AppCompatActivity() {
    @JvmField
    val logger: Logger = LoggerWrapper(LoggerFactory.getLogger("QrWidgetConfiguration"))
    val scope: DispatcherProvider = App.instance.dispatchers
    val imageRepository: UserImagesService = App.instance.userImagesService
    /**
     * Null until onCreate registers the picker.
     */
    var imagePicker: ActivityResultLauncher<String>? = null
    /**
     * A Lazy value rather than a delegate, so setupWithViewPager and the pager's getTabLayout
     * lambda share one lookup.
     */
    val tabLayout: Lazy<TabLayout> = lazy { findViewById<TabLayout>(R.id.tabs) }
    /**
     * Like the next field, only valid after setContentView has run in onCreate.
     */
    val qrTabView: ConfigurationTabView by lazy { findViewById<ConfigurationTabView>(R.id.page_one) }
    val backgroundTabView: ConfigurationTabView by lazy { findViewById<ConfigurationTabView>(R.id.page_second) }

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * Set in onCreate before the first redraw; every later change replaces it with a copy.
     */
    private lateinit var current: QrConfigVO
    /**
     * Filled once by the loading coroutine and then only read by redraw.
     */
    private val codes = mutableListOf<PriraRixEntry>()
    private val cards = AdapterList<QrConfigVO>()
    private val preview = Polynomial(8)

    fun getInfoImage(): View = findViewById(R.id.info)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Backing out leaves the widget unplaced.
        setResult(RESULT_CANCELED)
        // A missing intent or a missing extra both give INVALID_APPWIDGET_ID.
        appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // With no valid id the activity finishes before any view exists, so none of the lazy views
        // are ever touched.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        setContentView(ActivityQrConfigurationBinding.inflate(layoutInflater).root)
        // Registered during onCreate, as the Activity Result API requires this before the activity
        // starts.
        imagePicker = registerForActivityResult(ActivityResultContracts.GetContent(), CallbackHandler(this))

        // A widget that was never saved finds nothing here and starts from PriraRixEntry.EMPTY and
        // DEFAULT_CONFIG.
        val stored = App.instance.widgetStore.loadWidgets().find { it.id == appWidgetId }
        current = QrConfigVO(
            stored?.priraRix ?: PriraRixEntry.EMPTY,
            stored?.let { QrConfigVO.QrConfig(it.foreground, it.background) } ?: QrConfigVO.DEFAULT_CONFIG
        )

        findViewById<RecyclerView>(R.id.qr_recycler).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Only one item type: every entry is a QrConfigVO card.
            adapter = ItemAdapter(cards, listOf(ItemType({ it is QrConfigVO }, R.layout.activity_qr_configuration_row_image, {
                CardViewHolder(it, { item -> onCodeSelected(item) }, PagerQrSnackbar(this@QrWidgetConfigurationActivity))
            })))
        }

        val viewPager = findViewById<NonSwipedViewPager>(R.id.view_pager)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = 2
            override fun isViewFromObject(view: View, item: Any) = view === item
            // Returns page views that already exist in the layout and never adds them to the
            // container, which is why isViewFromObject compares by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                if (position == 0) qrTabView else backgroundTabView
            // Nothing is removed, so both pages and their state live as long as the activity.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = Unit
            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 0) R.string.tab_qr else R.string.tab_background)
        }
        tabLayout.value.setupWithViewPager(viewPager)
        viewPager.getTabLayout = { tabLayout.value }
        viewPager.setCurrentItem(0)

        // Each listener replaces only its own half of the config and reads current at call time,
        // so edits made on both tabs add up.
        qrTabView.bind(current.config.foreground) { setConfig(current.config.copy(foreground = it)) }
        backgroundTabView.bind(current.config.background) { setConfig(current.config.copy(background = it)) }
        // Both tabs share one add-image action, launched on the app scope.
        val addImage = { scope.scope.launch { AddImageClickCoroutine.addImageClick(this@QrWidgetConfigurationActivity) } }
        qrTabView.addImageListener = { addImage() }
        backgroundTabView.addImageListener = { addImage() }

        getInfoImage().setOnClickListener { DoubleInfoSnackbar(this)(current) }
        findViewById<View>(R.id.ok_button).setOnClickListener { save() }
        findViewById<View>(R.id.checkout_button).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java)
                .setData(Uri.Builder().scheme(packageName).authority("checkout").build()))
        }

        // The first draw uses the stored or default code while the code list is still empty.
        redraw()
        scope.scope.launch {
            codes.addAll(App.instance.qrRepository.getAllQr())
            // The stored code as saved now; a widget without a stored code starts on the first one.
            (codes.find { it.id == current.priraRix.id } ?: codes.firstOrNull()?.takeIf { stored == null })
                ?.let { current = current.copy(priraRix = it) }
            // If the lookup finds nothing and a stored widget exists, current keeps its stored
            // code; this redraw also fills the cards.
            redraw()
        }
    }

    /** A picked image from the picker (CallbackHandler). */
    fun onImagePicked(uri: Uri) {
        scope.scope.launch { ImageSelectedCoroutine.imageSelected(this@QrWidgetConfigurationActivity, uri) }
    }

    private fun onCodeSelected(item: QrConfigVO) {
        // Keeps the current masks and swaps only the code.
        current = current.copy(priraRix = item.priraRix)
        redraw()
    }

    private fun setConfig(config: QrConfigVO.QrConfig) {
        current = current.copy(config = config)
        redraw()
    }

    private fun redraw() {
        preview.setQrImage(findViewById<ImageView>(R.id.qr_image), current.priraRix.body, current.config)
        // All cards are rebuilt, each pairing one code with the current masks, so they preview the
        // chosen colours.
        cards.reset()
        cards.addAll(codes.map { QrConfigVO(it, current.config) })
    }

    private fun save() {
        val config = WidgetConfig(appWidgetId, current.priraRix, current.config.foreground, current.config.background)
        // The configuration is stored before rendering, so the stored record and the drawn widget
        // match.
        App.instance.widgetStore.upsertWidget(config)
        // Draws the widget now, so it shows the chosen code as soon as it is placed.
        QrWidgetRenderer(this, config).render()
        // Returning RESULT_OK together with the widget id is what lets the host keep the widget.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
        finish()
    }
}
