package app.qr.decode

/**
 * One decoding step: the segment it closed (if any) and whether the segment is finished.
 */
class StepResult(@JvmField val segment: Segment?, @JvmField val finish: Boolean)
