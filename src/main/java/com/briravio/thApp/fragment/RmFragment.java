/*
 * Shows a live TV page: a pull-to-refresh grid of program columns under a header grid of channels,
 * both filled by one network request, plus a video player and a record-style disc with a needle, a
 * spin and a sound-bar chart. requestData refills channelList and lmList and notifies both
 * adapters. Channel clicks open a web page, column clicks open a column screen, and tapping the
 * disc toggles playback of fcmUrl. The flag isPlayingFCM decides which way startPointAnimator may
 * swing the needle, and the needle animator's listener then stops or resumes the disc spin and the
 * sound bars. Playback stops when the fragment pauses or becomes invisible.
 */
package com.briravio.thApp.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.customMedia.JZMediaIjk;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.BarChartView;
import com.briravio.common.widget.MyJzvd;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.TVColumnActivity;
import com.briravio.thApp.adapter.TVChannelAdapter;
import com.briravio.thApp.adapter.TVLMAdapter;
import com.briravio.thApp.bean.ChannelBean;
import com.briravio.thApp.bean.LMBean;
import com.briravio.thApp.bean.RefreshMsgEvent;
import com.briravio.thApp.util.NewMediaApi;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * mContext, mLoading and isLoaded are inherited rather than declared here; this class fills in the
 * base class's hooks initView, initClick, lazyLoad, setContentView and refreshViews.
 */
public class RmFragment extends LazyLoadFragment {

