package com.briravio.wmlib.activity;

import com.briravio.thApp.activity.ShowBigImgActivity;

/**
 * describe： 查看大图。与主应用的 ShowBigImgActivity 是同一个页面；继承来的
 * actionStart(Context, ArrayList&lt;String&gt;, int, boolean) 启动的就是那个页面。
 */
public class WmShowBigImgActivity extends ShowBigImgActivity {
}
