/*
 * Contract for the user's mask images: UserImage wraps a Uri, and the service offers them as a
 * StateFlow to collect, with save and delete running as suspend calls.
 */
package userimages

import android.net.Uri
import kotlinx.coroutines.flow.StateFlow

/** A picked image copied into app storage. */
data class UserImage(val uri: Uri)

/** The user's own images for the widget masks. */
interface UserImagesService {
    /** The stored images, newest first; re-emitted after every save or delete. */
    val images: StateFlow<List<UserImage>>

    suspend fun saveImage(uri: Uri)

    suspend fun deleteImage(uri: Uri)

    /**
     * May return the current list without reading storage again.
     */
    suspend fun getAllImages(): List<UserImage>
}
