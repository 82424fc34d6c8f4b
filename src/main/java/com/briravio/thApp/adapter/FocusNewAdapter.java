/*
 * Renders a mixed news feed of FocusNewEntity rows: the constructor maps five item types to
 * layouts, and convert fills the layout chosen by each row's type. News rows share a title,
 * source, pinned tag and time, and differ in their image area: a center-cropped video cover, one
 * thumbnail, up to three pictures, or none. The column row instead hosts a horizontal RecyclerView
 * driven by MyMatrixItemAdapter. A tap on any row that has a news bean opens NewsWebDetailActivity
 * with a JSON string naming the detail page URL, the title and a no-refresh flag.
 */
package com.briravio.thApp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.DateUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.activity.NewsWebDetailActivity;
import com.briravio.thApp.bean.FocusNewEntity;
import com.briravio.thApp.bean.NewsBean;

import java.util.List;

public class FocusNewAdapter extends BaseMultiItemQuickAdapter<FocusNewEntity, BaseViewHolder> {

    private Context mContext;
    GlideImageLoader imageLoader;

    /**
     * Each addItemType call pairs a type constant with its layout. An entity whose getItemType
     * matches none of these five has no layout registered here.
     */
    public FocusNewAdapter(Context context, List<FocusNewEntity> data) {
        super(data);
        addItemType(FocusNewEntity.ITEM_NEWS_IMAGES, R.layout.item_news_three_images);
        addItemType(FocusNewEntity.ITEM_NEWS_ONE_IMAGE, R.layout.item_news_one_image);
        addItemType(FocusNewEntity.ITEM_NEWS_NORMAL, R.layout.item_news_normal);
        addItemType(FocusNewEntity.ITEM_NEWS_VIDEO, R.layout.item_news_video);
        addItemType(FocusNewEntity.ITEM_COLUMN, R.layout.focus_head_layout);
        mContext = context;
        imageLoader = new GlideImageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FocusNewEntity item) {
        // Every row, including the type 1 head, gets this listener. It opens the item's news bean;
        // the type 1 head has none, so a tap there does nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getNews() == null) {
                    return;
                }
                // The extras travel as one fastjson string with the keys url, title and noRefresh.
                JSONObject jsonObject=new JSONObject();
                // The URL carries the bean's medid_id as the id query value, followed by a bare
                // judge parameter.
                jsonObject.put("url","http://203.0.113.10:19999/apphtml/#/details?id="+item.getNews().getMedid_id()+"&judge");
                jsonObject.put("title",item.getNews().getTitle());
                jsonObject.put("noRefresh","noRefresh");
                NewsWebDetailActivity.actionStart(mContext,jsonObject.toJSONString());
            }
        });
        // A type not handled below keeps its layout's views as inflated, apart from the click
        // listener set above.
        switch (item.getItemType()) {
            case FocusNewEntity.ITEM_NEWS_VIDEO:
                NewsBean videoNewsBean = item.getNews();
                // Titles may carry HTML markup, so Html.fromHtml turns it into styled text before
                // display.
                helper.setText(R.id.tv_title, Html.fromHtml(videoNewsBean.getTitle()));
                helper.setText(R.id.tv_from, videoNewsBean.getSource());
                TextView tv_top = helper.getView(R.id.tv_top);
                // Both the visible and gone states are set because holders are recycled between
                // pinned and unpinned rows.
                tv_top.setVisibility(videoNewsBean.isTop() ? View.VISIBLE : View.GONE);
                // dateline is seconds held in a string, and times 1000L gives milliseconds, so
                // "1700000000" becomes 1700000000000. Long.parseLong throws NumberFormatException
                // if dateline is null or not numeric.
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(videoNewsBean.getDateline()) * 1000L));
                ImageView img_cover = helper.getView(R.id.img_cover);
                // The video cover uses the center-crop variant, while the other image rows below
                // use plain displayImage.
                imageLoader.displayImageCenterCrope(videoNewsBean.getThumb(), img_cover);
                break;
            case FocusNewEntity.ITEM_NEWS_ONE_IMAGE:
                NewsBean singleNewsBean = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(singleNewsBean.getTitle()));
                helper.setText(R.id.tv_from, singleNewsBean.getSource());
                TextView tv_top2 = helper.getView(R.id.tv_top);
                tv_top2.setVisibility(singleNewsBean.isTop() ? View.VISIBLE : View.GONE);
                helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(singleNewsBean.getDateline()) * 1000L));
                ImageView imageView = helper.getView(R.id.iv_thumb);
                imageLoader.displayImage(singleNewsBean.getThumb(), imageView);
                break;
            case FocusNewEntity.ITEM_NEWS_IMAGES:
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
                    if (pictures.size() >= 3) {
                        imageLoader.displayImage(pictures.get(0), iv_01);
                        imageLoader.displayImage(pictures.get(1), iv_02);
                        imageLoader.displayImage(pictures.get(2), iv_03);
                        // Visibility is restored here because a recycled holder may have hidden
                        // iv_03 and space_right for an earlier two-picture row.
                        iv_03.setVisibility(View.VISIBLE);
                        space_right.setVisibility(View.VISIBLE);
                    } else if (pictures.size() == 2) {
                        imageLoader.displayImage(pictures.get(0), iv_01);
                        imageLoader.displayImage(pictures.get(1), iv_02);
                        iv_03.setVisibility(View.GONE);
                        space_right.setVisibility(View.GONE);
                    }
                }

                break;
            case FocusNewEntity.ITEM_NEWS_NORMAL:
                NewsBean newsBean = item.getNews();
                helper.setText(R.id.tv_title, Html.fromHtml(newsBean.getTitle()));
                helper.setText(R.id.tv_from, newsBean.getSource());
                TextView tv_top4 = helper.getView(R.id.tv_top);
                tv_top4.setVisibility(newsBean.isTop() ? View.VISIBLE : View.GONE);
                // Only this row type takes a null dateline: its time is then left blank.
                if (newsBean.getDateline() != null) {
                    helper.setText(R.id.tv_time, DateUtils.getChatTime(Long.parseLong(newsBean.getDateline()) * 1000L));
                } else {
                    helper.setText(R.id.tv_time, "");
                }
                break;
            case FocusNewEntity.ITEM_COLUMN:
                RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                // A new horizontal layout manager and a new MyMatrixItemAdapter over
                // item.getMatrixBeans() are created on every bind of this row.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                MyMatrixItemAdapter recyclerView_adapter=new MyMatrixItemAdapter(mContext,item.getMatrixBeans());
                recyclerView.setAdapter(recyclerView_adapter);
                break;

        }


    }
}
