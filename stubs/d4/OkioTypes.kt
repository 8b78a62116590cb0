// Obfuscated Okio names (BufferedSink, BufferedSource, Sink, Source), pointed at the real Okio types.
package d4

typealias f_2 = okio.BufferedSink
typealias g_2 = okio.BufferedSource
typealias w_2 = okio.Sink
typealias y_2 = okio.Source
