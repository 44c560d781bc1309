/*
 * Formats octet number `index` (3 = the highest) of a netmask as eight binary digits.
 */
package unnamed

class MaskBinaryFormat(private val mask: Int, @Suppress("UNUSED_PARAMETER") kind: Int) : (Int) -> CharSequence {
    override fun invoke(index: Int): CharSequence =
        Integer.toBinaryString((mask ushr (index * 8)) and 0xff).padStart(8, '0')
}
