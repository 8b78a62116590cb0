// Outside types named by copied library code: the Source and Target markers SourcePair pairs (origin
// unknown; no members are used).
package app.net

interface Source

interface Target
