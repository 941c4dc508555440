// Stand-in for androidx.media3's DecoderReuseEvaluation.
package androidx.media3.exoplayer;

public final class DecoderReuseEvaluation {
}
