// Outside types named by copied library code: OkHttp's Request (obfuscated z_2), and the Source and
// Target markers SourcePair pairs (origin unknown; no members are used).
package app.net

typealias z_2 = okhttp3.Request

interface Source

interface Target
