// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZMediaSystem: the default engine, on android.media.MediaPlayer.
// http(s) urls go to the stand-in server when the system property api.base is set (scheme/host/port
// replaced, path and query kept). A data source MediaPlayer cannot open is reported through Jzvd.onError
// instead of thrown.
package cn.jzvd;

import com.briravio.common.net.RetrofitApi;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * This engine builds and prepares MediaPlayer on the calling thread and calls jzvd's callbacks
 * straight from the MediaPlayer listeners. JiaoZiVideoPlayer's JZMediaSystem instead does this
 * work on its own HandlerThread and posts those callbacks to the main thread.
 */
public class JZMediaSystem extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Surface surface;

    @Override
    public void prepare() {
        release();
        final Jzvd target = jzvd;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(jzDataSource.looping);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setDataSource(RetrofitApi.resolve(jzDataSource.url));
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.setOnPreparedListener(null);
            old.setOnCompletionListener(null);
            old.setOnErrorListener(null);
            old.setOnVideoSizeChangedListener(null);
            old.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (jzvd != null) {
            jzvd.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (jzvd != null) {
            jzvd.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (jzvd != null) {
            jzvd.onError(what, extra);
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (jzvd != null) {
            jzvd.onVideoSizeChanged(width, height);
        }
    }

}
