package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/**
 * Reads and decodes the image behind [uri]; throws when it cannot be opened or is not an image.
 */
fun getBitmap(context: Context, uri: Uri): Bitmap =
    context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        ?: throw IOException("No image at $uri")
