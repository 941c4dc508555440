package unnamed;

public final class StringConversions {
    /** One char per byte, as the 8-bit ASN.1 string types hold them. */
    public static String fromBytes(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }
}
