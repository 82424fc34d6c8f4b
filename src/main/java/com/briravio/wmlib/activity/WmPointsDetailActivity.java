/*
 * Lists the current member's points records. initView sets the title and adapter through
 * WmListActivity, and requestData issues a GET with no parameters whose result goes to
 * listResponse as PointsBean items.
 */
package com.briravio.wmlib.activity;

import com.briravio.wmlib.adapter.WmPointsAdapter;
import com.briravio.wmlib.base.WmListActivity;
import com.briravio.wmlib.bean.PointsBean;
import com.briravio.wmlib.util.NetQuestUtil;

/**
 * describe： 积分明细（当前会员的积分记录）
 */
public class WmPointsDetailActivity extends WmListActivity<PointsBean> {

    @Override
    public void initView() {
        super.initView();
        initList("积分明细", new WmPointsAdapter(dataList));
    }

    @Override
    protected void requestData() {
        super.requestData();
        NetQuestUtil.questGet("http://203.0.113.10:21020/v2/api/app/ad_user/score/query/list", true, null,
                listResponse(PointsBean.class));
    }
}
