package com.briravio.common.base;

import android.view.View;
import android.widget.LinearLayout;

import com.briravio.common.R;
import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;

/**
 * A web page tab: TopBar, a title area llTitle (hidden until a subclass puts a header in it) and an
 * AgentWebX5 page loading getUrl(). initView(root) calls getUrl() first, so a subclass may read its
 * arguments there and use them after super.initView(root).
 */
public abstract class BaseWebX5Fragment extends LazyLoadFragment {
    protected TopBar topBar;
    protected LinearLayout llTitle;
    protected AgentWebX5 mAgentWebX5;

    @Override
    protected int setContentView() {
        return R.layout.cm_base_web_fragment;
    }

    public abstract String getUrl();

    @Override
    protected void initView(View root) {
        String url = getUrl();
        topBar = root.findViewById(R.id.cm_top_bar);
        llTitle = root.findViewById(R.id.cm_ll_title);
        LinearLayout parent = root.findViewById(R.id.cm_web_parent);
        mAgentWebX5 = AgentWebX5.with(getActivity())
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(url);
    }
}
