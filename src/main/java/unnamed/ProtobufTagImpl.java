/*
 * Runtime instance of the ProtobufTag annotation. It carries a tag number, and its encoding is
 * always DEFAULT. It therefore compares equal to any ProtobufTag with the same tag and the DEFAULT
 * encoding.
 */
package unnamed;

public final class ProtobufTagImpl
implements ProtobufTag {
    public final int tagValue;

    public ProtobufTagImpl(int n) {
        this.tagValue = n;
    }

    @Override
    public final Class annotationType() {
        return ProtobufTag.class;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) {
            return true;
        }
        // Follows the annotation equality contract: any ProtobufTag implementation matches, not
        // only this class, as long as tag and encoding agree.
        if (object instanceof ProtobufTag && this.tagValue == ((ProtobufTag)object).tag() && NumberEncoding.DEFAULT.equals(((ProtobufTag)object).intEncoding())) {
            bl = true;
        } else {
            bl = false;
            return bl;
        }
        return bl;
    }

    @Override
    public final int hashCode() {
        // XORs the tag and the encoding hash each with a fixed constant, then adds the two
        // results.
        return (this.tagValue ^ 0xde0d66) + (NumberEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final NumberEncoding intEncoding() {
        return NumberEncoding.DEFAULT;
    }

    @Override
    public final int tag() {
        return this.tagValue;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("@com.google.firebase.encoders.proto.Protobuf(tag=");
        stringBuilder.append(this.tagValue);
        stringBuilder.append("intEncoding=");
        stringBuilder.append((Object)NumberEncoding.DEFAULT);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
