package unnamed

import android.graphics.Bitmap

/**
 * Blurs a bitmap in memory: a box blur of the given radius run horizontally then vertically,
 * twice, which comes close to a gaussian. Returns a new mutable bitmap; the source is not changed.
 */
object BlurProcessor {
    fun process(bitmap: Bitmap, radius: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // There are two buffers of w * h ints, so a 1000 x 1000 bitmap takes 8 MB.
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        repeat(2) {
            boxPass(pixels, tmp, w, h, radius, 1, w)
            boxPass(tmp, pixels, h, w, radius, w, 1)
        }
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(pixels, 0, w, 0, 0, w, h)
        return out
    }

    /** Averages each line of length len over a window of 2 * radius + 1 (clamped at the edges). */
    private fun boxPass(src: IntArray, dst: IntArray, len: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = maxOf(0, i - radius)
                val to = minOf(len - 1, i + radius)
                for (j in from..to) {
                    val c = src[base + j * step]
                    // Each channel is summed separately; ushr keeps alpha unsigned.
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                // The window shrinks at the edges: with radius 2, i = 0 averages 3 pixels. Each
                // output pixel costs 2 * radius + 1 reads.
                val n = to - from + 1
                dst[base + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
