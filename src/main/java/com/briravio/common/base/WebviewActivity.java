package com.briravio.common.base;

/**
 * A web page from the intent: extra "title" in the bar, extra "url" loaded. The callers also pass
 * "img", "note" and "shareType" (share details); this page offers no sharing, so they are not read.
 */
public class WebviewActivity extends BaseWebActivity {
    private String url;

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        super.initView();
        topBar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public String getUrl() {
        return url;
    }
}
