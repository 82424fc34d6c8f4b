/*
 * Renders the home news feed of HomeNewEntity rows: the constructor maps four news layouts and an
 * ad layout to item types, and convert fills the layout for each row's type. Ad rows become an
 * auto-playing MZBannerView carousel of AdBannerViewHolder pages, which handle their own taps.
 * News rows set a title, source, pinned tag and relative time, then fill an image area that
 * depends on type: a video cover with a default image, one thumbnail, or up to three pictures.
 * convert attaches no row click listener, so news rows do nothing on tap in this adapter.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.bean.HomeNewEntity;
import com.briravio.thApp.bean.NewsBean;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeNewAdapter extends BaseMultiItemQuickAdapter<HomeNewEntity, BaseViewHolder> {

    GlideImageLoader imageLoader;
    private List<String> outLinkTypes =new ArrayList<>(Arrays.asList("weibo","banshifuwu","zhengfuwangzhan"));
    public HomeNewAdapter(Context context, List<HomeNewEntity> data) {
        super(data);
        // Each addItemType call pairs a type constant with its layout, and the news layouts are
        // the same ones FocusNewAdapter registers.
        addItemType(HomeNewEntity.ITEM_NEWS_IMAGES, R.layout.item_news_three_images);
        addItemType(HomeNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.item_news_one_image);
        addItemType(HomeNewEntity.ITEM_NEWS_NORMAL, R.layout.item_news_normal);
        addItemType(HomeNewEntity.ITEM_NEWS_VIDEO, R.layout.item_news_video);
        addItemType(HomeNewEntity.ITEM_AD, R.layout.ad_layout);
        imageLoader=new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeNewEntity item) {

        switch (item.getItemType()) {
            case HomeNewEntity.ITEM_AD:
                MZBannerView banner=helper.getView(R.id.ad_banner);
                banner.setIndicatorVisible(true);
                banner.setIndicatorRes(R.drawable.bg_indicator_white,R.drawable.bg_indicator_themecolor); //前者：未选中 后者：选中

                // 设置数据
                banner.setPages(item.getAdList(), new MZHolderCreator<AdBannerViewHolder>() {
                    @Override
                    public AdBannerViewHolder createViewHolder() {
                        return new AdBannerViewHolder();
                    }
                });
                // setPages and start run again each time this row is bound.
                banner.start(); // 开启轮播


                break;
            case HomeNewEntity.ITEM_NEWS_VIDEO:
                NewsBean videoNewsBean = item.getNews();

                // Titles may carry HTML markup, so Html.fromHtml turns it into styled text.
                helper.setText(R.id.tv_title, Html.fromHtml(videoNewsBean.getTitle()));
                helper.setText(R.id.tv_from, videoNewsBean.getSource());
                TextView tv_top = helper.getView(R.id.tv_top);
                // Both states are set because a recycled holder may have shown a pinned row
                // before.
                tv_top.setVisibility(videoNewsBean.isTop() ? View.VISIBLE : View.GONE);
                // dateline is seconds held in a string, and times 1000L gives milliseconds, so
                // "1700000000" becomes 1700000000000. A null or non-numeric dateline makes
                // Long.parseLong throw NumberFormatException.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNewsBean.getDateline()) * 1000L));
                ImageView img_cover = helper.getView(R.id.img_cover);
                // Unlike the other image rows, this call also passes R.mipmap.img_default to the
                // loader.
                imageLoader.displayImage(videoNewsBean.getThumb(),R.mipmap.img_default,img_cover);
                break;
            case HomeNewEntity.ITEM_NEWS_ONE_IMAGE:
                NewsBean singleNewsBean = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(singleNewsBean.getTitle()));
                helper.setText(R.id.tv_from, singleNewsBean.getSource());
                TextView tv_top2 = helper.getView(R.id.tv_top);
                tv_top2.setVisibility(singleNewsBean.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(singleNewsBean.getDateline()) * 1000L));
                ImageView imageView = helper.getView(R.id.iv_thumb);
                imageLoader.displayImage(singleNewsBean.getThumb(),imageView);
                break;
            case HomeNewEntity.ITEM_NEWS_IMAGES:
                NewsBean triImgNewsBean = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(triImgNewsBean.getTitle()));
                helper.setText(R.id.tv_from, triImgNewsBean.getSource());
                TextView tv_top3 = helper.getView(R.id.tv_top);
                tv_top3.setVisibility(triImgNewsBean.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(triImgNewsBean.getDateline()) * 1000L));
                ImageView iv_01 = helper.getView(R.id.iv_01);
                ImageView iv_02 = helper.getView(R.id.iv_02);
                ImageView iv_03 = helper.getView(R.id.iv_03);
                View space_right = helper.getView(R.id.space_right);
                // The size of pictures decides the layout. Three or more shows the first three
                // pictures. Exactly two hides the third image and its spacer. A null list, or one
                // with 0 or 1 entries, leaves every image view and its visibility unchanged.
                List<String> pictures = triImgNewsBean.getPictures();
                if (pictures != null) {
                    if (pictures.size()>=3){
                        imageLoader.displayImage(pictures.get(0),iv_01);
                        imageLoader.displayImage(pictures.get(1),iv_02);
                        imageLoader.displayImage(pictures.get(2),iv_03);
                        // Visibility is restored here because a recycled holder may have hidden
                        // iv_03 and space_right for an earlier two-picture row.
                        iv_03.setVisibility(View.VISIBLE);
                        space_right.setVisibility(View.VISIBLE);
                    }else if (pictures.size()==2){
                        imageLoader.displayImage(pictures.get(0),iv_01);
                        imageLoader.displayImage(pictures.get(1),iv_02);
                        iv_03.setVisibility(View.GONE);
                        space_right.setVisibility(View.GONE);
                    }

                }

                break;
            case HomeNewEntity.ITEM_NEWS_NORMAL:
                NewsBean newsBean = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(newsBean.getTitle()));
                helper.setText(R.id.tv_from, newsBean.getSource());
                TextView tv_top4 = helper.getView(R.id.tv_top);
                tv_top4.setVisibility(newsBean.isTop() ? View.VISIBLE : View.GONE);
                // Only the text-only row tolerates a null dateline; the time is then left blank.
                if (newsBean.getDateline()!=null){
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newsBean.getDateline()) * 1000L));
                }else {
                    helper.setText(R.id.tv_time, "");
                }
                break;

        }
    }
}
