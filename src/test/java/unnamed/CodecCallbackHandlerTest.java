/*
 * Checks how CodecCallbackHandler splits each encoded frame between the live client chosen by the
 * session's stream type and the muxer-based recorder, and how parameter sets become per-client
 * video configs. Helpers build a streaming session with all four clients and read back the
 * presentation times each sender queued. Handlers are built with a kind of 1 or 0. The tests show
 * that kind 1 frames reach the sender, while kind 0 frames only feed the recorder and set its
 * video format.
 */
package unnamed;

import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CodecCallbackHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Five bytes, so the length of the muxed file counts recorded frames: two frames give ten
     * bytes.
     */
    private static final byte[] FRAME = {1, 2, 3, 4, 5};
    private static final MediaFormat AUDIO = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);

    private static StreamSession session(StreamType type) {
        StreamSession session = new StreamSession();
        session.streamType = type;
        session.isStreaming = true;
        session.rtmpClient = new RtmpClient();
        session.rtspClient = new RtspClient(null);
        session.srtClient = new SrtClient();
        session.udpClient = new UdpClient();
        return session;
    }

    /**
     * Maps a stream type to its client's sender by ordinal minus one, so ordinal 1 picks the rtmp
     * sender and ordinal 4 the udp sender. Ordinal 0 would index -1 and is never passed.
     */
    private static MediaSender sender(StreamSession s) {
        return List.of(s.rtmpClient.sender, s.rtspClient.sender, s.srtClient.sender, s.udpClient.sender)
                .get(s.streamType.ordinal() - 1);
    }

    private static List<Long> pts(MediaSender sender) {
        return sender.queue.stream().map(p -> p.info.presentationTimeUs).toList();
    }

    private static ByteBuffer frame() {
        return ByteBuffer.wrap(FRAME);
    }

    private static MediaCodec.BufferInfo info(long pts) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, FRAME.length, pts, 0);
        return info;
    }

    /**
     * Puts the recorder into the started state, writing MPEG-4 to a fresh temp file with a preset
     * video format. Each test sets the audio format itself where it needs one.
     */
    private File startRecording(StreamSession session, RecordMode mode) throws Exception {
        File file = folder.newFile();
        CodecState recorder = session.recorder;
        recorder.muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        recorder.mode = mode;
        recorder.status = RecordStatus.STARTED;
        recorder.videoFormat = MediaFormat.createVideoFormat("video/avc", 640, 480);
        return file;
    }

    @Test
    public void framesAreSentOverTheSelectedClientAndRecordedByKind() throws Exception {
        // Covers ordinals 1 to 4. Each type's lower-case name plus Client names its session field,
        // which lets reflection null out exactly the selected client.
        for (StreamType type : List.of(StreamType.values()).subList(1, 5)) {
            StreamSession session = session(type);
            new CodecCallbackHandler(session, 1).onAudioFrame(frame(), info(1));
            new CodecCallbackHandler(session, 1).onVideoFrame(frame(), info(2));
            assertEquals(List.of(1L, 2L), pts(sender(session)));
            assertArrayEquals(FRAME, sender(session).queue.peek().data);

            StreamSession unset = session(type);
            String name = type.name().toLowerCase() + "Client";
            StreamSession.class.getField(name).set(unset, null);
            // When the selected client is unset, the handler fails with an exception whose message
            // names that field.
            assertTrue(assertThrows(UninitializedPropertyAccessException.class,
                    () -> new CodecCallbackHandler(unset, 1).onAudioFrame(frame(), info(1))).getMessage().contains(name));
        }

        StreamSession session = session(StreamType.RTMP);
        CodecCallbackHandler handler = new CodecCallbackHandler(session, 1);
        // Audio-only recording. The frame at 5 arrives before the track format, the frame at 7
        // after it, and the frame at 9 after stream end. Only one frame's bytes reach the file,
        // and the sender holds 5 and 7 but not 9.
        File file = startRecording(session, RecordMode.AUDIO);
        handler.onAudioFrame(frame(), info(5));
        handler.onTrackFormatChanged(AUDIO);
        handler.onAudioFrame(frame(), info(7));
        handler.onStreamEnd();
        handler.onAudioFrame(frame(), info(9));
        assertArrayEquals(FRAME, Files.readAllBytes(file.toPath()));
        assertEquals(List.of(5L, 7L), pts(sender(session)));

        session = session(StreamType.RTMP);
        CodecCallbackHandler kind1 = new CodecCallbackHandler(session, 1);
        CodecCallbackHandler kind0 = new CodecCallbackHandler(session, 0);
        file = startRecording(session, RecordMode.AUDIO_VIDEO);
        session.recorder.audioFormat = AUDIO;
        // The muxer is started here directly, so video from both handler kinds can be written at
        // once.
        session.recorder.startMuxer();
        kind1.onVideoFrame(frame(), info(3));
        kind0.onVideoFrame(frame(), info(4));
        MediaFormat format = session.recorder.videoFormat;
        // With video recording disabled, the frame at 5 is still sent but not written. The file
        // holds two frames, 3 and 4, while the sender holds 3 and 5, because the kind 0 frame at 4
        // is recorded but never sent.
        session.videoRecordDisabled = true;
        kind1.onVideoFrame(frame(), info(5));
        assertEquals(2, session.frameCounter.count);
        assertEquals(2 * FRAME.length, Files.readAllBytes(file.toPath()).length);
        assertEquals(List.of(3L, 5L), pts(sender(session)));
        MediaFormat other = new MediaFormat();
        // Only a kind 0 handler replaces the recorder's video format; kind 1 leaves the same
        // object in place.
        kind1.onFormatChanged(other);
        assertSame(format, session.recorder.videoFormat);
        kind0.onFormatChanged(other);
        assertSame(other, session.recorder.videoFormat);
    }

    /**
     * Prefixes the bytes with a four-byte start code and flips the buffer for reading, so position
     * is 0 and limit is the byte count plus 4.
     */
    private static ByteBuffer nal(int... bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length + 4);
        buffer.put(new byte[] {0, 0, 0, 1});
        for (int b : bytes) buffer.put((byte) b);
        return buffer.flip();
    }

    /**
     * A view that starts past the start code and shares its content, used to compare with what the
     * clients store.
     */
    private static ByteBuffer bare(ByteBuffer withStartCode) {
        return withStartCode.duplicate().position(4).slice();
    }

    @Test
    public void parameterSetsConfigureTheClientsByCodec() {
        StreamSession session = session(StreamType.RTMP);
        RtmpSender rtmp = session.rtmpClient.sender;
        CodecCallbackHandler handler = new CodecCallbackHandler(session, 1);
        ByteBuffer sps = nal(0x67, 0x42, 0x00, 0x1f);
        ByteBuffer pps = nal(0x68, 0xce, 0x3c, 0x80);
        ShadowLog.clear();
        // Both codecs need more than an SPS. Each call logs its own message under the ErrorUtils
        // tag and configures no client, and the loop leaves H264 set for the next call.
        for (VideoCodec codec : new VideoCodec[] {VideoCodec.H265, VideoCodec.H264}) {
            rtmp.commandsManager.videoCodec = codec;
            handler.sendSpsPps(sps, null, null);
        }
        assertNull(rtmp.videoConfig);
        assertNull(session.rtspClient.videoInfo.sps);
        assertEquals(List.of("pps or vps can't be null with h265", "pps can't be null with h264"),
                ShadowLog.getLogsForTag("ErrorUtils").stream().map(log -> log.msg).toList());

        // SRT and UDP switch to H265 while RTMP keeps H264. With an SPS and a PPS but no VPS,
        // every client is configured, and each stores the parameter sets without their start
        // codes.
        session.srtClient.sender.config.videoCodec = session.udpClient.sender.config.videoCodec = VideoCodec.H265;
        handler.sendSpsPps(sps, pps, null);
        assertEquals(List.of(bare(sps), bare(pps)), rtmp.videoConfig.headers);
        RtspVideoInfo info = session.rtspClient.videoInfo;
        assertEquals(List.of(bare(sps), bare(pps)), List.of(info.sps, info.pps));
        assertTrue(session.rtspClient.videoInfoWaiter.isCompleted());
        TsVideoConfig srt = session.srtClient.sender.videoConfig;
        TsVideoConfig udp = session.udpClient.sender.videoConfig;
        for (TsVideoConfig config : List.of(srt, udp)) {
            assertEquals(TsCodecType.H265, config.codecType);
            // TsVideoConfig keeps byte arrays, so they are wrapped here to let list equality
            // compare their contents like the other buffers.
            assertEquals(List.of(bare(sps), bare(pps)), List.of(ByteBuffer.wrap(config.sps), ByteBuffer.wrap(config.pps)));
        }

        // For AV1, RTMP takes the SPS buffer as its only header, start code included, and the
        // missing PPS raises no error.
        rtmp.commandsManager.videoCodec = VideoCodec.AV1;
        handler.sendSpsPps(sps, null, null);
        assertEquals(List.of(sps), rtmp.videoConfig.headers);
    }
}
