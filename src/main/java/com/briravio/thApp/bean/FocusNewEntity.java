/*
 * Holds one row of the focus list for a multi-type adapter. It pairs an integer row type, which
 * the adapter reads through getItemType, with the data that row needs: a single NewsBean, a list
 * of NewsBean or a list of MatrixBean. The constructor takes all four values, and callers pass
 * null for the parts a row does not use.
 */
package com.briravio.thApp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FocusNewEntity implements MultiItemEntity {
    //HomeNewEntity   1 本地头部菜单  2文章出现视频缩略图 3 单张缩略图 4多张图展示  5纯文字显示 6图组 7专辑 8广告
    public static final int ITEM_BANNER = 0;
    public static final int ITEM_COLUMN = 1;
    public static final int ITEM_NEWS_VIDEO = 2;
    public static final int ITEM_NEWS_ONE_IMAGE = 3;
    public static final int ITEM_NEWS_IMAGES = 4;
    public static final int ITEM_NEWS_NORMAL = 5;
    public static final int ITEM_IMGS = 6;
    public static final int ITEM_ZB = 7;
    public static final int ITEM_AD = 8;

    /**
     * Boxed Integer that getItemType unboxes, so a null type passed to the constructor throws
     * NullPointerException as soon as the adapter asks for the row type.
     */
    private Integer type;
    private NewsBean news;
    private List<NewsBean> adList;
    private List<MatrixBean> matrixBeans;

    /**
     * FocusFragment builds the column row with only matrixBeans set, and article rows with only
     * news set.
     */
    public FocusNewEntity(Integer type, NewsBean news, List<NewsBean> adList, List<MatrixBean> matrixBeans) {
        this.type = type;
        this.news = news;
        this.adList = adList;
        this.matrixBeans = matrixBeans;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public List<NewsBean> getAdList() {
        return adList;
    }

    public void setAdList(List<NewsBean> adList) {
        this.adList = adList;
    }

    public List<MatrixBean> getMatrixBeans() {
        return matrixBeans;
    }

    public void setMatrixBeans(List<MatrixBean> matrixBeans) {
        this.matrixBeans = matrixBeans;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
