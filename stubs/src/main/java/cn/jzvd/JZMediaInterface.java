// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZMediaInterface: the media engine a Jzvd plays through.
// An engine reports back by calling jzvd.onPrepared(), jzvd.onCompletion() and jzvd.onError(what, extra)
// on the main thread.
package cn.jzvd;

import android.view.Surface;

public abstract class JZMediaInterface {
    public JZDataSource jzDataSource;
    public Jzvd jzvd;

    public JZMediaInterface() {
    }

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);
}
