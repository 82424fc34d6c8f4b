/*
 * Wraps one row of the home news list for a multi-type adapter: an integer row type plus either a
 * NewsBean or a list of ADBean, depending on which of the two constructors is used.
 */
package com.briravio.thApp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeNewEntity implements MultiItemEntity {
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
    public static final int ITEM_RECOMMEND=9;

    private Integer type;
    private NewsBean news;
    /**
     * Starts as an empty list, so rows built with the news constructor never return null from
     * getAdList; the ad constructor replaces it with the list it is given.
     */
    private List<ADBean> adList = new ArrayList<>();

    public HomeNewEntity(Integer type, NewsBean news) {
        this.type = type;
        this.news = news;
    }

    /**
     * ChildNewsFragment builds its ITEM_AD row through this constructor, which leaves news null.
     */
    public HomeNewEntity(Integer type, List<ADBean> adList) {
        this.type = type;
        this.adList = adList;
    }


    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public List<ADBean> getAdList() {
        return adList;
    }

    public void setAdList(List<ADBean> adList) {
        this.adList = adList;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
