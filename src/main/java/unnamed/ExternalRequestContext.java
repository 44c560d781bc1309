/*
 * Value type wrapping a possibly null originAssociatedProductId; equality, hash and string form
 * all depend only on that Integer.
 */
package unnamed;

public final class ExternalRequestContext extends RequestContext {
  public final Integer originAssociatedProductId;
  public ExternalRequestContext(Integer integer) {
    super();
    originAssociatedProductId = integer;
  }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj instanceof ExternalRequestContext)
        {
            Integer integer = originAssociatedProductId;
            // Other kinds of RequestContext are not equal to this one.
            ExternalRequestContext other = (ExternalRequestContext) (RequestContext) obj;
            if (integer == null)
            {
                // Two contexts whose ids are both null are equal; otherwise Integer.equals
                // compares the values.
                return other.originAssociatedProductId == null;
            }
            return integer.equals(other.originAssociatedProductId);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int i;
        if (originAssociatedProductId == null)
        {
            i = 0;
        } else
        {
            i = originAssociatedProductId.hashCode();
        }
        // A null id hashes as 0 before the XOR, giving 1000003 (0xf4243); id 1 gives 1 ^ 1000003 =
        // 1000002.
        return i ^ 0xf4243;
    }

    @Override
    public final String toString()
    {
        Integer integer = originAssociatedProductId;
        return (new StringBuilder(String.valueOf(integer).length() + 41)).append("ExternalPRequestContext{originAssociatedProductId=").append(integer).append("}").toString();
    }
}
