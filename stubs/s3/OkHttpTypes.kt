// Obfuscated OkHttp names used by the copied OkHttp classes in s3 (MediaType, Request, Response,
// Route), pointed at the real OkHttp classes.
package s3

typealias v_2 = okhttp3.MediaType
typealias z_2 = okhttp3.Request
typealias b0_2 = okhttp3.Response
typealias e0_2 = okhttp3.Route
