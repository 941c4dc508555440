/*
 * Routes encoder output for one StreamSession to its recorder and, while the session is streaming,
 * to the network client chosen by the session's streamType. The kind field splits the behaviour.
 * Kind 1 counts video frames, honours videoRecordDisabled, sends video to the network and pushes
 * parameter sets into all four clients. Other kinds only hand video to the recorder and ignore
 * parameter sets. Audio frames are recorded and streamed the same way for every kind, and the
 * format callbacks store the MediaFormat on the shared recorder, where the audio one can also
 * start its muxer.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class CodecCallbackHandler implements CodecCallback, CodecOutputCallback, CodecInputCallback {
    /**
     * Holds the state these callbacks share: the recorder, the streaming flag, the selected stream
     * type and the four network clients.
     */
    public final StreamSession session;
    /**
     * Chooses the behaviour branch; 1 takes the full recording and streaming path, and any other
     * value is treated as record-only for video.
     */
    public final int kind;

    public CodecCallbackHandler(StreamSession session, int kind) {
        super();
        this.kind = kind;
        this.session = session;
    }

    private final void onVideoHeaders(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps) {
    }

    @Override
    public void onAudioFrame(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        final StreamSession session = this.session;
        // The frame is written to the recorder first and unconditionally, so recording works
        // whether or not isStreaming is set.
        session.recorder.writeFrame(buffer, info, FrameType.AUDIO);
        if (session.isStreaming) {
            // streamType ordinals 1 to 4 select rtmpClient, rtspClient, srtClient and udpClient;
            // ordinal 0 or any other value matches no case, so the frame is only recorded.
            switch (session.streamType.ordinal()) {
                case 1 -> {
                    RtmpClient rtmpClient = session.rtmpClient;
                    // If the selected client is null, Kotlin's
                    // UninitializedPropertyAccessException naming that field is thrown and nothing
                    // is sent, although the frame has already reached the recorder.
                    if (rtmpClient != null) {
                        rtmpClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.AUDIO));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rtmpClient");
                        throw null;
                    }
                }
                case 2 -> {
                    RtspClient rtspClient = session.rtspClient;
                    if (rtspClient != null) {
                        rtspClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.AUDIO));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rtspClient");
                        throw null;
                    }
                }
                case 3 -> {
                    SrtClient srtClient = session.srtClient;
                    if (srtClient != null) {
                        srtClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.AUDIO));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("srtClient");
                        throw null;
                    }
                }
                case 4 -> {
                    UdpClient udpClient = session.udpClient;
                    if (udpClient != null) {
                        udpClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.AUDIO));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("udpClient");
                        throw null;
                    }
                }
            }

        }
    }

    @Override
    public void onFormatChanged(MediaFormat mediaFormat) {
        final StreamSession session = this.session;
        // Kind 1 skips storing the format when video recording is disabled, matching onVideoFrame,
        // which then writes no video; every other kind always stores it as the video format.
        switch (kind) {
            case 1: {
                if (!session.videoRecordDisabled) {
                    session.recorder.videoFormat = mediaFormat;
                }
                return;
            }
            default: {
                session.recorder.videoFormat = mediaFormat;
                return;
            }
        }
    }

    @Override
    public void onStreamEnd() {
        this.session.handleStreamEnd();
    }

    @Override
    public void onTrackFormatChanged(MediaFormat mediaFormat) {
        final StreamSession session = this.session;
        // audioFormat is stored before the check, so a muxer started here already has it; the
        // muxer starts only when the recorder is in audio mode and already STARTED, and otherwise
        // the format is just kept.
        CodecState recorder = session.recorder;
        recorder.audioFormat = mediaFormat;
        if (recorder.mode == RecordMode.AUDIO && recorder.status == RecordStatus.STARTED) {
            recorder.startMuxer();
        }
    }

    @Override
    public void onVideoFrame(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        final StreamSession session;
        switch (kind) {
            case 1:
                session = this.session;
                // Every kind-1 video frame is counted, including frames that end up neither
                // recorded nor streamed.
                session.frameCounter.onFrame();
                if (!session.videoRecordDisabled) {
                    session.recorder.writeFrame(buffer, info, FrameType.VIDEO);
                }

                // Not streaming means the frame has only been recorded.
                if (!session.isStreaming) {
                    return;
                }

                // Uses the same ordinal-to-client mapping as onAudioFrame, with packets tagged
                // VIDEO.
                switch (session.streamType.ordinal()) {
                    case 1 -> {
                        RtmpClient rtmpClient = session.rtmpClient;
                        if (rtmpClient != null) {
                            rtmpClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.VIDEO));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rtmpClient");
                            throw null;
                        }
                    }
                    case 2 -> {
                        RtspClient rtspClient = session.rtspClient;
                        if (rtspClient != null) {
                            rtspClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.VIDEO));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rtspClient");
                            throw null;
                        }
                    }
                    case 3 -> {
                        SrtClient srtClient = session.srtClient;
                        if (srtClient != null) {
                            srtClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.VIDEO));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("srtClient");
                            throw null;
                        }
                    }
                    case 4 -> {
                        UdpClient udpClient = session.udpClient;
                        if (udpClient != null) {
                            udpClient.sender.sendMediaFrame(new MediaPacket(BufferUtils.toBytes(buffer), BufferUtils.toFrameInfo(info), FrameType.VIDEO));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("udpClient");
                            throw null;
                        }
                    }
                }

                break;
            default:
                session = this.session;
                // Other kinds record every video frame with no videoRecordDisabled check and never
                // stream it.
                session.recorder.writeFrame(buffer, info, FrameType.VIDEO);
                break;
        }

    }

    @Override
    public void sendSpsPps(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps) {
        StreamSession session;
        switch (kind) {
            case 1:
                // duplicate gives each buffer its own position and limit over the same content, so
                // skipping start codes below leaves the caller's buffer positions untouched.
                final ByteBuffer sps1 = sps.duplicate();
                ByteBuffer pps1 = null;
                ByteBuffer vps1;
                if (pps != null) {
                    pps1 = pps.duplicate();
                }

                if (vps != null) {
                    vps1 = vps.duplicate();
                } else {
                    vps1 = null;
                }

                session = this.session;
                // All four clients must exist even though only one streams; a missing one throws
                // partway, after the earlier clients have already been updated.
                RtmpClient rtmpClient = session.rtmpClient;
                if (rtmpClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rtmpClient");
                    throw null;
                }
                Log.i("RtmpClient", "send sps and pps");
                RtmpSender rtmpSender = rtmpClient.sender;
                // The codec ordinal picks the FLV layout: ordinal 1 is the branch whose check
                // names H.265 and needs vps and pps, ordinal 2 wraps only sps via wrapHeader, and
                // every other ordinal takes the H.264 path that needs pps.
                int codecOrdinal = rtmpSender.commandsManager.videoCodec.ordinal();
                FlvVideoConfig videoConfig;
                if (codecOrdinal != 1) {
                    if (codecOrdinal != 2) {
                        // When a check fails, the error is reported and nothing after it runs, so
                        // no client receives the new parameter sets.
                        if (pps1 == null) {
                            ErrorUtils.error("pps can't be null with h264");
                            return;
                        }
                        videoConfig = new FlvVideoConfig(0);
                        // skip the start codes before slicing the parameter sets
                        ((Buffer) sps1).position(BufferUtils.startCodeSize(sps1));
                        // Once the positions have moved, slice yields views that start after the
                        // start code; for example, if startCodeSize returns 4, the slice covers
                        // bytes 4 to the limit. The RTSP and TS steps below get sps1 and pps1 with
                        // those moved positions.
                        ByteBuffer[] headers = new ByteBuffer[2];
                        headers[0] = sps1.slice();
                        ((Buffer) pps1).position(BufferUtils.startCodeSize(pps1));
                        headers[1] = pps1.slice();
                        videoConfig.headers = CollectionUtils.listOf(headers);
                    } else {
                        videoConfig = new FlvVideoConfig(2);
                        videoConfig.headers = BufferUtils.wrapHeader(sps1);
                    }
                } else {
                    if (vps1 == null || pps1 == null) {
                        ErrorUtils.error("pps or vps can't be null with h265");
                        return;
                    }
                    // The H.265 headers are kept in the order sps, pps, vps, and each one is
                    // passed through prepareHeader.
                    ByteBuffer[] headers = new ByteBuffer[3];
                    videoConfig = new FlvVideoConfig(1);
                    headers[0] = FlvVideoConfig.prepareHeader(videoConfig, sps1);
                    headers[1] = FlvVideoConfig.prepareHeader(videoConfig, pps1);
                    headers[2] = FlvVideoConfig.prepareHeader(videoConfig, vps1);
                    videoConfig.headers = CollectionUtils.listOf(headers);
                }
                // The new config replaces the sender's previous one only after every codec check
                // has passed.
                rtmpSender.videoConfig = videoConfig;

                RtspClient rtspClient = session.rtspClient;
                if (rtspClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rtspClient");
                    throw null;
                }
                Log.i("RtspClient", "send sps and pps");
                // RTSP keeps the duplicates themselves rather than copies, so it shares content
                // with the caller's buffers.
                RtspVideoInfo videoInfo = rtspClient.videoInfo;
                videoInfo.sps = sps1;
                videoInfo.pps = pps1;
                videoInfo.vps = vps1;
                // videoInfoWaiter is completed only while it is still active, so a later round of
                // parameter sets does not complete it a second time.
                if (rtspClient.videoInfoWaiter.isActive()) {
                    try {
                        rtspClient.videoInfoWaiter.complete(null);
                    } catch (Throwable e) {
                        // already completed elsewhere
                    }
                }

                SrtClient srtClient = session.srtClient;
                if (srtClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("srtClient");
                    throw null;
                }
                Log.i("SrtClient", "send sps and pps");
                SrtSender srtSender = srtClient.sender;
                // SRT and UDP store copyOf results taken from the buffers' current positions; a
                // null pps or vps is stored as null here rather than rejected as in the RTMP
                // checks.
                TsVideoConfig srtConfig = srtSender.videoConfig;
                srtConfig.codecType = CodecTypes.toCodecType(srtSender.config.videoCodec);
                srtConfig.sps = TsVideoConfig.copyOf(sps1);
                srtConfig.pps = pps1 != null ? TsVideoConfig.copyOf(pps1) : null;
                srtConfig.vps = vps1 != null ? TsVideoConfig.copyOf(vps1) : null;

                UdpClient udpClient = session.udpClient;
                if (udpClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("udpClient");
                    throw null;
                }
                Log.i("UdpClient", "send sps and pps");
                TsVideoConfig udpConfig = udpClient.sender.videoConfig;
                // UDP, like SRT, takes its codec type from its sender's configured codec.
                udpConfig.codecType = CodecTypes.toCodecType(udpClient.sender.config.videoCodec);
                udpConfig.sps = TsVideoConfig.copyOf(sps1);
                udpConfig.pps = pps1 != null ? TsVideoConfig.copyOf(pps1) : null;
                udpConfig.vps = vps1 != null ? TsVideoConfig.copyOf(vps1) : null;
                return;
            // Kinds other than 1 ignore parameter sets entirely.
            default:
                return;
        }

    }
}
