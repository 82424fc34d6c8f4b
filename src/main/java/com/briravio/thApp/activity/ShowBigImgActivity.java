/*
 * Shows a list of images full screen, one per page. actionStart packs the start position, the
 * image list and a delete-icon flag into intent extras. initView reads them back and hands the
 * list to ImgShowPageAdapter on a ViewPager. A "current/total" counter is set at start and updated
 * on each page selection, and the cancel icon finishes the activity.
 */
package com.briravio.thApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.thApp.R;
import com.briravio.thApp.adapter.ImgShowPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgActivity extends BaseActivity {

    @BindView(R.id.viewpager_imgs)
    ViewPager viewPager;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Filled from the intent in initView, and the same list instance is passed to the adapter.
     */
    public List<String> imgs=new ArrayList<>();
    private int currentPosition=0;
    private ImgShowPageAdapter mAdapter;

    private boolean isShowDelete=false;


    /**
     * Passes a null pair, so the activity opens with a normal start rather than a shared-element
     * transition.
     */
    public static void actionStart(Context context, ArrayList<String> imgs, int position, boolean isShowDelete) {
       actionStart(context,imgs,position,isShowDelete,null);
    }

    /**
     * With a non-null pair, context is cast to Activity for the transition, so callers passing a
     * pair must pass an Activity. The extra keys PARAM1 to PARAM3 must match the reads in
     * initView.
     */
    public static void actionStart(Context context, ArrayList<String> imgs, int position, boolean isShowDelete, Pair pair) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra("PARAM1", position);
        intent.putStringArrayListExtra("PARAM2", imgs);
        intent.putExtra("PARAM3", isShowDelete);
        if (pair!=null){
            ActivityUtils.startActivityTransition((Activity) context,intent,pair);
        }else {
            ActivityUtils.startActivity(context, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_big_img;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTransparentForWindow(this);
        // A missing position extra falls back to the first image.
        currentPosition = getIntent().getIntExtra("PARAM1", 0);
        imgs.addAll(getIntent().getStringArrayListExtra("PARAM2"));
        // The flag controls both the delete icon's visibility and the adapter's own delete mode.
        isShowDelete = getIntent().getBooleanExtra("PARAM3", false);
        if (isShowDelete){
            ivDelete.setVisibility(View.VISIBLE);
        }else {
            ivDelete.setVisibility(View.GONE);
        }

        mAdapter = new ImgShowPageAdapter(mContext, imgs, isShowDelete);
        viewPager.setAdapter(mAdapter);
        // The page is selected before the counter text is written, so both start on the same
        // image.
        viewPager.setCurrentItem(currentPosition);
        // The counter is one-based: position 2 of 5 images shows "3/5".
        tvNum.setText((currentPosition + 1) + "/" + imgs.size());

    }

    @Override
    protected void initClick() {
        super.initClick();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes using the same one-based form, for example
                // page 0 gives "1/5".
                tvNum.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Closing simply finishes the activity; nothing is returned to the caller.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
