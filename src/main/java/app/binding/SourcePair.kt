/*
 * Pairs one Source with one Target as two read-only properties.
 */
package app.binding

import app.net.Source
import app.net.Target

class SourcePair(val source: Source, val target: Target)
