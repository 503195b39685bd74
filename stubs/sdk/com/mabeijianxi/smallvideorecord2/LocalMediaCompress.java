// Stand-in for small-video-record2's compressor (com.mabeijianxi.smallvideorecord2.LocalMediaCompress), native FFmpeg: hands the video back as it is.
package com.mabeijianxi.smallvideorecord2;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    public OnlyCompressOverBean startCompress() {
        return new OnlyCompressOverBean(new File(config.getVideoPath()).isFile(), config.getVideoPath());
    }
}
