/*
 * A debug bottom sheet that shows the number of stored widget configs and several renderings of
 * the current time. Its buttons start the widget workers, send a test notification, save a sample
 * QR link, store a picked image and show the last stored image. The view lookups are lazy and call
 * requireView, so they only work once the view is created. onViewCreated therefore fills the
 * layout, clears the button container, registers the image picker and then appends the debug
 * buttons in order.
 */
package debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.logback.LoggerWrapper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.pritario.qr.App
import ru.pritario.qr.R
import ui.ActionClickListener

class DebugFragment : BottomSheetDialogFragment() {

    /**
     * These services come from the application singleton when the fragment is constructed.
     */
    val linkRepository = App.instance.qrRepository

    val configRepository = App.instance.widgetStore

    val imageRepository = App.instance.userImagesService

    /**
     * Stays null until onViewCreated registers the picker; the saveImage button reaches it through
     * a safe call.
     */
    var imagePickerLauncher: ActivityResultLauncher<String>? = null

    val scopeProvider = App.instance.dispatchers

    /**
     * Each lookup runs on first access and its view is then kept for the life of this fragment
     * instance.
     */
    val infoText by lazy { requireView().findViewById<TextView>(R.id.info) }
    val infoDate by lazy { requireView().findViewById<TextView>(R.id.infoDate) }
    val testImage by lazy { requireView().findViewById<ImageView>(R.id.test_image) }

    val buttonsContainer by lazy { requireView().findViewById<ViewGroup>(R.id.buttons_container) }

    val logger = LoggerWrapper(LoggerFactory.getLogger(this::class.java.simpleName))

    /**
     * Buttons are appended to the container in call order, so their on-screen order matches the
     * order of the calls below.
     */
    fun addDebugButton(
        text: String,
        action: () -> Unit,
    ) {
        val button = Button(requireContext())
        button.text = text
        button.setOnClickListener(ActionClickListener(action))
        buttonsContainer.addView(button)
    }

    /**
     * Counts the widgets by loading all of them, for example "configs: 3" when three are stored.
     */
    fun describeConfigs(): String = "configs: ${configRepository.loadWidgets().size}"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_debug, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        infoText.text = describeConfigs()

        // Clears the container before the buttons below are appended, so only this pass's buttons
        // remain.
        buttonsContainer.removeAllViews()

        view.findViewById<View>(R.id.update_widgets).setOnClickListener { _ ->
            WidgetUpdateWorker.start(requireContext())
            // Shown as a screen, so it leaves through the router, which shows the main screen again.
            App.instance.router.pop()
        }
        view.findViewById<View>(R.id.actualize_configs).setOnClickListener { _ ->
            WidgetStateSyncWorker.start(requireContext())
            App.instance.router.pop()
        }

        view.findViewById<View>(R.id.test).setOnClickListener {
            sendNotification(
                context = requireContext(),
                ticketId = "Test",
                type = NotificationType.TEST,
                message = "Test Notification Local Message",
                metaInfo = """{"key": "Value"} {"key2": "Value2"}""",
            )
        }

        addDebugButton("SaveTestQr") {
            // Runs on the shared scope, not on one tied to this fragment, so the save can continue
            // after the sheet closes.
            scopeProvider.scope.launch { linkRepository.saveQr("https://short.example/qr_app_market") }
        }

        // A null uri, as when the picker is cancelled, saves nothing.
        imagePickerLauncher =
            registerForActivityResult(
                ActivityResultContracts.GetContent(),
            ) { uri ->
                uri?.let { scopeProvider.scope.launch { imageRepository.saveImage(it) } }
            }

        addDebugButton("saveImage") {
            scopeProvider.scope.launch {
                imagePickerLauncher?.launch("image/*")
            }
        }

        addDebugButton("getAllImage") {
            scopeProvider.scope.launch {
                val images = imageRepository.getAllImages()

                // Logs the URIs, one per line.
                logger.trace(
                    images
                        .joinToString(
                            separator = "\n",
                            transform = { it.uri.toString() },
                        ),
                )

                // With no stored image the test image is cleared.
                testImage.setImageURI(images.lastOrNull()?.uri)
            }
        }

        // The Z pattern writes the offset as "+0000", so every value from this formatter ends in
        // that suffix.
        val format =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ",
                Locale.US,
            )

        format.timeZone = TimeZone.getTimeZone("UTC")

        val utcString = format.format(Date())

        val localFormat =
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ssZ",
                Locale.US,
            ).also { it.timeZone = TimeZone.getTimeZone("UTC") }

        // Parsing stops after the "+0000" the formatter wrote and ignores the appended "+00:00".
        // The result is the current instant truncated to whole seconds.
        val localDate = localFormat.parse("$utcString+00:00")!!

        val localMillis = localDate.time

        val nowExpectedUtc = format.format(Date())
        // Without an explicit zone, this formatter and the next two use the device's default time
        // zone and locale.
        val nextExpectedUtc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(localMillis))
        // This gives the day of month, the weekday and the time, with no year.
        val nextExpectedLocal = SimpleDateFormat("dd E HH:mm").format(Date(localMillis))
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date(System.currentTimeMillis()))

        infoDate.text =
            "$now\n$nowExpectedUtc\n$nextExpectedUtc\n$nextExpectedLocal"
    }
}
