/*
 * Static helpers that copy array ranges with System.arraycopy and render a byte array as a
 * delimited string.
 */
package unnamed;

public abstract class ArrayUtils extends ArrayUtilsBase {
  /**
   * Copies src from srcStart up to but not including srcEnd into dest at destOffset; srcEnd 5 with
   * srcStart 2 copies 3 bytes.
   */
  public static void copyBytes(byte[] src, int destOffset, int srcStart, byte[] dest, int srcEnd) {
    System.arraycopy(src, srcStart, dest, destOffset, srcEnd - srcStart);
  }

  public static void copyObjects(Object[] src, Object[] dest, int destOffset, int srcStart, int srcEnd) {
    System.arraycopy(src, srcStart, dest, destOffset, srcEnd - srcStart);
  }

  // flags: 2 drops the prefix, 4 drops the suffix, 0x20 ignores the transform
  public static String joinBytes(byte[] bytes, String separator, TypeConverter transform, int flags) {
    String prefix = (flags & 2) == 0 ? "[" : "";
    String suffix = (flags & 4) == 0 ? "]" : "";
    if ((flags & 0x20) != 0) {
      transform = null;
    }
    StringBuilder builder = new StringBuilder();
    builder.append(((CharSequence)prefix));
    int count = 0;
    // The separator goes before every element but the first. Bytes {1, -2} with ", " and flags 0
    // give "[1, -2]", with values shown signed.
    for (byte b : bytes) {
      count++;
      if (count > 1) {
        builder.append(((CharSequence)separator));
      }

      if (transform != null) {
        builder.append(((CharSequence)((CharSequence)transform.apply(b))));
      } else {
        builder.append(((CharSequence)String.valueOf(b)));
      }
    }

    builder.append(((CharSequence)suffix));
    return builder.toString();
  }
}
