/*
 * A screen for one stored QR entry, loaded either from the collection repository or from the
 * history repository. It can show the entry read-only or let the user edit it. onViewCreated reads
 * the arguments to choose one of three paths: create (edit mode on PriraRixEntry.EMPTY), load from
 * qrRepository, or load from historyRepository. Each loaded or saved entry goes through
 * showQrDetails, which sets currentQr and, through bindQr, loadedQr. The share, copy, browser,
 * save and delete actions read those two fields. A flow on the body editor re-renders the QR
 * preview while the user types, and handleBack turns back presses in edit mode into a return to
 * view mode.
 */
package app.velsavia

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import reactivecircus.flowbinding.android.widget.textChanges
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.databinding.FragmentQrCodeDetailBinding
import app.billing.back
import app.billing.hide
import app.billing.show
import app.billing.tintDrawable
import app.click.setDebouncedClickListener
import app.flow.mapFlow
import ui.BackHandler
import ui.BindingFragment
import ui.ToolbarController
import app.toast.ToastHelper
import app.transform.ViewBindingProperty
import app.ui.setStatusBarColor
import prirarix.PriraRixEntry
import java.util.EnumMap
import kotlin.math.floor

class QrCodeDetailFragment : BindingFragment(R.layout.fragment_qr_code_detail, QrScreens.detailScreen),
    BackHandler {

    companion object {
        private const val ARG_QR_ID = "arg_qr_id"
        private const val ARG_QR_HISTORY_ID = "arg_qr_history_id"
        /**
         * Sentinel id passed to newInstance for create mode. It differs from -1L, which
         * onViewCreated treats as "no id given".
         */
        private const val QR_ID_NOT_INITIALIZED = -100L

        /**
         * Both ids are always stored. Pass -1L as the one that does not apply, for example
         * newInstance(42, -1) to open collection entry 42 or newInstance(-1, 7) to open history
         * entry 7.
         */
        fun newInstance(id: Long, historyId: Long) = QrCodeDetailFragment().apply {
            arguments = bundleOf(ARG_QR_ID to id, ARG_QR_HISTORY_ID to historyId)
        }
    }

    private val binding by ViewBindingProperty(FragmentQrCodeDetailBinding::class.java, this)
    private val logger = LoggerFactory.getLogger(javaClass.simpleName)
    private var currentQr: PriraRixEntry? = null
    private var loadedQr: PriraRixEntry? = null
    private val historyRepository = App.instance.historyRepository
    private val billing = App.instance.billing
    private val qrRepository = App.instance.qrRepository
    private val dispatchers by lazy { App.instance.dispatchers }
    private val router = App.instance.router
    private val menuRes = R.menu.menu_fragment_qr_code_detail
    /**
     * True when the history id differs from -1L. With no arguments at all the id is null, and null
     * != -1L, so this also yields true.
     */
    private val isHistoryRequest by lazy {
        val id = arguments?.getLong(ARG_QR_HISTORY_ID, -1L)
        id != -1L
    }

    override fun handleBack(): Boolean {
        // The visibility of the edit container is the only marker of edit mode.
        val isEditMode = binding.containerContentEdit.isVisible

        // Returning true consumes the back press. The shown entry is re-bound, so unsaved text in
        // the editors is replaced. In create mode the press falls through and leaves the screen.
        return if (isEditMode && !isCreateMode()) { // Check for createMode here
            showViewMode()
            currentQr?.let(::showQrDetails)
            true
        } else {
            false
        }
    }

    override fun getMenuResId() = menuRes

    private fun isCreateMode(): Boolean {
        // The id is read untyped so a value of another class fails with a clear message. The
        // sentinel comparison then decides, for example -100 yields true and 42 yields false.
        val value = arguments?.get(ARG_QR_ID)
        if (value != null && value !is Long) {
            throw ClassCastException("Property arg_qr_id has different class type")
        }
        return value as Long == QR_ID_NOT_INITIALIZED
    }

    private fun setupUi(): Unit = with(binding) {
        (titleProvider() as ToolbarController).toolbar?.apply {
            ViewCompat.setElevation(this, 0f)
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
            setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            navigationIcon?.tintDrawable(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )

            menu?.let { m ->
                for (i in 0 until m.size()) {
                    val menuItem = menu?.getItem(i)
                    menuItem?.icon?.let { menuItemIcon ->
                        menuItemIcon.tintDrawable(ContextCompat.getColor(context, R.color.white))
                    }
                }
            }

            overflowIcon?.tintDrawable(ContextCompat.getColor(context, R.color.white))
            menu?.findItem(R.id.delete)?.isVisible = !isHistoryRequest
            menu?.findItem(R.id.edit)?.isVisible = !isHistoryRequest
            ViewCompat.setElevation(this, 0f)
        }
        nameEdit.setOnFocusChangeListener { _, _ -> }
        bodyEdit.setOnFocusChangeListener { _, _ -> }
        done.setDebouncedClickListener { _ ->
            save()
        }
        // Only history entries offer copying into the collection.
        saveToCollection.isVisible = isHistoryRequest
        saveToCollection.setDebouncedClickListener { _ ->
            saveCurrentQrToCollection()
        }
        actionShare.setDebouncedClickListener { _ ->
            shareCurrentQr()
        }
        actionCopy.setDebouncedClickListener { _ ->
            copyCurrentQrToClipboard()
        }
        actionBrowser.setDebouncedClickListener { _ ->
            openUrl()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit -> {
                showEditMode()
                true
            }

            R.id.delete -> {
                deleteCurrentQr()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Restores the menu items hidden by showEditMode and swaps the edit container back for the
     * read-only one.
     */
    private fun showViewMode() {
        (titleProvider() as ToolbarController).toolbar?.apply {
            menu?.findItem(R.id.edit)?.isVisible = !isHistoryRequest
            menu?.findItem(R.id.delete)?.isVisible = !isHistoryRequest
        }
        binding.done.hide()
        binding.actionPanel.show()
        binding.containerContent.show()
        binding.containerContentEdit.hide()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume rather than once, so the status bar is blue again whenever the
        // screen returns to the foreground.
        requireActivity().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.blue))
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The done button is enabled on every change before the debounce, so it reacts at once to
        // an empty body. Encoding only runs after 300 ms without typing.
        binding.bodyEdit
            .textChanges()
            .mapFlow(CharSequence::toString)
            .onEach { currentText ->
                binding.done.isEnabled = currentText.isNotEmpty()
            }
            .debounce(300)
            .onEach { codeText ->
                val widthDp = 90f
                // Converts 90dp to pixels with the system density, for example 90 × 2.75 = 247.5,
                // floored to 247.
                val widthPx = floor(widthDp * Resources.getSystem().displayMetrics.density).toInt()
                val widthDark = widthPx
                val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
                hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
                // A zero margin leaves no quiet zone around the code in the bitmap.
                hints[EncodeHintType.MARGIN] = 0

                val bitmap =
                    try {
                        val bitMatrix = MultiFormatWriter().encode(
                            codeText, BarcodeFormat.QR_CODE,
                            widthDark,
                            widthDark,
                            hints
                        )
                        // The pixel buffer is sized from the returned matrix rather than from
                        // widthPx, since the writer may return a different size.
                        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
                        for (y in 0 until bitMatrix.height) {
                            val offset = y * bitMatrix.width
                            for (x in 0 until bitMatrix.width) {
                                // Row-major layout: with width 247, module (5, 2) lands at index 2
                                // × 247 + 5 = 499. Unset modules are transparent so the view
                                // background shows through.
                                pixels[offset + x] =
                                    if (bitMatrix[x, y]) Color.BLACK else Color.TRANSPARENT
                            }
                        }
                        Bitmap.createBitmap(
                            bitMatrix.width,
                            bitMatrix.height,
                            Bitmap.Config.ARGB_8888
                        ).apply {
                            // The stride equals the matrix width because rows are packed without
                            // padding.
                            setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
                        }
                    } catch (e: Exception) { // also WriterException: body too long for a QR code
                        null
                    }
                // A null bitmap clears the image when encoding fails.
                binding.qrImage.setImageBitmap(bitmap)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        (titleProvider() as ToolbarController).initToolbar()
        (titleProvider() as ToolbarController).setupNavigation()
        setupUi()

        // A collection id takes precedence over a history id. When neither is present, an error
        // toast is shown and the screen closes.
        val qrId = arguments?.getLong(ARG_QR_ID, -1L) ?: -1L

        if (qrId != -1L) {
            if (isCreateMode()) {
                showQrDetails(PriraRixEntry.EMPTY)
                showEditMode()
            } else {
                dispatchers.scope().launch { loadQr(qrId) }
            }
        } else {
            val historyQrId = arguments?.getLong(ARG_QR_HISTORY_ID, -1L) ?: -1L
            if (historyQrId != -1L) {
                dispatchers.scope().launch { loadHistoryQr(historyQrId) }
            } else {
                ToastHelper.show(requireContext(), R.string.action_error)
                router.back()
            }
        }
    }

    private suspend fun loadQr(id: Long) {
        // A missing entry leaves the screen without content and without an error.
        val qr = qrRepository.findQrById(id) ?: return
        showQrDetails(qr)
    }

    private suspend fun loadHistoryQr(id: Long) {
        val qr = historyRepository.findQrById(id) ?: return
        showQrDetails(qr)
    }

    private fun deleteCurrentQr() {
        dispatchers.scope().launch {
            // With no entry shown nothing is deleted, but the screen still closes. Deletion only
            // targets qrRepository, because the delete item is hidden for history entries.
            currentQr?.let { qrRepository.deleteById(it.id) }
            router.back()
        }
    }

    private fun save() {
        // The editor text is read before the coroutine starts, so the values saved are those
        // present at the tap.
        val body = binding.bodyEdit.text.toString()
        val name = binding.nameEdit.text.toString()
        dispatchers.scope().launch {
            // In create mode currentQr is PriraRixEntry.EMPTY. The entry returned by the
            // repository becomes the shown one, and the screen switches to view mode.
            val saved = qrRepository.save(currentQr, body, name)
            showViewMode()
            showQrDetails(saved)
        }
    }

    private fun saveCurrentQrToCollection() {
        val qr = currentQr ?: return
        dispatchers.scope().launch {
            // Only the body is copied into the collection; the name is not passed.
            qrRepository.saveQr(qr.body)
        }
    }

    private fun shareCurrentQr() {
        // Share and copy use loadedQr, the entry last bound by bindQr. Empty or whitespace-only
        // bodies are ignored.
        val qr = loadedQr ?: return
        val shareText = qr.body

        if (shareText.isBlank()) {
            return
        }

        qrRepository.shareQrCode(requireContext(), qr)
    }

    private fun copyCurrentQrToClipboard() {
        val qr = loadedQr ?: return
        val qrText = qr.body

        if (qrText.isBlank()) {
            return
        }

        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "qr_link" is the clip label; the copied text is the raw body.
        clipboard.setPrimaryClip(ClipData.newPlainText("qr_link", qrText))
        ToastHelper.show(requireContext(), R.string.toast_copied)
    }

    private fun openUrl() {
        // Tries to open the body as a URI in another app. Failures such as no app handling the URI
        // are swallowed without feedback.
        currentQr?.let { qr ->
            val url = qr.body
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Hides the edit and delete items while editing, so onOptionsItemSelected cannot start a
     * second edit or delete mid-edit.
     */
    private fun showEditMode() {
        (titleProvider() as ToolbarController).toolbar?.apply {
            menu?.findItem(R.id.edit)?.isVisible = false
            menu?.findItem(R.id.delete)?.isVisible = false
        }
        binding.done.show()
        binding.actionPanel.hide()
        binding.containerContent.hide()
        binding.containerContentEdit.show()
        // The keyboard opens on its own only for an entry with an empty body, such as
        // PriraRixEntry.EMPTY in create mode.
        if (loadedQr?.body?.isEmpty() == true) {
            binding.bodyEdit.run {
                requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun bindQr(qr: PriraRixEntry) {
        // Setting the editor text also feeds the body editor's change flow, which renders the same
        // preview again after its debounce.
        loadedQr = qr
        binding.bodyEdit.setText(qr.body)
        binding.nameEdit.setText(qr.name)

        // Renders the body as a 90dp QR code; unencodable text leaves the image empty
        val widthPx = floor(90f * Resources.getSystem().displayMetrics.density).toInt()
        val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hints[EncodeHintType.MARGIN] = 0

        val bitmap =
            try {
                val bitMatrix = MultiFormatWriter().encode(
                    qr.body, BarcodeFormat.QR_CODE,
                    widthPx,
                    widthPx,
                    hints
                )
                val pixels = IntArray(bitMatrix.width * bitMatrix.height)
                for (y in 0 until bitMatrix.height) {
                    val offset = y * bitMatrix.width
                    for (x in 0 until bitMatrix.width) {
                        pixels[offset + x] =
                            if (bitMatrix[x, y]) Color.BLACK else Color.TRANSPARENT
                    }
                }
                Bitmap.createBitmap(
                    bitMatrix.width,
                    bitMatrix.height,
                    Bitmap.Config.ARGB_8888
                ).apply {
                    setPixels(pixels, 0, bitMatrix.width, 0, 0, bitMatrix.width, bitMatrix.height)
                }
            } catch (e: Exception) { // also WriterException: body too long for a QR code
                null
            }
        binding.qrImage.setImageBitmap(bitmap)
    }

    private fun showQrDetails(qr: PriraRixEntry) {
        // currentQr is set before bindQr assigns loadedQr, so both fields refer to the same entry
        // once this returns.
        this.currentQr = qr
        bindQr(qr)
        (titleProvider() as ToolbarController).setTitle(qr.type())
        binding.name.text = qr.name
        // The name row is hidden for an empty name, as with PriraRixEntry.EMPTY.
        binding.name.isVisible = qr.name.isNotEmpty()
        if (qr.isUrl()) {
            binding.bodyText.hide()
            binding.bodyLink.show()
            binding.bodyLink.text = qr.body
            // The listener captures the qr bound here. Showing another entry replaces it, because
            // each call sets a new listener.
            binding.bodyLink.setDebouncedClickListener {
                val context = requireContext()
                val url = qr.body
                if (!TextUtils.isEmpty(url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        // Started from the context with FLAG_ACTIVITY_NEW_TASK. As in openUrl, a
                        // failure to launch is ignored.
                        context.startActivity(intent)
                    } catch (ignored: Exception) {
                    }
                }
            }
        } else {
            binding.bodyLink.hide()
            binding.bodyText.show()
            binding.bodyText.text = qr.body
        }
    }
}