    @BindView(R.id.video_player)
    MyJzvd videoPlayer;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_gb)
    FrameLayout fl_gb;
    @BindView(R.id.rl_cd)
    RelativeLayout rlCD;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.myRealMapView)
    BarChartView barChartView;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerView headRv;
    private TVChannelAdapter tvChannelAdapter;
    private TVLMAdapter tvlmAdapter;
    private List<ChannelBean> channelList = new ArrayList<>();
    private List<LMBean> lmList = new ArrayList<>();
    private GlideImageLoader glideImageLoader;
    private GridLayoutManager gridLayoutManager;

    /**
     * True while the disc stream is meant to be playing. startPointAnimator reads it to allow only
     * the matching needle swing, and the needle listener reads it to decide whether the disc
     * spins.
     */
    private boolean isPlayingFCM = false;
    private ValueAnimator cdAnimator;
    /**
     * Last angle written by the disc animator's update listener.
     */
    private float cdRotation = 0;
    private ValueAnimator pointAnimator;
    private LinearInterpolator linearInterpolator;

    /**
     * URL the disc tap plays; the tap does nothing while StringUtils reports it empty.
     */
    private String fcmUrl;
    private String currentPlayUrl = "";

    @Override
    protected void initView(View view) {
        // Jzvd.setMediaInterface and Jzvd.isLive are static, so they affect every Jzvd player in
        // the process, not just this fragment's.
        Jzvd.setMediaInterface(new JZMediaIjk());
        wrap(R.id.ll);
        Jzvd.isLive = true;
        linearInterpolator = new LinearInterpolator();
        videoPlayer.setProgressVisible(false);
        videoPlayer.setFullscreenButtonVisible(true);
        glideImageLoader = new GlideImageLoader();
        // Four columns for the program grid; the header's channel grid uses two.
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        rvData.setLayoutManager(gridLayoutManager);
        tvlmAdapter = new TVLMAdapter(mContext, lmList);
        rvData.setAdapter(tvlmAdapter);

        // tvlmAdapter must already exist here, because setHead attaches the header view to it.
        setHead();
        // Runs before initCDAnimator, so cdAnimator is still null on the first needle swing;
        // pauseCDAnimator tolerates that.
        initPointAnimator();
        initCDAnimator();

    }

    @Override
    protected void initClick() {
        super.initClick();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches back to the loading view before fetching again, so the error view
                // does not stay up during the request.
                mLoading.showLoading();
                requestData();
            }
        });
        tvlmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                TVColumnActivity.actionStart(mContext, lmList.get(position).getDatalinker(),lmList.get(position).getTitle());
            }
        });

        rlCD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops only when the flag and the player both report playing. Otherwise it starts
                // fcmUrl, shows the sound bars and swings the needle from -40 to 0; when that
                // swing ends, the needle listener resumes the disc.
                if (isPlayingFCM && videoPlayer.isCurrentPlay()) {
                    stopPlay();
                } else {
                    if (!StringUtils.isEmpty(fcmUrl)) {
                        startVideo(fcmUrl);
                        startVB(true);
                        // The flag must be set before startPointAnimator, or its guard returns
                        // without swinging the needle in.
                        isPlayingFCM = true;
                        startPointAnimator(-40, 0);
                    }
                }
            }
        });

        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setHead() {
        // Inflated with no parent, because the adapter places the view itself as a header.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.tv_header_layout, null);
        headRv = headView.findViewById(R.id.recyclerView);
        headRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        tvChannelAdapter = new TVChannelAdapter(mContext, channelList);
        headRv.setAdapter(tvChannelAdapter);

        tvlmAdapter.addHeaderView(headView);
        tvChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Channels whose live URL is empty are ignored, so no web page opens with a blank
                // URL.
                if (StringUtils.isEmpty(channelList.get(position).getZhibourl())) {
                    return;
                }
                toWebActivity(channelList.get(position).getTitle(), channelList.get(position).getZhibourl(), channelList.get(position).getThumb());
            }
        });
    }

    private void toPlay(int position) {
        ivCover.setVisibility(View.GONE);
        if (channelList.get(position).getIfslide().equals("1")) {
            startVideo(channelList.get(position).getZhibourl());
            fl_gb.setVisibility(View.GONE);
            startVB(false);
            isPlayingFCM = false;
            startPointAnimator(0, -40);
        } else {
            if (isPlayingFCM && videoPlayer.isCurrentPlay()) {
                return;
            }else {
                startVideo(channelList.get(position).getZhibourl());
                fcmUrl = channelList.get(position).getZhibourl();
                fl_gb.setVisibility(View.VISIBLE);
                startVB(true);
                fl_gb.setVisibility(View.VISIBLE);
                isPlayingFCM = true;
                startPointAnimator(-40, 0);
            }
        }

    }

    private void toWebActivity(String title, String url, String img) {
        Intent webBrowser = new Intent(getActivity(), WebviewActivity.class);
        webBrowser.putExtra("title", title);
        webBrowser.putExtra("url", url);
        webBrowser.putExtra("img", img);
        webBrowser.putExtra("shareType", 1);
        ActivityUtils.startActivity(mContext, webBrowser);
    }

    /**
     * Clears and sets up the player for one URL and starts it. It also records the URL in the
     * field of the same name, which the parameter shadows, hence this.currentPlayUrl.
     */
    private void startVideo(String currentPlayUrl) {
        Jzvd.isLive = true;
        if (!StringUtils.isEmpty(currentPlayUrl)) {
            videoPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            this.currentPlayUrl = currentPlayUrl;
            // Releases any other Jzvd player first, so only one stream plays at a time.
            Jzvd.releaseAllVideos();
            // Drops any stored position for this URL, so the live stream is not sought to an old
            // offset.
            JzvdStd.clearSavedProgress(mContext, currentPlayUrl);
            JzvdStd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            videoPlayer.setUp(new JZDataSource(currentPlayUrl, ""), Jzvd.SCREEN_NORMAL);
            videoPlayer.startVideo();
        } else {
            ToastUtils.showToast("直播地址为空");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the views are bound, when videoPlayer is still null.
        if (videoPlayer != null) {
            if (!isVisibleToUser) {
                if (videoPlayer.isCurrentPlay()) {
                    stopPlay();
                }
            }
        }
    }

    private void stopPlay() {
        // Flag is cleared before startPointAnimator(0, -40); while it is true that call returns
        // early.
        Jzvd.goOnPlayOnPause();
        isPlayingFCM = false;
        startVB(false);
        isPlayingFCM = false;
        startPointAnimator(0, -40);
    }

    @Override
    public void lazyLoad() {
        // Fetches only until the base class marks the page loaded, so showing the page again does
        // not refetch.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer.isCurrentPlay()) {
            stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //控制声波图的关闭和开启
    private void startVB(boolean isStart) {
        // The null check lets this run when the bound views are absent.
        if (barChartView != null) {
            if (isStart) {
                barChartView.setVisibility(View.VISIBLE);
                barChartView.start();
            } else {
                barChartView.setVisibility(View.GONE);
                barChartView.stop();
            }
        }
    }

    private void initPointAnimator() {
        // The needle's rotation pivot is set in dp and converted to pixels, so it stays at the
        // same spot on any screen density.
        ivPoint.setPivotX(DensityUtil.dip2px(getActivity(), 17));
        ivPoint.setPivotY(DensityUtil.dip2px(getActivity(), 15));
        // Placeholder range; startPointAnimator sets the real one on each run.
        pointAnimator = ValueAnimator.ofFloat(0, 0);
        pointAnimator.setTarget(ivPoint);
        //不重复
        pointAnimator.setRepeatCount(0);
        //旋转周期
        pointAnimator.setDuration(300);
        //插值器
        pointAnimator.setInterpolator(linearInterpolator);
        //动画监听
        pointAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ivPoint.setRotation(value);
            }
        });

        pointAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Any swing that starts while not playing, which is the lift to -40, stops the
                // disc at its current angle.
                if (!isPlayingFCM) {
                    pauseCDAnimator();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a swing that ends while playing, which is the drop to 0, restarts the disc.
                // It also starts the sound bars if they are not already running.
                if (isPlayingFCM) {
                    resumeCDAnimator();
                    barChartView.setVisibility(View.VISIBLE);
                    if (!barChartView.getIsStartAnimtor()) {
                        barChartView.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // With the flag still false, the 0 to -40 swing passes the guard, so the needle begins in
        // the lifted position.
        startPointAnimator(0, -40);
    }

    //唱片开始转
    private void resumeCDAnimator() {
        if (cdAnimator != null && !cdAnimator.isRunning()) {
            // Restarts from the angle where the spin stopped, so the disc does not jump back. For
            // example, stopped at 90, it runs 90 to 450; each repeat begins again at 90, which
            // looks the same as 450.
            cdAnimator.setFloatValues(rlCD.getRotation(), rlCD.getRotation() + 360);
            cdAnimator.start();
        }
    }

    //唱片停止转
    private void pauseCDAnimator() {
        if (cdAnimator != null && cdAnimator.isRunning()) {
            // Cancel leaves rlCD at the last angle the update listener set.
            cdAnimator.cancel();
        }
    }

    private void initCDAnimator() {
        // Built but not started here: one full turn every 15 seconds, repeating without end, and
        // only resumeCDAnimator starts it.
        cdAnimator = ValueAnimator.ofFloat(rlCD.getRotation(), rlCD.getRotation() + 360);
        cdAnimator.setTarget(rlCD);
        //无限旋转
        cdAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //旋转周期
        cdAnimator.setDuration(15000);
        //插值器
        cdAnimator.setInterpolator(linearInterpolator);
        //动画监听
        cdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                cdRotation = value;
                rlCD.setRotation(value);
            }
        });
    }

    private void startPointAnimator(float startAngle, float endAngle) {
        if (pointAnimator != null) {
            // A rising range, such as -40 to 0, is the needle dropping and runs only while
            // playing. An equal or falling range, such as 0 to -40, is the lift and runs only
            // while not playing. Any other call returns without animating.
            if (startAngle < endAngle) {
                if (!isPlayingFCM) {
                    return;
                }
            } else {
                if (isPlayingFCM) {
                    return;
                }
            }
            pointAnimator.setFloatValues(startAngle, endAngle);
            pointAnimator.start();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_rm;
    }

    /**
     * A fetch clears both lists before refilling them, so a refresh replaces the old data rather
     * than appending to it.
     */
    protected void requestData() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("id", "dianshizhibo");
        RetrofitApi.getService(NewMediaApi.class).baseQuest(requestMap).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                mLoading.showContent();
                refreshLayout.finishRefresh();
                channelList.clear();
                lmList.clear();
                // JSON.parseArray returns null for a missing key, which the checks below treat as
                // an empty list.
                List<LMBean> lmBeans = JSON.parseArray(response.getString("subarr_list"), LMBean.class);
                List<ChannelBean> channelBeans = JSON.parseArray(response.getString("slidsarr_list"), ChannelBean.class);
                if (lmBeans != null && !lmBeans.isEmpty()) {
                    lmList.addAll(lmBeans);
                }
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    channelList.addAll(channelBeans);
                }

                // The empty view appears only when both lists come back empty.
                if (channelList.isEmpty() && lmList.isEmpty()) {
                    mLoading.showEmpty();
                }

                tvChannelAdapter.notifyDataSetChanged();
                tvlmAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String message) {
                super.onFail(message);
                refreshLayout.finishRefresh();
                // A failed request shows the error view only when nothing was loaded before, so a
                // failed pull-to-refresh keeps the old content.
                if (channelList.isEmpty() && lmList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
        // The event must be a RefreshMsgEvent or this cast throws; only code 18 shows the cover.
        if (((RefreshMsgEvent) event).getMsgCode() == 18) {
            ivCover.setVisibility(View.VISIBLE);
        }
    }
}
