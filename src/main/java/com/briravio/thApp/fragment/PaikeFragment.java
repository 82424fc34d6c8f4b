/*
 * Shows a paged list of items fetched from a caller-supplied URL, optionally topped by a
 * horizontal strip of hot categories. newInstance packs the URL, typeId and header flag into the
 * arguments, onCreate reads them back, initView builds the list and optional header, and lazyLoad
 * starts the first requestData. On a refresh in header mode the categories are fetched too; the
 * list page is fetched on every request. Both callbacks refill shared lists in place and notify
 * their adapters, while child clicks open feedback, video or image screens and the release button
 * opens upload or a login dialog.
 */
package com.briravio.thApp.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.DensityUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.spaceItemDecoration.SpacesItemDecoration;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.ChildPKActivity;
import com.briravio.thApp.activity.PlayVideoActivity;
import com.briravio.thApp.activity.QuestionFeedbackActivity;
import com.briravio.thApp.activity.ShowBigImgActivity;
import com.briravio.thApp.activity.ToUploadPKActivity;
import com.briravio.thApp.adapter.HotCateAdapter;
import com.briravio.thApp.adapter.PKAdapter;
import com.briravio.thApp.bean.PKCateTypeBean;
import com.briravio.thApp.bean.PKListBean;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.PopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Paging and loading state (page, pageSize, totalPage, isRefresh, isLoaded, mLoading) comes from
 * the parent class and is read and written here inside the request callbacks.
 */
public class PaikeFragment extends ListFragment {

    private RecyclerView headRv;

    private HotCateAdapter hotCateAdapter;
    private PKAdapter mAdapter;

    /**
     * Header mode decides whether the top bar shows, whether the category header is built and
     * fetched, and whether the empty and error states may replace the list.
     */
    private Boolean isShowHead = false;
    /**
     * Both lists are handed to their adapters by reference, so they are cleared and refilled
     * rather than reassigned, or the adapters would keep showing stale data.
     */
    private List<PKCateTypeBean> hotCateList = new ArrayList<>();
    private List<PKListBean> dataList = new ArrayList<>();

    private String url;
    private String typeId;
    /**
     * Reused for every page request and cleared first in getPKList, so keys from an earlier
     * request never carry over.
     */
    private Map<String, Object> param = new HashMap<>();
    private JSONObject paramJson = new JSONObject();

    /**
     * The argument keys written here must match those read in onCreate, or the fields stay null or
     * false.
     */
    public static PaikeFragment newInstance(String url, String typeId, boolean isShowHead) {
        PaikeFragment fragment = new PaikeFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", url);
        args.putString("PARAM2", typeId);
        args.putBoolean("PARAM3", isShowHead);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("PARAM1");
        typeId = getArguments().getString("PARAM2");
        // Falls back to false when the flag is absent, so the fragment shows no header by default.
        isShowHead = getArguments().getBoolean("PARAM3", false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTopBar.setLeftVisibility(View.GONE).setTitle("随手拍")
                .setVisibility(isShowHead ? View.VISIBLE : View.GONE);
        rlBg.setBackgroundColor(getResources().getColor(R.color.gray_f5));

        // The list adapter must exist before setHead runs, because the header view is attached to
        // it.
        mAdapter = new PKAdapter(mContext,dataList);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvData.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dip2px(mContext, 10)));
        mRvData.setAdapter(mAdapter);
        ivToRelease.setVisibility(View.VISIBLE);

