package unnamed;

public final class Helpers {
    public static boolean isVideoCapture(UseCaseItem useCase) {
        return useCase.type == UseCaseType.VIDEO_CAPTURE;
    }

    /** The TLS SignatureScheme code: hash in the high byte, signature in the low. */
    public static int getSchemeCode(SignatureAlgorithmPair pair) {
        return (pair.hash & 0xff) << 8 | pair.signature & 0xff;
    }
}
