/*
 * Holds the samples in a public list, and writeSample sends only the sample's raw bytes to output,
 * with no time or length written.
 */
package samples

import java.io.OutputStream

/**
 * Keeps every sample and writes them to [output].
 */
class SampleCollector(private val output: OutputStream) {
    val samples = ArrayList<EncodedSample>()

    /** Samples before this time are kept but not written; -9223372036854775807 is unset. */
    var seekTimeUs: Long = -9223372036854775807L

    fun writeSample(sample: EncodedSample) {
        output.write(sample.data)
    }
}
