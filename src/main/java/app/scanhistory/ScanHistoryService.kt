/*
 * A suspend contract for saving, listing, looking up and clearing scanned codes; a lookup with no
 * matching id gives null.
 */
package app.scanhistory

import kotlinx.coroutines.flow.MutableStateFlow
import prirarix.PriraRixEntry

/** Scan history; every full read (getAllQr) also publishes the list on getQrHistoryFlow(). */
interface ScanHistoryService {
    suspend fun saveQr(body: String): PriraRixEntry
    suspend fun getAllQr(): List<PriraRixEntry>
    suspend fun findQrById(id: Long): PriraRixEntry?
    fun getQrHistoryFlow(): MutableStateFlow<List<PriraRixEntry>>
    suspend fun clear()
}
