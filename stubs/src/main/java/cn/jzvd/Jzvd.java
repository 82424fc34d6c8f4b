// Stand-in for JiaoZiVideoPlayer's cn.jzvd.Jzvd: a FrameLayout video view (picture on a TextureView,
// title, start/pause button, seek bar and fullscreen button, all built in code) that plays through the
// process-wide JZMediaInterface set with setMediaInterface (default: JZMediaSystem on MediaPlayer).
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class Jzvd extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        TextureView.SurfaceTextureListener {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;

    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";

    public static Jzvd CURRENT_JZVD;
    public static boolean isLive = false;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER;
    private static JZMediaInterface mediaInterface;

    public int state = STATE_NORMAL;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;

    protected FrameLayout textureViewContainer;
    protected TextureView textureView;
    protected TextView titleTextView;
    protected ImageView startButton;
    protected ProgressBar loadingProgressBar;
    protected LinearLayout bottomContainer;
    protected SeekBar progressBar;
    protected ImageView fullscreenButton;

    protected int videoWidth;
    protected int videoHeight;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING) {
                long duration = getMedia().getDuration();
                if (duration > 0) {
                    progressBar.setProgress((int) (getMedia().getCurrentPosition() * 100 / duration));
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setOnClickListener(this);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        int pad = dp(8);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("play");
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(GONE);
        addView(loadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setContentDescription("fullscreen");
        fullscreenButton.setOnClickListener(this);
        bottomContainer.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static JZMediaInterface getMedia() {
        if (mediaInterface == null) {
            mediaInterface = new JZMediaSystem();
        }
        return mediaInterface;
    }

    public static void setMediaInterface(JZMediaInterface media) {
        if (mediaInterface != null && mediaInterface != media) {
            mediaInterface.release();
        }
        mediaInterface = media;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            Jzvd old = CURRENT_JZVD;
            CURRENT_JZVD = null;
            old.reset();
        }
    }

    public static void goOnPlayOnPause() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.state == STATE_PLAYING) {
            getMedia().pause();
            CURRENT_JZVD.setState(STATE_PAUSE);
        }
    }

    public static void clearSavedProgress(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
        if (url == null) {
            sp.edit().clear().apply();
        } else {
            sp.edit().remove(url).apply();
        }
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.layoutTexture();
        }
    }

    public void setUp(String url, String title, int screen) {
        setUp(new JZDataSource(url, title), screen);
    }

    public void setUp(JZDataSource jzDataSource, int screen) {
        this.jzDataSource = jzDataSource;
        this.screen = screen;
        titleTextView.setText(jzDataSource.title);
        setState(STATE_NORMAL);
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        JZMediaInterface media = getMedia();
        media.release();
        CURRENT_JZVD = this;
        media.jzvd = this;
        media.jzDataSource = jzDataSource;
        progressBar.setProgress(0);
        progressBar.setEnabled(!isLive);
        addTextureView();
        setState(STATE_PREPARING);
        media.prepare();
    }

    public boolean isCurrentPlay() {
        return CURRENT_JZVD == this;
    }

    public void onPrepared() {
        if (CURRENT_JZVD != this) {
            return;
        }
        JZMediaInterface media = getMedia();
        if (!isLive) {
            long saved = getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE)
                    .getLong(jzDataSource.url, 0);
            if (saved > 0) {
                media.seekTo(saved);
            }
        }
        media.start();
        setState(STATE_PLAYING);
    }

    public void onCompletion() {
        if (CURRENT_JZVD != this) {
            return;
        }
        clearSavedProgress(getContext(), jzDataSource.url);
        progressBar.setProgress(100);
        setState(STATE_AUTO_COMPLETE);
    }

    public void onError(int what, int extra) {
        if (CURRENT_JZVD != this) {
            return;
        }
        getMedia().release();
        setState(STATE_ERROR);
    }

    public void onVideoSizeChanged(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        layoutTexture();
    }

    /** Stops this player's playback and returns it to its normal (not started) state. */
    protected void reset() {
        JZMediaInterface media = getMedia();
        if (!isLive && jzDataSource != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            long position = media.getCurrentPosition();
            if (position > 0) {
                getContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit()
                        .putLong(jzDataSource.url, position).apply();
            }
        }
        media.release();
        if (screen == SCREEN_FULLSCREEN) {
            exitFullscreen();
        }
        textureViewContainer.removeAllViews();
        textureView = null;
        setState(STATE_NORMAL);
    }

    protected void setState(int state) {
        this.state = state;
        handler.removeCallbacks(progressTask);
        loadingProgressBar.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        startButton.setVisibility(state == STATE_PREPARING ? GONE : VISIBLE);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        if (state == STATE_PLAYING) {
            handler.post(progressTask);
        }
    }

    private void addTextureView() {
        textureViewContainer.removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        layoutTexture();
    }

    private void layoutTexture() {
        if (textureView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
        if (VIDEO_IMAGE_DISPLAY_TYPE == VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT || videoWidth <= 0 || videoHeight <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else if ((long) videoWidth * getHeight() > (long) videoHeight * getWidth()) {
            lp.width = getWidth();
            lp.height = (int) ((long) getWidth() * videoHeight / videoWidth);
        } else {
            lp.height = getHeight();
            lp.width = (int) ((long) getHeight() * videoWidth / videoHeight);
        }
        textureView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (state == STATE_PLAYING) {
                getMedia().pause();
                setState(STATE_PAUSE);
            } else if (state == STATE_PAUSE && CURRENT_JZVD == this) {
                getMedia().start();
                setState(STATE_PLAYING);
            } else if (state != STATE_PREPARING && jzDataSource != null) {
                startVideo();
            }
        } else if (v == fullscreenButton) {
            if (screen == SCREEN_FULLSCREEN) {
                exitFullscreen();
            } else {
                gotoFullscreen();
            }
        }
    }

    /**
     * Only moves this view into the activity's content view. JiaoZiVideoPlayer also hides the
     * status bar and system UI and switches the screen to its fullscreen orientation, and
     * exitFullscreen here restores none of that.
     */
    protected void gotoFullscreen() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        screen = SCREEN_FULLSCREEN;
    }

    protected void exitFullscreen() {
        if (normalParent == null) {
            screen = SCREEN_NORMAL;
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        screen = SCREEN_NORMAL;
    }

    /**
     * Empty here, while JiaoZiVideoPlayer updates its current-time text as the user drags the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (CURRENT_JZVD == this && (state == STATE_PLAYING || state == STATE_PAUSE) && !isLive) {
            long duration = getMedia().getDuration();
            if (duration > 0) {
                getMedia().seekTo(seekBar.getProgress() * duration / 100);
            }
        }
        if (state == STATE_PLAYING) {
            handler.post(progressTask);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (CURRENT_JZVD == this) {
            getMedia().setSurface(new Surface(surface));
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
}
