/*
 * Static helpers that build and show NiceDialog dialogs. Each one inflates a fixed layout, binds
 * its views inside convertView, and wires click listeners that dismiss the dialog and report the
 * user's choice through one of the nested callback interfaces. Every call builds a new dialog and
 * keeps no state between calls. A FragmentActivity is required because each dialog is shown
 * through its support fragment manager. The third-party login dialog hands the work to a
 * ThirdLoginUtil and closes only when that class reports back through its LoginCallback.
 */
package com.briravio.thApp.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.StringUtils;
import com.briravio.thApp.R;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class PopupWindowUtil {

    public static void showInputBack(FragmentActivity activity, String titleInfo, BtnClickBack callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.edit_nickname_layout)     // 设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvTitle = holder.getView(R.id.tv_info_title);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        tvTitle.setText(titleInfo);
                        EditText editText = holder.getView(R.id.et_content);

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (callBack != null) {
                                    // The text is read at click time, so it reflects what the user
                                    // typed. The trim means "  abc " arrives as "abc", and input
                                    // of only spaces arrives as an empty string rather than being
                                    // rejected.
                                    callBack.click(editText.getText().toString().trim());
                                }
                                // Unlike the other dialogs, this one runs the callback before
                                // dismissing, so the callback runs while the dialog is still
                                // showing. Dismissal happens even when callBack is null.
                                dialog.dismiss();
                            }
                        });


                        // Cancel only dismisses; the callback is never told about it.
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                            }
                        });

                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());

    }

    /**
     * Shows up to three option rows plus a cancel row. Clicks report a fixed 1-based row number,
     * not a position among the visible rows. For example, ("Camera", "", "Album") hides row 2, and
     * tapping "Album" still reports 3.
     */
    public static void showSelectedPop(FragmentActivity activity, String item1Txt, String item2Txt, String item3Txt, PopSelectedCallback callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.pop_seleted_layout)     // 设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        LinearLayout llItem1 = holder.getView(R.id.ll_item1);
                        TextView tvItem1 = holder.getView(R.id.tv_item1);
                        LinearLayout llItem2 = holder.getView(R.id.ll_item2);
                        TextView tvItem2 = holder.getView(R.id.tv_item2);
                        LinearLayout llItem3 = holder.getView(R.id.ll_item3);
                        TextView tvItem3 = holder.getView(R.id.tv_item3);

                        LinearLayout llCancel = holder.getView(R.id.ll_cancel);

                        // GONE removes the row from the layout entirely, so a hidden row leaves no
                        // gap. A text counts as missing when StringUtils.isEmpty returns true for
                        // it.
                        if (StringUtils.isEmpty(item1Txt)) {
                            llItem1.setVisibility(View.GONE);
                        }

                        if (StringUtils.isEmpty(item2Txt)) {
                            llItem2.setVisibility(View.GONE);
                        }

                        if (StringUtils.isEmpty(item3Txt)) {
                            llItem3.setVisibility(View.GONE);
                        }

                        // Text is set on every row, including hidden ones, which has no visible
                        // effect.
                        tvItem1.setText(item1Txt);
                        tvItem2.setText(item2Txt);
                        tvItem3.setText(item3Txt);

                        llItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the callback runs, so the
                                // callback can open another dialog without this one still showing.
                                dialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(1);
                                }
                            }
                        });

                        llItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(2);
                                }
                            }
                        });

                        llItem3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (callBack != null) {
                                    callBack.itemClick(3);
                                }
                            }
                        });


                        // Cancel only dismisses, so the caller is never told that the menu was
                        // closed without a choice.
                        llCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();

                            }
                        });

                    }
                })
                .setShowBottom(true)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());

    }

    /**
     * Passes empty labels, which the full overload treats as "keep the labels defined in the
     * layout".
     */
    public static void showAgainSureDialog(FragmentActivity activity, String info, SureBtnClick clickBack) {
        showAgainSureDialog(activity, info, "", "", clickBack);
    }

    /**
     * Confirm dialog with two buttons. A button's label is replaced only when the matching
     * argument is non-empty. Both buttons dismiss first and then call cancelClick or sureClick,
     * and a null clickBack is allowed.
     */
    public static void showAgainSureDialog(FragmentActivity activity, String info, String leftBtn, String rightBtn, SureBtnClick clickBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.pop_confirm_dialog)     // 设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                        TextView tvTitle = holder.getView(R.id.tv_confirm_title);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvSure = holder.getView(R.id.tv_confirm);
                        tvTitle.setText(info);
                        if (!StringUtils.isEmpty(leftBtn)) {
                            tvCancel.setText(leftBtn);
                        }
                        if (!StringUtils.isEmpty(rightBtn)) {
                            tvSure.setText(rightBtn);
                        }
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (clickBack != null) { clickBack.cancelClick(); }
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (clickBack != null) { clickBack.sureClick(); }
                            }
                        });

                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * The close icon dismisses the dialog directly. The two platform rows leave it open until the
     * login flow in ThirdLoginUtil calls its LoginCallback.
     */
    public static void showThirdLoginDialog(FragmentActivity activity) {

        NiceDialog.init()
                .setLayoutId(R.layout.pop_third_login_dialog)     // 设置dialog布局文件
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        LinearLayout llWeChat = holder.getView(R.id.ll_wechat);
                        LinearLayout llQq = holder.getView(R.id.ll_qq);
                        ImageView ivCancel = holder.getView(R.id.iv_close);

                        // One ThirdLoginUtil is shared by both rows of this dialog. It stores only
                        // the most recent callback, so tapping a second row replaces the first
                        // row's callback.
                        ThirdLoginUtil thirdLoginUtil = new ThirdLoginUtil(activity);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        llWeChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes only if loginCallback fires: after the backend
                                // login request succeeds, or when it returns error code 20011.
                                // When authorization fails or is cancelled, the dialog stays open.
                                thirdLoginUtil.toThirdTypeAuth(SHARE_MEDIA.WEIXIN, new ThirdLoginUtil.LoginCallback() {
                                    @Override
                                    public void loginCallback() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });

                        llQq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thirdLoginUtil.toThirdTypeAuth(SHARE_MEDIA.QQ, new ThirdLoginUtil.LoginCallback() {
                                    @Override
                                    public void loginCallback() {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());

    }


    /**
     * Receives the trimmed text from showInputBack's confirm button.
     */
    public interface BtnClickBack {
        void click(String editTxt);
    }

    /**
     * Receives 1, 2 or 3 from showSelectedPop, matching the row that was tapped.
     */
    public interface PopSelectedCallback {
        void itemClick(int itemPos);
    }

    /**
     * Each button of the confirm dialog maps to one method, and both methods run after the dialog
     * has been dismissed.
     */
    public interface SureBtnClick {
        void sureClick();
        void cancelClick();
    }

}