        // Outside header mode headRv and hotCateAdapter stay null, which holds because getHotCate
        // is only called when isShowHead is true.
        if (isShowHead) {
            setHead();
        }
    }

    //设置头部
    private void setHead() {
        @SuppressLint("InflateParams")
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_hot_cate_layout, null);
        headRv = headView.findViewById(R.id.rv_head_data);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRv.setLayoutManager(manager);
        hotCateAdapter = new HotCateAdapter(mContext, hotCateList);
        headRv.setAdapter(hotCateAdapter);
        mAdapter.addHeaderView(headView);

        hotCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The category id is joined to an empty string to turn it into the String the
                // child screen expects.
                ChildPKActivity.actionStart(mContext, hotCateList.get(position).getTypeName(), ""+hotCateList.get(position).getId());
            }
        });

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Only the first lazy load shows the loading view and requests data; once isLoaded is set,
        // later calls do nothing here.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }
    }

    @Override
    protected void refreshViews(Object event) {
        super.refreshViews(event);
    }

    @Override
    protected void requestData() {
        // Categories reload only on a refresh, so loading a further page of the list leaves the
        // header strip untouched.
        if (isRefresh && isShowHead) {
            getHotCate();
        }
        getPKList();
    }

    private void getHotCate() {
        Map<String, Object> param = new HashMap<>();
        RetrofitApi.getService(NewMediaApi.class).baseQuestGet("http://203.0.113.10:10010/api/activity/instaShot/selectType", param)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        // Clearing before adding makes a refresh replace the strip; a null or
                        // empty "data" array leaves it empty but still notifies the adapter.
                        hotCateList.clear();
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        List<PKCateTypeBean> list= JSON.parseArray(response.getString("data"), PKCateTypeBean.class);
                        if (list != null && !list.isEmpty()) {
                            hotCateList.addAll(list);
                        }
                        hotCateAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                    }
                });
    }

    private void getPKList() {
        // Requests the parent's current page and page size, sorted by update_time in descending
        // order; the filter fields go in the JSON body.
        param.clear();
        param.put("page", page);
        param.put("rows", pageSize);
        param.put("sortBy", "update_time");
        param.put("desc", true);

        paramJson.clear();
        paramJson.put("dustbin", "2");
        paramJson.put("typeId", typeId);
        paramJson.put("mapId", "");
        paramJson.put("shield", "0");
        RetrofitApi.getService(NewMediaApi.class).baseQuest(url, param, paramJson)
                .enqueue(new RmBaseCallBack<JSONObject>() {
                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                        mLoading.showContent();
                        onRefreshAndLoadComplete();
                        // A refresh replaces the list, otherwise the new page is appended; for
                        // example, loading page 2 after a page 1 of 10 items leaves page 2's items
                        // at positions 10 and up.
                        if (isRefresh) {
                            dataList.clear();
                        }
                        JSONObject data = response.getJSONObject("data");
                        // totalPage and page are overwritten from the response, so later paging
                        // follows the server's currentPage, not the value that was sent.
                        totalPage = data.getIntValue("totalPage");
                        page = data.getIntValue("currentPage");

                        List<PKListBean> list = JSON.parseArray(data.getString("items"), PKListBean.class);
                        if (list != null && !list.isEmpty()) {
                            dataList.addAll(list);
                        }
                        // The empty state is shown only without the header; in header mode the
                        // category strip stays visible even when there are no items.
                        if(!isShowHead && dataList.isEmpty()){
                            mLoading.showEmpty();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        // The same rule holds on failure: the error view appears only when there
                        // is no header and nothing is loaded yet, otherwise existing content stays
                        // on screen.
                        if(!isShowHead && dataList.isEmpty()){
                            mLoading.showError();
                        }else{
                            mLoading.showContent();
                        }
                        onRefreshAndLoadComplete();
                    }
                });
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retry puts the loading view back and starts a refresh, which clears the list once the
        // response arrives.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> imgList = new ArrayList<>();
                // The material field holds a JSON array of strings and is parsed on every child
                // click, including feedback clicks that do not use it.
                List<String> materialList = JSON.parseArray(dataList.get(position).getMaterial(),String.class);
                switch (view.getId()) {
                    case R.id.ll_feedback:
                        // A status of "0" shows a waiting toast instead of opening the feedback
                        // screen; any other status opens it with the whole item.
                        if("0".equals(dataList.get(position).getStatus())){
                            ToastUtils.showToast("暂未回复，请耐心等待");
                        }else {
                            QuestionFeedbackActivity.actionStart(mContext, dataList.get(position));
                        }
                        break;
                    case R.id.rl_vedio:
                        // Only the first material entry is used: an ".mp4" suffix opens the video
                        // player, and anything else opens the image viewer with a one-item list at
                        // index 0.
                        if(materialList.get(0).endsWith(".mp4")){
                            PlayVideoActivity.actionStart(mContext, materialList.get(0), "");
                        }else {
                            imgList.add(materialList.get(0));
                            ShowBigImgActivity.actionStart(mContext, imgList, 0, false);
                        }
                        break;
                }
            }
        });

        ivToRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether a "vip_info" bean is stored decides between opening the upload screen
                // and showing the login dialog.
                if (SpUtils.getBean("vip_info", VIPInfo.class) != null) {
                    ActivityUtils.startActivity(mContext, ToUploadPKActivity.class);
                } else {
                    PopupWindowUtil.showThirdLoginDialog(getActivity());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
