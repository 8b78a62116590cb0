/*
 * Suspend contract turning an image Uri into its recognised text.
 */
package qr.recognition

import android.net.Uri

interface RecognitionService {

    suspend fun recognition(uri: Uri): String
}
