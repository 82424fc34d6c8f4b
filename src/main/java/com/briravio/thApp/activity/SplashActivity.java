/*
 * Shows a full-screen splash image, fetches a remote splash advert, then runs a countdown the user
 * can skip, which ends in MainActivity. initView hides the system bars, sets the local image and,
 * two seconds later, calls getSplash. However that request ends, it calls showTime, which starts
 * the countdown. MyHandler delivers message 1 once a second, and its MessageToDo callback
 * decrements duration until toMain runs. Tapping the image can instead open BridgeActivity, after
 * which isMiddleClick blocks toMain. Pausing cancels the countdown, and the next resume goes
 * straight to MainActivity.
 */
package com.briravio.thApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.imageloader.GlideApp;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.permissions.Permission;
import com.briravio.common.permissions.PermissionListener;
import com.briravio.common.permissions.PermissionsUtil;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.BitmapUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StringUtils;
import com.briravio.thApp.R;
import com.briravio.thApp.util.NewMediaApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.ic_splash)
    ImageView mIvSplash;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    /**
     * Static, so it is shared by all instances; onPause and onDestroy set it to null, and showTime
     * checks it for null before scheduling a tick.
     */
    private static MyHandler handler;
    /**
     * Seconds left on the countdown; each tick decrements it and the skip label shows the new
     * value.
     */
    private int duration = 4;
    private boolean isRestart = false;
    /**
     * True once the image tap has opened BridgeActivity, so a later countdown end or skip tap does
     * not also start MainActivity.
     */
    private boolean isMiddleClick = false;
    /**
     * Last splash response; null until getSplash succeeds, and the image tap does nothing while it
     * is null.
     */
    private JSONObject dataObject;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

        hideBottomUIMenu();

        mIvSplash.setImageBitmap(BitmapUtil.readBitMap(this, R.mipmap.img_splash));

        handler = new MyHandler(this);
        //倒計時秒
        handler.setMessageToDo(new MyHandler.MessageToDo() {
            @Override
            public void nextToDo() {
                // With duration starting at 4, the ticks show 3s, 2s and 1s, and the fourth tick
                // reaches 0 and calls toMain, about four seconds after showTime.
                duration--;
                if (duration == 0) {
                    toMain();
                } else {
                    tvJump.setText(duration + "s 跳过");
                    // Re-arms the next tick; the countdown keeps running only because each tick
                    // schedules the following one.
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

            }

        });
        // Waits two seconds before the request, so the local image stays up for two seconds plus
        // the request time before the countdown even starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSplash();
            }
        }, 2 * 1000);

    }

    /**
     * Up to and including Honeycomb the bars are left as they are; after that and below KitKat,
     * View.GONE is passed as the visibility flags; from KitKat on, the navigation and status bars
     * are hidden in sticky immersive mode, so a swipe shows them only briefly.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Proceeds only when the image tap has not already opened BridgeActivity; a view intent's URI
     * is logged, then MainActivity starts and the splash finishes so back does not return here.
     */
    private void toMain() {

        //是否点击过中间的图
        if (!isMiddleClick) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String id = uri.getQueryParameter("id");
                    String uriAction = uri.getQueryParameter("action");
                    Log.i("action", "uri: >>" + uri.toString());
                }
            }
            ActivityUtils.startActivity(mContext, new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Skipping goes through toMain, so it is ignored after the image tap.
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        //projectsign 为 wenming 时点击图片跳转
        mIvSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a loaded response whose projectsign is wenming makes the image tappable;
                // the flag is set first so toMain stops doing anything for this screen.
                if (dataObject != null && "wenming".equals(dataObject.getString("projectsign"))) {
                    isMiddleClick = true;
                    ActivityUtils.startActivity(mContext, BridgeActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Shows the full duration, then queues the first tick one second later; if onPause already
     * cleared the handler, the label appears but no tick is queued.
     */
    private void showTime() {
        tvJump.setVisibility(View.VISIBLE);
        tvJump.setText(duration + "s 跳过");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    /**
     * Asks for the kaijiguanggao entry; on success the thumb URL is saved under SPLASH_AD and
     * loaded into the image, with the local splash as placeholder and error image. Success and
     * failure both call showTime, so the countdown starts even when the request fails.
     */
    protected void getSplash() {
        Map<String, Object> map = new HashMap();
        map.put("id", "kaijiguanggao");
        RetrofitApi.getService(NewMediaApi.class).baseQuest(map).enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                String splashUrl = response.getString("thumb");
                // Stored even when thumb is empty, so the image tap still checks projectsign.
                dataObject = response;
                if (!StringUtils.isEmpty(splashUrl)) {
                    SpUtils.put("SPLASH_AD", splashUrl);
                    GlideApp.with(AppUtils.getAppContext())
                            .asBitmap()
                            .load(splashUrl)
                            .error(R.mipmap.img_splash)
                            .placeholder(R.mipmap.img_splash)
                            .into(mIvSplash);
                }
                showTime();
            }

            @Override
            protected void onFail(String errMsg) {
                showTime();
            }
        });
    }

    private void requestPermission() {

        List<String> permissionList = new ArrayList<>();
        permissionList.addAll(Arrays.asList(Permission.Group.STORAGE));
        permissionList.addAll(Arrays.asList(Permission.Group.LOCATION));
        permissionList.add("android.permission.CAMERA");
        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                getSplash();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        }, permissionList.toArray(new String[permissionList.size()]));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isRestart is false on the first resume. Coming back after any pause skips the rest of the
        // countdown and goes straight to MainActivity.
        if (isRestart) {
            toMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as left, so the next onResume calls toMain instead of resuming the
        // countdown.
        isRestart = true;
        tvJump.setVisibility(View.GONE);

        if (handler != null) {
            handler.removeMessages(1);
            // Drops every pending tick, so no callback runs while paused; with the handler nulled,
            // a showTime from a late response schedules nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        System.gc();
    }

    /**
     * Holds the activity only weakly: messages arriving after it has been collected are dropped,
     * and only message 1 runs the registered callback, which is skipped if none was set.
     */
    static class MyHandler extends Handler {
        MessageToDo messageToDo;
        WeakReference<SplashActivity> mActivityReference;

        MyHandler(SplashActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        interface MessageToDo {
            void nextToDo();
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            if (activity != null) {
                if (msg.what == 1) {
                    if (messageToDo != null) {
                        messageToDo.nextToDo();
                    }
                }
            }
        }

        private void setMessageToDo(MessageToDo messageToDo) {
            this.messageToDo = messageToDo;
        }
    }

}
