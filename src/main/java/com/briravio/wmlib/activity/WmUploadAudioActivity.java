/*
 * Lets a member publish an audio post. The audio comes from a local file picked in an audio
 * gallery or from an address typed into etAudio. Publishing first runs isAllFull, which requires
 * audio and a topic; the location is optional. If the field still holds the picked file's path,
 * the file is uploaded and the returned server URL is posted; otherwise, after confirmation, the
 * typed text itself is posted as the URL. uri and audioPath track the picked file, while
 * selectedUgcId and locationAddress hold the results of child screens. One MediaPlayer previews
 * the audio: it is stopped in onPause and released in onDestroy.
 */
package com.briravio.wmlib.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.AppUtils;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.utils.GlideEngine;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.thApp.R;
import com.briravio.wmlib.R2;
import com.briravio.wmlib.bean.ImgsBean;
import com.briravio.wmlib.bean.MemberInfo;
import com.briravio.wmlib.util.Config;
import com.briravio.wmlib.util.NetQuestUtil;
import com.briravio.wmlib.util.PartyUserUtil;
import com.briravio.wmlib.util.PopupWindowUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmUploadAudioActivity extends BaseActivity {

    @BindView(R2.id.mTopBar)
    TopBar topBar;
    @BindView(R2.id.llHt)
    LinearLayout llHt;
    @BindView(R2.id.tvHt)
    TextView tvHt;

    @BindView(R2.id.etAudio)
    EditText etAudio;

    @BindView(R2.id.etContent)
    EditText etContent;
    @BindView(R2.id.location)
    LinearLayout location;

    @BindView(R2.id.tvLocation)
    TextView tvLocation;

    @BindView(R2.id.ivToAdd)
    ImageView ivToAdd;

    @BindView(R2.id.ivAudio)
    ImageView ivAudio;

    private static final int CAMERA_RQ = 6;
    private static final int LOCATION = 0X01;
    private static final int SELECTED_TYPE = 0X02;
    private int topicItemClickPosition = -1;

    private static final int QUEST_MSG_CODE = 0X09;

    /**
     * Starts this screen with no extras; all state begins empty.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WmUploadAudioActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wm_activity_upload_audio;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The player is created here, before any click or text listener that uses it can fire.
        audioPlayer = new MediaPlayer();
        topBar.setTitle("我要说").
                setLeftImage(R.mipmap.cm_ic_arrow_back).hideSpace()
                .setBgDrawable(R.drawable.wm_bg_title).setTitleTxtColor(R.color.text_color)
                .addRightText("发布", R.color.text_color, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAllFull()) {
                            toUploadAudio();
                        }
                    }
                });
    }

    @Override
    protected void initClick() {
        super.initClick();
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location screen replies under LOCATION with the address in the "adree"
                // extra.
                ActivityUtils.startActivityForResult(mContext, WmNearbyLocationActivity.class, LOCATION);
            }
        });
        llHt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The topic screen replies under SELECTED_TYPE with the topic id in "param1" and
                // its name in "param2".
                ActivityUtils.startActivityForResult(mContext, WmSelectedBLTypeActivity.class, SELECTED_TYPE);
            }
        });
        ivToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLocalAudio();
            }
        });
        ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button toggles playback: it stops the audio if it is playing, otherwise
                // it plays whatever the field holds, whether a typed address or a picked path.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio);
                } else {
                    try {
                        playAudio(etAudio.getText().toString().trim());
                    } catch (Exception e) {
                        ToastUtils.showToast("播放失败");
                    }
                }
            }
        });
        // onTextChanged keeps the latest text and afterTextChanged checks it. Once the field is
        // emptied, the picked file is forgotten, the play icon is restored and playback stops.
        etAudio.addTextChangedListener(new TextWatcher() {
            CharSequence inputString;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                inputString = string;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputString.length() == 0) {
                    uri = null;
                    audioPath = "";
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio);
                    audioPlayer.stop();
                }
            }
        });
    }

    /**
     * Audio is checked before the topic, so only the first missing item is reported; -1 is the "no
     * topic" marker.
     */
    private boolean isAllFull() {
        if (StringUtils.isEmpty(etAudio.getText().toString())) {
            ToastUtils.showToast("请输入音频地址或者添加音频文件");
            return false;
        } else if (selectedUgcId == -1) {
            ToastUtils.showToast("请选择话题");
            return false;
        }
        return true;
    }

    /**
     * Opens the audio gallery for exactly one file, with no camera, at least 1 second long, and at
     * most 20 in the size unit described by the library's own comment. The choice comes back in
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void selectLocalAudio() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAudio())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .videoMinSecond(1)//最短多少秒的视频or音频
                .compress(true)//是否压缩 true or false
                .queryMaxFileSize(20)// 只查多少M以内的图片、视频、音频
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult  int的requestCode
    }

    /**
     * uri and audioPath are set together when a file is picked. audioPath stays null until the
     * first pick and becomes "" once the field is cleared.
     */
    private Uri uri;
    private MediaPlayer audioPlayer;
    private String audioPath;
    private boolean isUploadVideoSuccess = false;
    private boolean isUploadThumbSuccess = false;
    /**
     * Holds the URL returned by the file upload; it is reset when the post that follows fails.
     */
    private String audioServerPath = "";
    private String thumbSeverPath = "";

    /**
     * audioPath wins whenever it is non-null. The uri is resolved through FileUtils only when
     * audioPath is null and uri is set, and null is returned when neither gives a path.
     */
    private File getAudioFile() {
        if (uri != null || audioPath != null) {
            if (audioPath != null) {
                Log.d("视频地址：", audioPath);
                return new File(audioPath);
            } else {
                String filePath = FileUtils.getRealPathFromURI(mContext, uri);
                if (filePath != null) {
                    return new File(filePath);
                }
            }
        }
        return null;
    }

    /**
     * If the field text equals audioPath, it is the picked file's path, so the file is uploaded
     * first. Any other text is taken as a remote address and, once confirmed, is posted as is
     * without uploading. Example: picking /sdcard/a.mp3 puts that path in both; editing the field
     * to a web address makes them differ and shows the dialog.
     */
    private void toUploadAudio() {
        if (!TextUtils.equals(etAudio.getText().toString(), audioPath)) {
            PopupWindowUtil.showAgainSureDialog(this, "确定使用输入的音频地址？", new PopupWindowUtil.SureBtnClick() {
                @Override
                public void sureClick() {
                    upload(etAudio.getText().toString());
                }

                @Override
                public void cancelClick() {

                }
            });
        } else {
            uploadAudio();
        }
    }

    /**
     * When no file can be resolved, nothing happens: no dialog and no request.
     */
    private void uploadAudio() {
        File file = getAudioFile();
        if (file != null) {
            uploadFile(file, ".mp3");
        }
    }

    /**
     * The file is sent with its suffix and a device id. On success, the "data" field of the reply
     * is taken as the server URL and passed straight to upload, which chains the two requests.
     */
    private void uploadFile(File mediaFile, String suffix) {
        showLoadingDialog("正在上传...");
        Map<String, Object> params = new HashMap<>();
        params.put("mediaSuffix", suffix);
        params.put("deviceNumber", AppUtils.getUniqueId(mContext));
        NetQuestUtil.uploadImgPost("http://203.0.113.10:21020/v2/api/app/ap_media/app/mediaManage/uploadSimpleMedia", params, mediaFile, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                audioServerPath = response.getString("data");
                upload(audioServerPath);
            }

            @Override
            public void responseFail(String errorMsg) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * One shared empty list fills both the picture and video lists of an audio-only post.
     */
    private List<ImgsBean> emptyList = new ArrayList<>();

    /**
     * Builds the post. audioUrlList holds one ImgsBean keyed by the current time in milliseconds.
     * position is "" when no location was chosen, and ugcTypeId is the topic from the selection
     * screen.
     */
    private void upload(String audioUrl) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("appName", Config.APP_NAME);
        JSONObject requestBody = new JSONObject();
        MemberInfo member = PartyUserUtil.getMember();
        requestBody.put("memberId", member.getId());
        requestBody.put("textContent", etContent.getText().toString());

        List<ImgsBean> listAudios = new ArrayList<>();
        listAudios.add(new ImgsBean(System.currentTimeMillis() + "", audioUrl));
        requestBody.put("audioUrlList", listAudios);
        requestBody.put("picUrlList", emptyList);
        requestBody.put("videoUrlList", emptyList);
        requestBody.put("position", locationAddress);
        requestBody.put("ugcTypeId", selectedUgcId);

        NetQuestUtil.questPost("http://203.0.113.10:21020/v2/api/app/ad_other/ugc/add_or_update/ugcApp", true, params, requestBody, new NetQuestUtil.QuestResponse() {
            @Override
            public void responseSuccess(JSONObject response) {
                dismissLoadingDialog();
                // The toast shows the server's own message before the screen closes.
                ToastUtils.showToast(response.getString("message"));
                finish();
            }

            @Override
            public void responseFail(String errorMsg) {
                // Clearing the uploaded URL keeps a failed attempt from leaving a stale server
                // path; the screen stays open for another try.
                audioServerPath = "";
                dismissLoadingDialog();
            }
        });
    }

    private int selectedUgcId = -1;
    private String selectedUgcName = "";
    private String locationAddress = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location branch does not check resultCode, so any return that carries data updates
        // the address. An empty address restores the placeholder label.
        if (requestCode == LOCATION && data != null) {
            String address = data.getStringExtra("adree");
            locationAddress = address;
            if (address.length() > 0) {
                tvLocation.setText(address);
            } else {
                tvLocation.setText("所在位置");
            }
        } else if (resultCode == RESULT_OK && requestCode == SELECTED_TYPE) {
            if (data != null) {
                // -1 is the default, so a reply without "param1" leaves isAllFull still rejecting
                // the post.
                selectedUgcId = data.getIntExtra("param1", -1);
                tvHt.setText(data.getStringExtra("param2"));
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            try {
                // 图片、视频、音频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && !selectList.isEmpty()) {
                    LocalMedia media = selectList.get(0);
                    String lastPath;
                    // The path is taken from the first non-empty of compressed path, real path and
                    // raw path, in that order.
                    if (!StringUtils.isEmpty(media.getCompressPath())) {
                        lastPath = media.getCompressPath();
                    } else {
                        if (!StringUtils.isEmpty(media.getRealPath())) {
                            lastPath = media.getRealPath();
                        } else {
                            lastPath = media.getPath();
                        }
                    }
                    uri = Uri.parse(lastPath);
                    audioPath = lastPath;
                    // Writing the path into the field makes it equal audioPath, so toUploadAudio
                    // later chooses the file upload. The text is non-empty, so the watcher does
                    // not reset anything.
                    etAudio.setText(audioPath);
                    if (uri != null) {
                        // A freshly picked file is previewed at once.
                        playAudio(audioPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CAMERA_RQ && resultCode == 103) {
            finish();
        }else if (requestCode == CAMERA_RQ && resultCode == 104) {
            finish();
        }
    }

    /**
     * reset puts the player back to a state that accepts a new source. Preparation runs
     * asynchronously, so playback and the icon change happen in onPrepared. Only IOException is
     * caught here; other exceptions reach the caller, and both callers catch Exception.
     */
    private void playAudio(String path) {
        try {
            audioPlayer.reset();
            audioPlayer.setDataSource(path);
            audioPlayer.prepareAsync();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // prepareAsync()为异步调用，在缓冲成功之后，将会回调mediaPlayer的OnPreparedListener()接口
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio_stop);
                }
            });
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // 播放失败
                    ToastUtils.showToast("播放失败");
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // When playback finishes, the player is stopped and the play icon restored.
                    // The next playAudio call resets the player before reuse.
                    audioPlayer.seekTo(-1);
                    audioPlayer.stop();
                    ivAudio.setImageResource(R.mipmap.wm_icon_audio);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // 播放失败
            ToastUtils.showToast("播放失败");
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            // Leaving the screen always stops playback and resets the icon, even if nothing was
            // playing.
            ivAudio.setImageResource(R.mipmap.wm_icon_audio);
            audioPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            // Frees the player's resources; nothing uses it after this point.
            audioPlayer.release();
        }
    }
}
