package com.briravio.wmlib.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.briravio.common.utils.StringUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.SpecialityBean;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.NiceDialog;
import com.shehuan.nicedialog.ViewConvertListener;
import com.shehuan.nicedialog.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 文明实践模块的弹窗
 */
public class PopupWindowUtil {

    /**
     * 单行输入（如修改昵称），确定时回调 click(输入内容, "")
     */
    public static void showInputBack(FragmentActivity activity, String titleInfo, BtnClickBack callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_input_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvTitle = holder.getView(R.id.tv_info_title);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        EditText editText = holder.getView(R.id.et_content);
                        tvTitle.setText(titleInfo);

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (callBack != null) {
                                    callBack.click(editText.getText().toString().trim(), "");
                                }
                            }
                        });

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
     * 实名认证：输入真实姓名和身份证号，确定时回调 click(真实姓名, 身份证号)
     */
    public static void showInputIdcard(FragmentActivity activity, String realName, BtnClickBack callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_idcard_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        EditText etRealName = holder.getView(R.id.et_realname);
                        EditText etIdCard = holder.getView(R.id.et_idcard);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        etRealName.setText(realName);

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                if (callBack != null) {
                                    callBack.click(etRealName.getText().toString().trim(),
                                            etIdCard.getText().toString().trim());
                                }
                            }
                        });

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
     * 底部三项选择，回调 itemClick(1..3)
     */
    public static void showSelectedPop(FragmentActivity activity, String item1Txt, String item2Txt, String item3Txt, PopSelectedCallback callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_selected_layout)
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

                        if (StringUtils.isEmpty(item1Txt)) {
                            llItem1.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(item2Txt)) {
                            llItem2.setVisibility(View.GONE);
                        }
                        if (StringUtils.isEmpty(item3Txt)) {
                            llItem3.setVisibility(View.GONE);
                        }
                        tvItem1.setText(item1Txt);
                        tvItem2.setText(item2Txt);
                        tvItem3.setText(item3Txt);

                        llItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * 再次确认
     */
    public static void showAgainSureDialog(FragmentActivity activity, String info, SureBtnClick clickBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_confirm_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView tvTitle = holder.getView(R.id.tv_confirm_title);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        TextView tvSure = holder.getView(R.id.tv_confirm);
                        tvTitle.setText(info);

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (clickBack != null) {
                                    clickBack.cancelClick();
                                }
                            }
                        });
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (clickBack != null) {
                                    clickBack.sureClick();
                                }
                            }
                        });
                    }
                })
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 专长多选：勾选状态取自 SpecialityBean.isSelected()，确定时写回各项的 selected，
     * 并回调选中的项；取消时列表不变
     */
    public static void showSpecialitySelected(FragmentActivity activity, List<SpecialityBean> specialities, SpecilitySelectedCallback callBack) {

        NiceDialog.init()
                .setLayoutId(R.layout.wm_pop_speciality_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        LinearLayout llList = holder.getView(R.id.ll_speciality_list);
                        TextView tvSure = holder.getView(R.id.tv_sure);
                        TextView tvCancel = holder.getView(R.id.tv_cancel);
                        final List<CheckBox> checkBoxes = new ArrayList<>();
                        llList.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(llList.getContext());
                        for (SpecialityBean bean : specialities) {
                            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.wm_item_speciality, llList, false);
                            checkBox.setText(bean.getSpecialName());
                            checkBox.setChecked(bean.isSelected());
                            llList.addView(checkBox);
                            checkBoxes.add(checkBox);
                        }

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                List<SpecialityBean> selected = new ArrayList<>();
                                for (int i = 0; i < specialities.size(); i++) {
                                    boolean isChecked = checkBoxes.get(i).isChecked();
                                    specialities.get(i).setSelected(isChecked);
                                    if (isChecked) {
                                        selected.add(specialities.get(i));
                                    }
                                }
                                if (callBack != null) {
                                    callBack.clickCallback(selected);
                                }
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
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

    public interface BtnClickBack {
        void click(String msg, String msg2);
    }

    public interface PopSelectedCallback {
        void itemClick(int itemPos);
    }

    public interface SureBtnClick {
        void sureClick();

        void cancelClick();
    }

    public interface SpecilitySelectedCallback {
        void clickCallback(List<SpecialityBean> list);
    }
}
