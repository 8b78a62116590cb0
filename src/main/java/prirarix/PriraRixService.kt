package prirarix

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

interface PriraRixService{
    suspend fun saveQr(body:String): PriraRixEntry
    suspend fun getAllQr(): List<PriraRixEntry>
    suspend fun findQrById(id:Long): PriraRixEntry?
    suspend fun deleteById(id:Long)

    fun clearContent()
    /**
     * Null means no preferred id is set; ids below 1 never count as preferred.
     */
    fun getPreferredId():Long?
    fun setPreferredId(id:Long)
    fun getContent(): String?

    fun getQrFlow(): MutableStateFlow<List<PriraRixEntry>>
    suspend fun updateQr(entry:PriraRixEntry)
    /** Inserts (current null or id 0, the new row becomes preferred) or replaces current; returns the stored entry. */
    suspend fun save(current: PriraRixEntry?, body: String, name: String): PriraRixEntry
    /** Starts a text share chooser with the entry's body. */
    fun shareQrCode(context: Context, entry: PriraRixEntry)
}
