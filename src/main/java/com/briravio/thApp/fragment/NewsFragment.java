/*
 * Hosts a top bar and a swipeable set of tab pages whose list comes from the server. lazyLoad and
 * the retry button call getTabList, which fetches the tab descriptions. An empty result shows the
 * empty state; otherwise initTab builds one child fragment per tab, in the same order, and passes
 * both lists to the pager adapter. initMagicIndicator then builds a title strip from the same tab
 * list, binds it to the pager and selects the starting tab. The top bar's avatar button is set
 * again on every resume, so it reflects the stored member info.
 */
package com.briravio.thApp.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.LazyLoadFragment;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.MineActivity;
import com.briravio.thApp.adapter.ChildNewsPageAdapter;
import com.briravio.thApp.bean.TitleTabBean;
import com.briravio.thApp.bean.VIPInfo;
import com.briravio.thApp.util.NewMediaApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;

public class NewsFragment extends LazyLoadFragment {

    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.title_tab)
    MagicIndicator magicIndicator;
    @BindView(R.id.news_viewpager)
    ViewPager viewPager;

    private ChildNewsPageAdapter mPageAdapter;
    /**
     * Index-aligned with childNewsFragments: position i in both lists is the same tab, which the
     * title strip and getCurrentItem rely on.
     */
    private List<TitleTabBean> titleTabBeans = new ArrayList<>();
    private List<Fragment> childNewsFragments = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View view) {
        topBar
                .setLeftVisibility(View.INVISIBLE)
                .setTitle("太和融媒")
                .clearRight();
        wrap(R.id.ll_content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Member info is read back from SpUtils under "vip_info"; when none is stored, an empty
        // avatar string is passed along with the default icon.
        VIPInfo vipInfo = SpUtils.getBean("vip_info", VIPInfo.class);
        topBar.addRightImage(R.mipmap.icon_mine,vipInfo!=null?vipInfo.getAvatar():"", new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mContext, MineActivity.class);
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Retry reruns the whole tab request, which shows the loading state again.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTabList();
            }
        });
    }

    @Override
    public void lazyLoad() {
        if (!isLoaded)
            getTabList();
    }

    private void getTabList() {
        mLoading.showLoading();
        Map<String, Object> map = new HashMap<>();
        // The request is identified only by this id; the tab list comes back in the response's
        // "content" field.
        map.put("id","lanmudingyue");
        RetrofitApi.getService(NewMediaApi.class)
                .baseQuest(
                        map
                )
                .enqueue(
                        new BaseCallBack<JSONObject>() {
                            @Override
                            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                                mLoading.showContent();
                                titleTabBeans.clear();
                                List list = JSON.parseArray(response.getString("content"), TitleTabBean.class);
                                if (list != null && !list.isEmpty()) {
                                    titleTabBeans.addAll(list);
                                }
                                // The old tabs have already been cleared at this point, so an
                                // empty response shows the empty state and returns before any
                                // pager or title strip is built.
                                if (titleTabBeans.isEmpty()) {
                                    mLoading.showEmpty();
                                    return;
                                }
                                initTab();
                            }

                            @Override
                            protected void onFail(String msg) {
                                mLoading.showError();
                            }
                        }
                );
    }

    private void initTab() {
        // Cleared first, so a repeated load rebuilds the pages instead of adding to them.
        childNewsFragments.clear();
        for (int i = 0; i < titleTabBeans.size(); i++) {
            TitleTabBean bean = titleTabBeans.get(i);
            // A non-empty app link takes priority over the subscriber type: a tab with both a link
            // and subscriber "fuwu" opens as a web page, not as FwFragment.
            if (!StringUtils.isEmpty(bean.getLinkerapp())) {
                JSONObject param = new JSONObject();
                param.put("url", bean.getLinkerapp());
                param.put("title", "");
                param.put("isHideTitle", true);
                param.put("isCanZoom", true);
                // The web page opens with an empty, hidden title and with zoom enabled.
                childNewsFragments.add(WebBaseFragment.getInstance(param.toJSONString()));
            }else if ("guanzhu".equals(bean.getSubscriber())){
                childNewsFragments.add(FocusFragment.newInstance(titleTabBeans.get(i).getDatalinker()));
            }else if ("zhibo".equals(bean.getSubscriber())){
                // Live tabs are the only ones that also pass the tab's access token.
                childNewsFragments.add(ZbFragment.getInstance(titleTabBeans.get(i).getDatalinker(),titleTabBeans.get(i).getAccesstoken()));
            }else if ("fuwu".equals(bean.getSubscriber())){
                childNewsFragments.add(FwFragment.getInstance(bean.getDatalinker()));
            }
            else
            {
                // Any other subscriber value falls back to a plain news list, which receives the
                // subscriber string itself.
                childNewsFragments.add(ChildNewsFragment.getInstance(titleTabBeans.get(i).getDatalinker(), titleTabBeans.get(i).getSubscriber()));
            }
        }
        mPageAdapter = new ChildNewsPageAdapter(getChildFragmentManager(), childNewsFragments,titleTabBeans);
        viewPager.setAdapter(mPageAdapter);
        // Every page is kept alive off screen; for example, with 5 tabs the limit is 5, so
        // switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(childNewsFragments.size());
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Titles are built from the same list as the pages, so the strip and the pager
                // have the same count.
                return titleTabBeans == null ? 0 : titleTabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // 标题内容
                simplePagerTitleView.setText(titleTabBeans.get(index).getTitle());
                // 内边距
                int padding = getResources().getDimensionPixelSize(R.dimen.title_padding);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                // 字体大小
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.home_project_title_size));
                // 默认字体颜色
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_99_color));
                // 选中字体颜色
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.themeRed));
                // 点击事件
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // No indicator is drawn under the titles; only the title colours mark the selected
                // tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The pager is bound to the strip before the starting tab is selected, so the strip shows
        // the same tab.
        viewPager.setCurrentItem(getCurrentItem());
    }

    /**
     * Returns the index of the first tab whose subscriber is "bendi", or 0 if there is none; for
     * example, subscribers [guanzhu, bendi, bendi] give 1.
     */
    private int getCurrentItem(){
        int item = 0;
        for (int i = 0; i < titleTabBeans.size(); i++) {
            if ("bendi".equals(titleTabBeans.get(i).getSubscriber())) {
                item = i;
                break;
            }
        }
        return item;
    }
}
