package com.briravio.common.base;

import android.widget.LinearLayout;

import com.briravio.common.R;
import com.briravio.common.widget.TopBar;
import com.just.agentwebX5.AgentWebX5;

/**
 * A web page screen: TopBar and an AgentWebX5 page loading getUrl(). initView() calls getUrl()
 * first, so a subclass may read its extras there or before super.initView(). The bar's left
 * button and the back key go back in the page first, then close the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected TopBar topBar;
    protected AgentWebX5 mAgentWebX5;

    @Override
    protected int getLayoutId() {
        return R.layout.cm_base_web_activity;
    }

    public abstract String getUrl();

    @Override
    protected void initView() {
        super.initView();
        String url = getUrl();
        topBar = findViewById(R.id.cm_top_bar);
        LinearLayout parent = findViewById(R.id.cm_web_parent);
        mAgentWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(url);
        topBar.setLeftClickListener(new TopBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                if (!mAgentWebX5.back()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!mAgentWebX5.back()) {
            super.onBackPressed();
        }
    }
}
