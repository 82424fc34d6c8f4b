/*
 * Lists the videos of one TV column in a two-column grid, loaded page by page from a path given by
 * the caller. actionStart passes the path and title as extras; initView reads them, sets up the
 * grid and adapter over dataList, shows the loading view and calls requestData, which calls
 * getDataList. Each response replaces the list on refresh or appends to it otherwise, and updates
 * page and totalPage from the server. Tapping an item with a video opens TvDetailsActivity with a
 * shared thumbnail transition.
 */
package com.briravio.thApp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListActivity;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.TvColumnAdapter;
import com.briravio.thApp.bean.LmVideoBean;
import com.briravio.thApp.bean.RefreshMsgEvent;
import com.briravio.thApp.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TVColumnActivity extends ListActivity {

    /**
     * Backing list handed to the adapter; it is changed in place before the adapter is notified.
     */
    private List<LmVideoBean> dataList = new ArrayList<>();
    private TvColumnAdapter mAdapter;
    private String loadUrl;
    private String title;

    /**
     * PARAM1 carries the request path and PARAM2 the bar title, both read back in initView.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, TVColumnActivity.class);
        intent.putExtra("PARAM1", url);
        intent.putExtra("PARAM2", title);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        loadUrl = getIntent().getStringExtra("PARAM1");
        title = getIntent().getStringExtra("PARAM2");
        mTopBar.setTitle(title).hideSpace();
        mAdapter = new TvColumnAdapter(mContext, dataList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);

        mRvData.setLayoutManager(gridLayoutManager);
        // Spacing of 15 and 10 dp is converted to pixels for the screen density.
        mRvData.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 15), DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);

        mLoading.showLoading();
        requestData();
    }




    @Override
    protected void initClick() {
        super.initClick();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on items without a video URL are ignored. Before the details open, a
                // RefreshMsgEvent built with false and code 18 is posted to EventBus subscribers,
                // and the thumbnail view with the shared-image name forms the transition pair.
                if (!StringUtils.isEmpty(dataList.get(position).getVideo())) {
                    RefreshMsgEvent refreshEvent = new RefreshMsgEvent(false);
                    refreshEvent.setMsgCode(18);
                    EventBus.getDefault().post(refreshEvent);
                    View viewImg = view.findViewById(R.id.riv_thumb);
                    TvDetailsActivity.actionStart(mContext, dataList.get(position), Pair.create(viewImg, mContext.getResources().getString(R.string.view_share_img)));
                }
            }
        });
    }

    @Override
    protected void requestData() {
        super.requestData();
        getDataList();
    }


    public void getDataList() {
        Map<String, Object> map = new HashMap<>();
        // Sends the current page number; the server's reply sets page and totalPage for the next
        // request.
        map.put("pageid", page);
        RetrofitApi.getService(NewMediaApi.class).baseQuest(loadUrl, map).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                mLoading.showContent();
                onRefreshAndLoadComplete();
                // On refresh the old items are removed only once a reply has arrived, so a failed
                // refresh leaves them on screen.
                if (isRefresh) {
                    dataList.clear();
                }
                // content is read as a string and parsed again into an object holding pageid,
                // total and rs_lists.
                JSONObject data = JSON.parseObject(response.getString("content"));
                page = data.getIntValue("pageid");
                totalPage = data.getIntValue("total");
                List list = JSON.parseArray(data.getString("rs_lists"), LmVideoBean.class);
                if (list != null && !list.isEmpty()) {
                    dataList.addAll(list);
                }

                // The empty view appears only when nothing at all is listed, including after a
                // refresh that returns no items.
                if (dataList.isEmpty()) {
                    mLoading.showEmpty();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errMsg) {
                super.onFail(errMsg);
                onRefreshAndLoadComplete();
                // A failed later page keeps the items already shown; the error view appears only
                // when the list is empty.
                if (dataList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }



}
