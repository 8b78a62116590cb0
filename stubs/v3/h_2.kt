// Obfuscated OkHttp name of RealConnection, pointed at the real class.
package v3

typealias h_2 = okhttp3.internal.connection.RealConnection
