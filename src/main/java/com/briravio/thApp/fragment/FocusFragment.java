/*
 * Shows a member-specific paged feed fetched with GET from a URL passed in the fragment arguments.
 * onCreate reads the URL and subscribes to the "reload_flag" bus key; that event, login and logout
 * all call refresh. requestData sends the stored VIP member id with page, size and sort. On a
 * refresh it clears the list and puts one column row, built from the first item's matrix list,
 * ahead of that item's articles. focusEntities is shared by the callbacks and the adapter, and it
 * decides between the empty, not-logged-in, error and content states.
 */
package com.briravio.thApp.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.net.RmBaseCallBack;
import com.briravio.common.utils.LiveDataBus;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.LoadingLayout;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.FocusNewAdapter;
import com.briravio.thApp.bean.FocusNewEntity;
import com.briravio.thApp.bean.MatrixBean;
import com.briravio.thApp.bean.NewsBean;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;
import com.briravio.thApp.util.PopupWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FocusFragment extends ListFragment {
    private FocusNewAdapter mAdapter;
    /**
     * The adapter's backing list; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<FocusNewEntity> focusEntities = new ArrayList<>();
    private String url;

    //更新栏目状态
    protected Observer<String> toReload = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String id) {
            // The posted id is ignored; any value on reload_flag triggers a full refresh.
            refresh();
        }
    };

    public static FocusFragment newInstance(String url) {
        FocusFragment fragment = new FocusFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("PARAM1");
        // Registered in onCreate with this fragment as the owner, so the observer exists before
        // any view is created.
        LiveDataBus.get().with("reload_flag", String.class).observe(this, toReload);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        mAdapter = new FocusNewAdapter(mContext, focusEntities);
        mRvData.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvData.setAdapter(mAdapter);
        // Replaces the default empty view with the layout specific to this feed.
        mLoading.setEmpty(R.layout.layout_focus_empty);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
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
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        // Without stored VIP info the request still goes out with an empty uid; an empty result
        // then shows the no-login view instead of the empty view.
        String vipId = vipInfo != null ? vipInfo.getMemberId() : "";
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("rows", pageSize);
        params.put("sortBy", "update_time");
        params.put("desc", true);
        params.put("uid", vipId);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuestGet(url, params)
                .enqueue(new RmBaseCallBack<JSONObject>() {

                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        if (isRefresh) {
                            // Clearing happens before parsing, so a refresh that returns no items
                            // leaves an empty list and shows the empty or no-login view.
                            focusEntities.clear();
                        }
                        mLoading.showContent();
                        onRefreshAndLoadComplete();

                        JSONObject data = object.getJSONObject("data");
                        if (data.getJSONArray("items") != null && data.getJSONArray("items").size() > 0) {

                            // Only the first element of items is used; any further elements are
                            // ignored.
                            JSONObject journalist = data.getJSONArray("items").getJSONObject(0);
                            if (isRefresh) {
                                // The column row is built only on refresh, so it stays at position
                                // 0 and later pages add articles only.
                                List<MatrixBean> matrixBeanList = JSON.parseArray(journalist.getString("matrix"), MatrixBean.class);
                                focusEntities.add(new FocusNewEntity(FocusNewEntity.ITEM_COLUMN, null, null, matrixBeanList));
                            }

                            List<NewsBean> articles = JSON.parseArray(journalist.getString("article"), NewsBean.class);
                            for (NewsBean article : articles) {
                                // Row type, where the first match wins: a non-empty video, then a
                                // non-empty thumb, then more than one picture, otherwise plain
                                // text. Because thumb is checked before pictures, an article with
                                // a thumb and three pictures becomes ITEM_NEWS_ONE_IMAGE.
                                int type = FocusNewEntity.ITEM_NEWS_NORMAL;
                                if (!TextUtils.isEmpty(article.getVideo())) {
                                    type = FocusNewEntity.ITEM_NEWS_VIDEO;
                                } else if (!TextUtils.isEmpty(article.getThumb())) {
                                    type = FocusNewEntity.ITEM_NEWS_ONE_IMAGE;
                                } else if (article.getPictures() != null && article.getPictures().size() > 1) {
                                    type = FocusNewEntity.ITEM_NEWS_IMAGES;
                                }

                                focusEntities.add(new FocusNewEntity(type, article, null, null));
                            }
                        }


                        if (focusEntities.isEmpty()) {
                            if (vipInfo != null) {
                                mLoading.showEmpty();
                            } else {
                                mLoading.showNoLogin();
                            }

                        } else {
                            mLoading.showContent();
                        }

                        // totalPage is read from data after the rows are built, and it is 0 when
                        // the key is absent.
                        totalPage = data.getIntValue("totalPage");
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        // The error view shows only when the list is empty; a failed next page
                        // keeps the rows already shown.
                        if (focusEntities.isEmpty()) {
                            mLoading.showError();
                        }
                        onRefreshAndLoadComplete();
                    }
                });
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: nothing followed yet, switch to the column page; 99: load failed, retry
                if (mLoading.getLoadinStatus() == LoadingLayout.EMPTY) {
                    LiveDataBus.get().with("change_fragment_flag").postValue(3);
                } else if (mLoading.getLoadinStatus() == LoadingLayout.ERROR) {
                    // Neither branch runs for any other loading status, so a tap then does
                    // nothing.
                    mLoading.showLoading();
                    refresh();
                }
            }
        });

        mLoading.setToLogin(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The not-logged-in view's action opens the third-party login dialog.
                PopupWindowUtil.showThirdLoginDialog(getActivity());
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


    @Override
    protected void rmLoginSuccess() {
        super.rmLoginSuccess();
        // Reloads so the next request reads vip_info again and sends the current member's uid.
        refresh();
    }

    @Override
    protected void rmLogout() {
        super.rmLogout();
        // If vip_info is no longer stored, the reload sends an empty uid, and an empty result
        // shows the no-login view.
        refresh();
    }
}
