/*
 * Plays a single video from the path passed in PARAM1, full screen under a transparent status bar
 * with only a white back arrow in the top bar. When the PARAM3 boolean extra is true, a delete
 * icon returns RESULT_OK with "delete" set to 1 and closes the screen. Every Jzvd player is
 * released in onStop, so playback stops whenever the screen leaves view.
 */
package com.briravio.thApp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;

public class PlayVideoActivity extends BaseActivity {

    private String playPath = "", title = "";
    private boolean isShowDelete = false;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.video_player)
    MyJzvd videoPlayer;

    /**
     * actionStart never puts PARAM3, so screens opened through it show no delete icon; title is
     * stored but the bar title is set to an empty string.
     */
    public static void actionStart(Context context, String playPath, String title) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("PARAM1", playPath);
        intent.putExtra("PARAM2", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        // The bar background is hidden and the status bar height is added, so the arrow sits below
        // the transparent status bar.
        mTopBar.setTitle("").setBgIvVisible(false).setLeftImage(R.mipmap.cm_ic_arrow_white).addStatusBarHeight().hideSpace();
        playPath = getIntent().getStringExtra("PARAM1");
        title = getIntent().getStringExtra("PARAM2");
        isShowDelete = getIntent().getBooleanExtra("PARAM3", false);
        if (isShowDelete) {
            mTopBar.addRightImage(R.mipmap.icon_white_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("delete", 1);
                    // The caller only receives this result if it started the screen for a result.
                    setResult(RESULT_OK, intent);
                    // Players are released before finish so that sound stops at once, not only
                    // when onStop runs.
                    Jzvd.releaseAllVideos();
                    finish();
                }
            });
        }
        // Set up with an empty title in normal screen mode, then started at once so that playback
        // begins without a tap.
        videoPlayer.setUp(playPath, "", Jzvd.SCREEN_NORMAL);
        videoPlayer.startVideo();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void onStop() {
        // Released before super.onStop, and this runs on both the delete path and the back path.
        Jzvd.releaseAllVideos();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
