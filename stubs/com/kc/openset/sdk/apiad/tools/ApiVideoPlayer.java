package com.kc.openset.sdk.apiad.tools;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * Stand-in for the OpenSet host's video tool: plays a video URL with a MediaPlayer on a
 * TextureView and reports start, pause, resume, completion and errors.
 */
public class ApiVideoPlayer {
    private MediaPlayer player;
    private TextureView textureView;
    private ADVPlayerListener listener;
    private int onErrorWhat;
    private int onErrorExtra;
    private boolean prepared;

    public interface ADVPlayerListener {
        void onVideoStart(MediaPlayer mp, long totalDuration);

        void onVideoPause();

        void onVideoResume(long position);

        void onVideoComplete();

        void onVideoError(String error);
    }

    public ApiVideoPlayer init(Context context, TextureView textureView) {
        this.textureView = textureView;
        player = new MediaPlayer();
        return this;
    }

    public void start(String url, ADVPlayerListener playerListener) {
        listener = playerListener;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            listener.onVideoStart(mp, mp.getDuration());
        });
        player.setOnCompletionListener(mp -> listener.onVideoComplete());
        player.setOnErrorListener((mp, what, extra) -> {
            onErrorWhat = what;
            onErrorExtra = extra;
            listener.onVideoError("what=" + what + ", extra=" + extra);
            return true;
        });
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            listener.onVideoError(String.valueOf(e));
        }
    }

    /** Fits the TextureView to the video's aspect ratio within its current width. */
    public void changeVideoSize() {
        int width = textureView.getWidth();
        if (player == null || width == 0 || player.getVideoWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.height = width * player.getVideoHeight() / player.getVideoWidth();
        textureView.setLayoutParams(params);
    }

    public void setVolume(boolean mute) {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public int getOnErrorWhat() {
        return onErrorWhat;
    }

    public int getOnErrorExtra() {
        return onErrorExtra;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            listener.onVideoPause();
        }
    }

    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            listener.onVideoResume(player.getCurrentPosition());
        }
    }

    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
