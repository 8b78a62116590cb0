/*
 * File-backed image store. Each save copies the picked content into its own file, and each save or
 * delete lists the directory again and publishes the result on state. Collectors of images
 * therefore see every change, while getAllImages only returns the latest list that was published.
 */
package userimages

import android.content.Context
import android.net.Uri
import app.coroutine.scope.DispatcherProvider
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/** Keeps each picked image as a file under filesDir/user_images, named so that newer sort first. */
class UserImagesServiceImpl(
    private val context: Context,
    private val dispatchers: DispatcherProvider,
) : UserImagesService {

    /**
     * The directory is created when the service is built, so later listing and saving can assume
     * it exists.
     */
    private val dir = File(context.filesDir, "user_images").apply { mkdirs() }

    /**
     * Seeded by listing the files on the calling thread at construction.
     */
    private val state = MutableStateFlow(list())

    override val images: StateFlow<List<UserImage>> get() = state

    /**
     * listFiles can return null, which becomes an empty list. Names start with the save time in
     * milliseconds, so sorting by name in descending order puts newer files first.
     */
    private fun list(): List<UserImage> = dir.listFiles().orEmpty()
        .sortedByDescending { it.name }
        .map { UserImage(Uri.fromFile(it)) }

    override suspend fun saveImage(uri: Uri) = withContext(dispatchers.ioDispatcher()) {
        // The UUID suffix keeps two saves in the same millisecond from sharing one file name.
        val file = File(dir, "${System.currentTimeMillis()}_${UUID.randomUUID()}")
        // If the resolver gives no stream, no file is written, but the list is still published
        // again.
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        state.value = list()
    }

    override suspend fun deleteImage(uri: Uri) = withContext(dispatchers.ioDispatcher()) {
        // A Uri without a path returns at once and publishes nothing.
        val file = File(uri.path ?: return@withContext)
        // Only files directly inside the image directory are deleted; any other path just triggers
        // a new listing.
        if (file.parentFile == dir) file.delete()
        state.value = list()
    }

    /**
     * Returns the cached list and does not scan the directory.
     */
    override suspend fun getAllImages(): List<UserImage> = state.value
}
