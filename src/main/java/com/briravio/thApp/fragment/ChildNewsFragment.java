/*
 * Shows one paged news feed whose request URL and subscriber tag come from the fragment arguments.
 * initView reads the arguments, attaches the adapter and inflates a banner header. lazyLoad starts
 * the first request, and requestData posts the page number. On a refresh it rebuilds the banner
 * list and puts top-flagged rows and an optional ad row ahead of the page's news rows; a later
 * page only appends rows. newsList and hdList are shared by the callbacks, the click handler and
 * the banner, and together they decide between the empty, error and content states.
 */
package com.briravio.thApp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.StringUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.adapter.HomeNewAdapter;
import com.briravio.thApp.adapter.NewsHDViewHolder;
import com.briravio.thApp.bean.ADBean;
import com.briravio.thApp.bean.HomeNewEntity;
import com.briravio.thApp.bean.NewsBean;
import com.briravio.thApp.util.NewMediaApi;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ChildNewsFragment extends ListFragment {
    private HomeNewAdapter mNewsAdapter;

    private LinearLayout llBanner;
    private MZBannerView bannerView;
    private String url;
    private String subscriber;
    /**
     * The adapter's backing list; it is changed in place and followed by notifyDataSetChanged, so
     * the adapter must keep this same reference.
     */
    private List<HomeNewEntity> newsList = new ArrayList<>();
    /**
     * Items for the banner header; whether it is empty, together with newsList, decides the empty
     * and error states.
     */
    private List<NewsBean> hdList = new ArrayList<>();

    /**
     * The arguments go into the Bundle so they survive fragment recreation; initView reads them
     * back under the same keys.
     */
    public static ChildNewsFragment getInstance(String url, String subscriber) {
        ChildNewsFragment fragment = new ChildNewsFragment();
        Bundle args = new Bundle();
        args.putString("PARAM1", url);
        args.putString("PARAM2", subscriber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        // getArguments() is assumed non-null, so the fragment must be created through getInstance.
        url = getArguments().getString("PARAM1");
        subscriber = getArguments().getString("PARAM2");
        mNewsAdapter = new HomeNewAdapter(mContext, newsList);
        mRvData.setAdapter(mNewsAdapter);
        // Must run after mNewsAdapter is created, because the header is added to it.
        setHeader();
    }

    private void setHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.banner_layout, null);
        llBanner = header.findViewById(R.id.ll_banner);
        bannerView = header.findViewById(R.id.banner);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(R.drawable.wm_bg_indicator_gray, R.drawable.wm_bg_indicator_white);
        mNewsAdapter.addHeaderView(header);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoading.showLoading();
                refresh();
            }
        });
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes newsList directly, which relies on the adapter leaving the
                // header out of the item position. The ad row holds no news: a tap there does
                // nothing.
                NewsBean newsBean = newsList.get(position).getNews();
                if (newsBean == null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("title", newsBean.getTitle());
                // A non-empty linkerapp opens directly, can be shared and carries the thumbnail as
                // its cover. Otherwise a detail URL is built from the news id, with sharing off
                // and an empty cover.
                jsonObject.put("url", !StringUtils.isEmpty(newsBean.getLinkerapp()) ? newsBean.getLinkerapp() : "http://203.0.113.10:19999/apphtml/#/details?id=" + newsBean.getId());
                jsonObject.put("needToShare", !StringUtils.isEmpty(newsBean.getLinkerapp()));
                jsonObject.put("coverImg", !StringUtils.isEmpty(newsBean.getLinkerapp()) ? newsBean.getThumb() : "");
                NewsWebDetailActivity.actionStart(mContext, jsonObject.toJSONString());
            }
        });

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // isLoaded comes from the base class; only while it is false does this show the loading
        // view and request the first page.
        if (!isLoaded) {
            mLoading.showLoading();
            requestData();
        }

    }

    @Override
    protected void requestData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageid", page);
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(url, params)
                .enqueue(new BaseCallBack<JSONObject>() {

                    @Override
                    public void onSuccessful(Call<JSONObject> call, JSONObject object) {
                        mLoading.showContent();
                        onRefreshAndLoadComplete();

                        JSONObject newsListObject = object.getJSONObject("newslist");
                        // page and totalPage are replaced by the response's newslist values, so
                        // the server decides the current page; getIntValue gives 0 when a key is
                        // missing.
                        page = newsListObject.getIntValue("pageid");
                        totalPage = newsListObject.getIntValue("total");

                        List<NewsBean> newsBeans = JSON.parseArray(newsListObject.getString("rs_lists"), NewsBean.class);
                        List<NewsBean> shufflings = JSON.parseArray(object.getString("hds_list"), NewsBean.class);

                        // Only a refresh clears both lists and reads the banner, ad and tuijian
                        // data; a load-more response skips this block.
                        if (isRefresh) {
                            hdList.clear();
                            newsList.clear();
                            List<ADBean> adlist = JSON.parseArray(object.getString("adlist"), ADBean.class);
                            List<NewsBean> tuijianlist = JSON.parseArray(object.getString("tuijian"), NewsBean.class);

                            if (shufflings != null && !shufflings.isEmpty()) {
                                hdList.addAll(shufflings);
                            }

                            initBanner();

                            if (tuijianlist != null && !tuijianlist.isEmpty()) {
                                for (NewsBean newsBean : tuijianlist) {
                                    // tuijian rows are flagged top and added before the ad row and
                                    // the page rows, so they lead the list.
                                    newsBean.setTop(true);
                                }
                                addToList(tuijianlist);
                            }

                            // The ad row is added only when subscriber equals "bendi", as one row
                            // that holds the whole ad list.
                            if (adlist != null && !adlist.isEmpty() && "bendi".equals(subscriber)) {
                                newsList.add(new HomeNewEntity(HomeNewEntity.ITEM_AD, adlist));
                            }
                        }

                        addToList(newsBeans);
                        // The empty view shows only when both the banner and the list are empty.
                        if (hdList.isEmpty() && newsList.isEmpty()) {
                            mLoading.showEmpty();
                        }

                        mNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String msg) {
                        super.onFail(msg);
                        onRefreshAndLoadComplete();
                        // The error view replaces content only when nothing is shown yet, so a
                        // failed load-more keeps the existing rows.
                        if (hdList.isEmpty() && newsList.isEmpty()) {
                            mLoading.showError();
                        }
                    }
                });

    }

    private void addToList(List<NewsBean> newsBeans) {
        if (newsBeans != null && !newsBeans.isEmpty()) {
            for (NewsBean news : newsBeans) {
                // Row type, where the first match wins: subscriber "duanshipin" makes every row a
                // video row; otherwise more than one picture gives the multi-image row; otherwise
                // a non-empty thumb gives the single-image row; otherwise the row is plain text.
                // For example, two pictures plus a thumb give ITEM_NEWS_IMAGES.
                int type = HomeNewEntity.ITEM_NEWS_NORMAL;
                if ("duanshipin".equals(subscriber)) {

                    type = HomeNewEntity.ITEM_NEWS_VIDEO;

                } else if (news.getPictures() != null && news.getPictures().size() > 1) {

                    type = HomeNewEntity.ITEM_NEWS_IMAGES;

                } else if (!StringUtils.isEmpty(news.getThumb())) {

                    type = HomeNewEntity.ITEM_NEWS_ONE_IMAGE;

                }

                newsList.add(new HomeNewEntity(type, news));
            }
        }
    }

    private void initBanner() {
        // A non-empty banner list shows the header and starts autoplay with fresh pages. An empty
        // list hides the header and pauses it, so a refresh without hds_list removes an earlier
        // banner.
        if (!hdList.isEmpty()) {
            llBanner.setVisibility(View.VISIBLE);
            bannerView.setPages(hdList, new MZHolderCreator<NewsHDViewHolder>() {
                @Override
                public NewsHDViewHolder createViewHolder() {
                    return new NewsHDViewHolder();
                }
            });

            bannerView.start();

        } else {
            llBanner.setVisibility(View.GONE);
            bannerView.pause();
        }
    }
}
