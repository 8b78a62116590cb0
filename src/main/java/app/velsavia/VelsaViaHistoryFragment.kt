/*
 * Lists saved QR history entries and lets the user clear them from the menu. The repository's
 * history flow becomes LiveData, which is observed with a MultiObserver built on this fragment.
 * adapterItems backs an ItemAdapter that has a single row type, and tapping a row pushes that
 * entry's detail. When the view is created, the fragment also launches getAllQr in the background
 * and then sets up the toolbar.
 */
package app.velsavia

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.AdapterList
import app.adapter.ItemAdapter
import app.adapter.ItemType
import ui.BindingFragment
import app.binding.ViewBindingDelegate
import app.coroutine.scope.DispatcherProvider
import app.main.MultiObserver
import app.scanhistory.ScanHistoryService
import history.ui.HistoryViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import navigation.Router
import prirarix.PriraRixEntry
import ru.pritario.qr.App
import ru.pritario.qr.R
import ru.pritario.qr.databinding.FragmentVelsaViaHistoryBinding

class VelsaViaHistoryFragment :
    BindingFragment(R.layout.fragment_scan_it_history, ScreenKeys.velsaViaHistoryScreen) {
    private val binding by ViewBindingDelegate(FragmentVelsaViaHistoryBinding::class.java, this)

    private val menuResId: Int = R.menu.menu_fragment_scan_it_history
    /**
     * The menu resource is handed to the base class through this override.
     */
    override val providerMenuResId: Int?
        get() = menuResId

    private val qrRepository: ScanHistoryService = App.instance.historyRepository

    private val dispatchers: DispatcherProvider by lazy(HistoryDispatchersProvider)

    /**
     * This is internal so QrHistoryClickHandler can navigate when a row is tapped.
     */
    internal val navigator: Router = App.instance.router

    /**
     * This is built once per fragment instance, not once per view. The flow is collected on
     * Dispatchers.Default under its own SupervisorJob, and only while the LiveData has active
     * observers.
     */
    private val historyLiveData = qrRepository
        .getQrHistoryFlow()
        .asLiveData(Dispatchers.Default + SupervisorJob())

    @JvmField val adapterItems = AdapterList<PriraRixEntry>()

    /**
     * Delete starts the clear in the background and reports the menu item as handled at once,
     * before the clear finishes. Any other item falls through to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                dispatchers.scope().launch {
                    qrRepository.clear()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recycler) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )

            // Only one row type exists. Each PriraRixEntry is bound by a HistoryViewHolder whose
            // tap opens that entry's detail.
            adapter = ItemAdapter(
                adapterItems,
                listOf(
                    ItemType(
                        QrHistoryFilter(),
                        ru.pritario.qr.R.layout.row_qr_history,
                        QrHistoryItemMapper { itemView ->
                            HistoryViewHolder(
                                itemView,
                                QrHistoryClickHandler(this@VelsaViaHistoryFragment)
                            )
                        }
                    )
                )
            )
        }

        // Observation is bound to the view lifecycle, so it stops at onDestroyView and starts
        // again with each new view.
        historyLiveData.observe(viewLifecycleOwner, MultiObserver(this))

        // The value returned by getAllQr is not used here.
        dispatchers.scope().launch {
            qrRepository.getAllQr()
        }

        // The toolbar is set up on every view creation, and its title is read from resources each
        // time.
        toolbarTarget().setupNavigation()
        toolbarTarget().setTitle(getString(R.string.history))
    }


}
