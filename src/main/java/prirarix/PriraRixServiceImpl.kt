/*
 * Implements the entry service with a DAO, a preferences file and a state flow. Each write
 * (insert, update or delete) runs on an IO dispatcher. It then reloads every row, turns the stored
 * date strings back into epoch milliseconds and publishes the list to the flow. The preferred id
 * and a content string live in the preferences file, apart from the rows. save chains saveQr,
 * updateQr and findQrById to handle both create and edit.
 */
package prirarix

import android.content.Context
import android.content.Intent
import app.catalog.PriraRixEntity
import app.catalog.dao.PriraRixDao
import app.clock.Clock
import app.coroutine.scope.DispatcherProvider
import app.prefs.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ru.pritario.qr.App
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PriraRixServiceImpl constructor(
        private val dao: PriraRixDao,
        private val dispatcher: DispatcherProvider,
        private val systemTimeProvider: Clock
):PriraRixService{

    /**
     * Created on first use from App.instance, so the application object must exist before any
     * preference method runs.
     */
    private val prefs: PreferenceStore by lazy {
        PreferenceStore(App.instance, QR_FILENAME)
    }

    /**
     * Starts as an empty list and changes only when a method reloads the rows.
     */
    private val flow by lazy {
        MutableStateFlow<List<PriraRixEntry>>(listOf())
    }

    override suspend fun saveQr(body:String): PriraRixEntry {
        return withContext(dispatcher.ioDispatcher()){
            // name is the second-level domain of the host, or the whole host
            val name = try{
                val host = URI(body).host
                host.split(".").let{
                    if(it.size > 1) it else null
                }?.let{ it.getOrNull(it.lastIndex - 1) } ?: host
            }catch(e:Exception){""}
            val entry = PriraRixEntry( body = body, name = name, id = 0, createDateUtc = systemTimeProvider.now())
            // Formats to whole seconds with a +0000 suffix, so the milliseconds are lost: 1500 ms
            // is stored as second 1 and read back as 1000.
            val dateIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                    .apply{ timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(entry.createDateUtc))
            // Id 0 is passed for the new row; the id that insert returns is treated as the row's
            // id and made preferred.
            val newId = dao.insert(PriraRixEntity(id = entry.id, body = entry.body, name = entry.name, createDate = dateIso, expireData = ""))
            setPreferredId(newId)
            // Reloading also publishes to the flow. If the new id is missing, the first row is
            // returned, and first throws on an empty list.
            getAllQr().let{ list ->
                list.find{ it.id == newId} ?: list.first()
            }
        }
    }

    override suspend fun getAllQr(): List<PriraRixEntry> =
        withContext(Dispatchers.IO){
            dao.getAll()
                    .map{ entity ->
                        val createDateUtc = entity.createDate.takeIf{it.isNotEmpty()}?.let{ createDate ->
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply{ timeZone = TimeZone.getTimeZone("UTC") }
                                .parse(createDate + "+00:00")!!.time
                        } ?: 0L

                        PriraRixEntry(id = entity.id, body = entity.body, name = entity.name, createDateUtc = createDateUtc)
                    }
                    .also{
                        flow.emit( it)
                    }
        }

    override suspend fun findQrById(id:Long): PriraRixEntry?
            = withContext(Dispatchers.IO){
        dao.findById(id)?.let{entity ->
            val createDateUtc = entity.createDate.takeIf{it.isNotEmpty()}?.let{ createDate ->
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply{ timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(createDate + "+00:00")!!.time
            } ?: 0L

            PriraRixEntry(id = entity.id, body = entity.body, name = entity.name, createDateUtc = createDateUtc)
        }
    }

    override fun clearContent(){
        // Writes an empty string rather than removing the key, so getContent then returns an empty
        // string, not null.
        prefs.savePreference(QR_CONTENT_KEY, "")
    }

    override fun getPreferredId():Long?
        = prefs.getPreferences()
                .getLong(QR_PREFFERED_KEY, DEFAULT_QR_ID)
                .let{
                    // Zero and negative ids come back as null, including the -1 default for a
                    // missing key.
                    if(it > 0) it else null
                }

    override fun getContent():String?
        = prefs.getPreferences().getString(QR_CONTENT_KEY, null)

    override fun getQrFlow() =
            flow

    override suspend fun updateQr(entry:PriraRixEntry){
        withContext(dispatcher.ioDispatcher()){
            val dateIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                    .apply{ timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(entry.createDateUtc))
            // Passes the entry's own id, unlike saveQr, which passes 0; the reload below then sets
            // the flow value directly.
            dao.insert(PriraRixEntity(id = entry.id, body =  entry.body, name = entry.name, createDate = dateIso, expireData = ""))
            dao.getAll()
                    .map{ entity ->
                        val createDateUtc = entity.createDate.takeIf{it.isNotEmpty()}?.let{ createDate ->
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply{ timeZone = TimeZone.getTimeZone("UTC") }
                                .parse(createDate + "+00:00")!!.time
                        } ?: 0L

                        PriraRixEntry(id = entity.id, body = entity.body, name = entity.name, createDateUtc = createDateUtc)
                    }
                    .also{
                        flow.value = it
                    }
        }
    }

    override suspend fun deleteById(id:Long){
        withContext(dispatcher.ioDispatcher()){
            dao.deleteById(id)
            dao.getAll()
                    .map{ entity ->
                        val createDateUtc = entity.createDate.takeIf{it.isNotEmpty()}?.let{ createDate ->
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply{ timeZone = TimeZone.getTimeZone("UTC") }
                                .parse(createDate + "+00:00")!!.time
                        } ?: 0L

                        PriraRixEntry(id = entity.id, body = entity.body, name = entity.name, createDateUtc = createDateUtc)
                    }
                    .also{
                        flow.value = it
                    }
        }
    }

    override fun setPreferredId(id:Long) {
        prefs.getPreferences()
            .edit()
            .putLong(QR_PREFFERED_KEY, id)
            .apply()
    }

    override suspend fun save(current: PriraRixEntry?, body: String, name: String): PriraRixEntry {
        // Create mode inserts a new (preferred) row first; both modes then store body and name on that row.
        val stored = if (current == null || current.id == 0L) saveQr(body) else current
        // In create mode, the caller's name replaces the name that saveQr derived from the host.
        updateQr(stored.copy(body = body, name = name))
        // Throws if no row with this id exists after the update.
        return findQrById(stored.id)!!
    }

    override fun shareQrCode(context: Context, entry: PriraRixEntry) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, entry.body)
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as the
        // application context; the chooser has no title.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object{
        private const val QR_FILENAME = "qrbox"
        private const val QR_PREFFERED_KEY = "qr_preffered_key"
        private const val QR_CONTENT_KEY = "qr_content_key"
        /**
         * Negative, so getPreferredId turns a missing key into null.
         */
        private const val DEFAULT_QR_ID = -1L
    }
}
