/*
 * Stores scanned QR bodies through QrDao and reads them back as PriraRixEntry values, writing the
 * clock's epoch-millisecond time as UTC text and parsing it back on read. Every full read through
 * getAllQr, including the one inside saveQr, pushes the resulting list into one shared state flow,
 * and clear pushes an empty list.
 */
package app.scanhistory

import app.clock.Clock
import app.coroutine.scope.DispatcherProvider
import app.dao.QrDao
import app.entity.QrEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import prirarix.PriraRixEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ScanHistoryServiceImpl(
    private val dao: QrDao,
    private val dispatcher: DispatcherProvider,
    private val systemTimeProvider: Clock
) : ScanHistoryService {

    /**
     * Shared by all callers; it holds an empty list until the first getAllQr or clear emits into
     * it.
     */
    private val historyFlow by lazy {
        MutableStateFlow(emptyList<PriraRixEntry>())
    }

    override suspend fun saveQr(body: String): PriraRixEntry = withContext(dispatcher.ioDispatcher()) {
        val insertedId = PriraRixEntry(
            id = 0L,
            body = body,
            name = "",
            createDateUtc = systemTimeProvider.now()
        ).let {
            // The stored time is the clock's millisecond value formatted in UTC, so 0 becomes
            // 1970-01-01T00:00:00+0000.
            QrEntity(
                id = it.id,
                body = it.body,
                time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(it.createDateUtc))
            )
        }.let { entity ->
            dao.insert(entity)
        }

        // Look up the stored entry by the new id, falling back to the most recent one
        getAllQr().let { list ->
            list.firstOrNull { it.id == insertedId }
                ?: list.last()
        }
    }

    override suspend fun getAllQr() = withContext(Dispatchers.IO) {
        dao.getAll().map {
            // A new formatter is built for each row because SimpleDateFormat keeps mutable state
            // and is not thread-safe.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse("${it.time}+00:00")!!.time.let { timestamp ->
                PriraRixEntry(
                    id = it.id,
                    body = it.body,
                    name = "",
                    createDateUtc = timestamp,
                )
            }
        }.let { list ->
            getQrHistoryFlow().emit(list)
            list
        }
    }

    override suspend fun findQrById(id: Long)
        : PriraRixEntry? = withContext(Dispatchers.IO) {
            // Returns null when the dao finds no row, and unlike getAllQr it leaves the history
            // flow unchanged.
            dao.findById(id)?.let {
                PriraRixEntry(
                    id = it.id,
                    body = it.body,
                    name = "",
                    createDateUtc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.parse("${it.time}+00:00")!!.time
                )
            }
        }

    override fun getQrHistoryFlow()
        : MutableStateFlow<List<PriraRixEntry>> = historyFlow

    override suspend fun clear() = withContext(Dispatchers.IO) {
        dao.clear()
        // The empty list is emitted only after the dao clear returns, so observers never see it
        // while rows remain.
        getQrHistoryFlow().emit(emptyList())
    }

}
