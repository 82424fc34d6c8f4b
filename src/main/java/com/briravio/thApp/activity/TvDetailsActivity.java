/*
 * Plays one column video and lists its comments below it. actionStart packs the LmVideoBean into
 * the Intent, and initView reads it back, binds the views, sets both titles and wires the comment
 * list to the shared commentList. initView then starts playback and asks for comments. The comment
 * reply refills commentList in place and toggles the empty label. onStop releases the players
 * through Jzvd, so playback ends once the screen is no longer visible.
 */
package com.briravio.thApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.widget.MyJzvd;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.CommentListAdapter;
import com.briravio.thApp.bean.CommentListBean;
import com.briravio.thApp.bean.LmVideoBean;
import com.briravio.thApp.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;

import retrofit2.Call;

/**
 * A TV column video: plays it, shows its title and its comments. The bean travels as PARAM1.
 */
public class TvDetailsActivity extends BaseActivity {

    private TopBar mTopBar;
    private MyJzvd videoPlayer;
    private TextView tvTitle;
    private TextView tvEmpty;
    private RecyclerView rvComment;
    private LmVideoBean videoBean;
    /**
     * The adapter is built on this same list object, so the callbacks clear and refill it in place
     * rather than assigning a new list.
     */
    private List<CommentListBean.ContentBean.RslistBean> commentList = new ArrayList<>();
    private CommentListAdapter mAdapter;

    /**
     * The pair is the shared element (the tapped thumbnail and its transition name); it is used
     * when the context is an activity.
     */
    public static void actionStart(Context context, LmVideoBean bean, Pair<View, String> pair) {
        Intent intent = new Intent(context, TvDetailsActivity.class);
        intent.putExtra("PARAM1", bean);
        // A shared-element transition needs an Activity, so any other context or a null pair falls
        // back to a plain start.
        if (pair != null && context instanceof Activity) {
            ActivityUtils.startActivityTransition((Activity) context, intent, pair);
        } else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar = findViewById(R.id.top_bar);
        videoPlayer = findViewById(R.id.video_player);
        tvTitle = findViewById(R.id.tv_title);
        tvEmpty = findViewById(R.id.tv_empty);
        rvComment = findViewById(R.id.rv_comment);
        // The key must match the one actionStart writes.
        videoBean = (LmVideoBean) getIntent().getSerializableExtra("PARAM1");
        mTopBar.setTitle(videoBean.getTitle()).hideSpace();
        tvTitle.setText(videoBean.getTitle());

        // Attached while the list is still empty; rows arrive later from getCommentList.
        mAdapter = new CommentListAdapter(mContext, commentList);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mAdapter);

        // A recorded video; RmFragment sets this global flag for its live streams.
        Jzvd.isLive = false;
        videoPlayer.setUp(videoBean.getVideo(), videoBean.getTitle(), 0);
        videoPlayer.startVideo();
        // Runs only after the adapter is attached, because the callback notifies mAdapter.
        getCommentList();
    }

    private void getCommentList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", "pinglun");
        map.put("aid", videoBean.getId());
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                // Cleared before parsing, so a reply without rows leaves the list empty and the
                // empty label shows.
                commentList.clear();
                CommentListBean bean = JSON.parseObject(response.toJSONString(), CommentListBean.class);
                // Any level of the reply may be missing, and a missing level counts as no
                // comments.
                if (bean != null && bean.getContent() != null && bean.getContent().getRslist() != null) {
                    commentList.addAll(bean.getContent().getRslist());
                }
                tvEmpty.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                // A failure keeps whatever the list held, so the label shows only if nothing was
                // ever loaded.
                tvEmpty.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onStop() {
        // Released before the base onStop runs, so the video stops as soon as the screen leaves
        // view.
        Jzvd.releaseAllVideos();
        super.onStop();
    }
}
