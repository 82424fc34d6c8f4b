/*
 * Builds the module's popup dialogs on NiceDialog. Each public method hands a layout and a
 * ViewConvertListener to the private show method, which creates the dialog and shows it on the
 * activity's support fragment manager. Inside each listener, dismissOnClick wires the buttons:
 * every tap first dismisses the dialog, then runs an optional follow-up that reports the entered
 * text or the choice to the caller's callback interface. Except in the speciality picker, a null
 * callback makes the buttons only close the dialog. The speciality picker also writes the checked
 * state back into the list it was given.
 */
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
        // Shown centred, since the bottom flag is false.
        show(activity, R.layout.wm_pop_input_layout, false, new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                EditText editText = holder.getView(R.id.et_content);
                ((TextView) holder.getView(R.id.tv_info_title)).setText(titleInfo);
                // The lambda reads the EditText at tap time, not now, so the callback gets the
                // trimmed text typed by then and an empty second argument; typing "  abc " gives
                // click("abc", "").
                dismissOnClick(holder, R.id.tv_sure, dialog, callBack == null ? null
                        : () -> callBack.click(editText.getText().toString().trim(), ""));
                // Cancel only closes the dialog and never calls the callback.
                dismissOnClick(holder, R.id.tv_cancel, dialog, null);
            }
        });
    }

    /**
     * 实名认证：输入真实姓名和身份证号，确定时回调 click(真实姓名, 身份证号)
     */
    public static void showInputIdcard(FragmentActivity activity, String realName, BtnClickBack callBack) {
        show(activity, R.layout.wm_pop_idcard_layout, false, new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                EditText etRealName = holder.getView(R.id.et_realname);
                EditText etIdCard = holder.getView(R.id.et_idcard);
                // Only the name field is prefilled; the ID number field is left as inflated.
                etRealName.setText(realName);
                // Both fields are read and trimmed at tap time and passed in the order name, then
                // ID number.
                dismissOnClick(holder, R.id.tv_sure, dialog, callBack == null ? null
                        : () -> callBack.click(etRealName.getText().toString().trim(), etIdCard.getText().toString().trim()));
                dismissOnClick(holder, R.id.tv_cancel, dialog, null);
            }
        });
    }

    /**
     * 底部三项选择，回调 itemClick(1..3)
     */
    public static void showSelectedPop(FragmentActivity activity, String item1Txt, String item2Txt, String item3Txt, PopSelectedCallback callBack) {
        // The bottom flag is true, so this three-item sheet is placed at the bottom of the screen.
        show(activity, R.layout.wm_pop_selected_layout, true, new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                int[] items = {R.id.ll_item1, R.id.ll_item2, R.id.ll_item3};
                int[] texts = {R.id.tv_item1, R.id.tv_item2, R.id.tv_item3};
                String[] txts = {item1Txt, item2Txt, item3Txt};
                // The three arrays are parallel, so index i covers row i of the sheet.
                for (int i = 0; i < 3; i++) {
                    // Copied into a final local so each lambda captures its own 1-based row
                    // number; tapping the second row reports itemClick(2).
                    final int pos = i + 1;
                    // A label that is empty per StringUtils.isEmpty hides its row with GONE, so
                    // passing null as item3Txt gives a two-item sheet; the hidden row still gets
                    // its text and listener but receives no taps.
                    if (StringUtils.isEmpty(txts[i])) {
                        holder.getView(items[i]).setVisibility(View.GONE);
                    }
                    ((TextView) holder.getView(texts[i])).setText(txts[i]);
                    dismissOnClick(holder, items[i], dialog, callBack == null ? null : () -> callBack.itemClick(pos));
                }
                dismissOnClick(holder, R.id.ll_cancel, dialog, null);
            }
        });
    }

    /**
     * 再次确认
     */
    public static void showAgainSureDialog(FragmentActivity activity, String info, SureBtnClick clickBack) {
        show(activity, R.layout.wm_pop_confirm_dialog, false, new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                ((TextView) holder.getView(R.id.tv_confirm_title)).setText(info);
                // Both buttons dismiss first; cancel then calls cancelClick and confirm calls
                // sureClick, so the caller hears about either choice.
                dismissOnClick(holder, R.id.tv_cancel, dialog, clickBack == null ? null : clickBack::cancelClick);
                dismissOnClick(holder, R.id.tv_confirm, dialog, clickBack == null ? null : clickBack::sureClick);
            }
        });
    }

    /**
     * 专长多选：勾选状态取自 SpecialityBean.isSelected()，确定时写回各项的 selected，
     * 并回调选中的项；取消时列表不变
     */
    public static void showSpecialitySelected(FragmentActivity activity, List<SpecialityBean> specialities, SpecilitySelectedCallback callBack) {
        show(activity, R.layout.wm_pop_speciality_layout, true, new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                // The CheckBoxes are added into this container, one per bean.
                LinearLayout llList = holder.getView(R.id.ll_speciality_list);
                // Keeps the boxes in the same order as specialities, so index i of one pairs with
                // index i of the other when sure is tapped.
                final List<CheckBox> checkBoxes = new ArrayList<>();
                // Clears rows already in the container, so the rows are not doubled if this
                // listener runs again.
                llList.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(llList.getContext());
                for (SpecialityBean bean : specialities) {
                    // Inflated with attachToRoot false and added explicitly, so the item layout's
                    // params apply inside llList.
                    CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.wm_item_speciality, llList, false);
                    checkBox.setText(bean.getSpecialName());
                    checkBox.setChecked(bean.isSelected());
                    llList.addView(checkBox);
                    checkBoxes.add(checkBox);
                }
                // Unlike the other dialogs, sure always has a follow-up: it writes each box's
                // state into its bean even when the callback is null, then passes only the checked
                // beans in list order. For example, boxes [on, off, on] set selected to true,
                // false, true and pass a two-item list.
                dismissOnClick(holder, R.id.tv_sure, dialog, () -> {
                    List<SpecialityBean> selected = new ArrayList<>();
                    // specialities must keep the size and order it had when the boxes were built,
                    // because index i pairs each bean with its box.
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
                });
                // Cancel leaves every bean's selected flag as it was.
                dismissOnClick(holder, R.id.tv_cancel, dialog, null);
            }
        });
    }

    /**
     * Called by every public method. It builds a new NiceDialog on each call, with the given
     * layout, the listener that fills it, the bottom flag and the module's dialog animation, and
     * shows it on the activity's support fragment manager.
     */
    private static void show(FragmentActivity activity, int layoutId, boolean bottom, ViewConvertListener listener) {
        NiceDialog.init()
                .setLayoutId(layoutId)
                .setConvertListener(listener)
                .setShowBottom(bottom)
                .setAnimStyle(R.style.dialog_animation_share)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 点击 id 的视图时关闭弹窗，再执行 then（可为 null）
     */
    private static void dismissOnClick(ViewHolder holder, int id, BaseNiceDialog dialog, Runnable then) {
        holder.getView(id).setOnClickListener(v -> {
            // The dismiss comes before then, so the dialog is already closing even if the
            // follow-up throws.
            dialog.dismiss();
            if (then != null) {
                then.run();
            }
        });
    }

    /**
     * Gets two strings: the single-input dialog sends (text, "") and the ID dialog sends (name, ID
     * number).
     */
    public interface BtnClickBack {
        void click(String msg, String msg2);
    }

    /**
     * itemPos runs from 1 to 3 and follows the row order of showSelectedPop.
     */
    public interface PopSelectedCallback {
        void itemClick(int itemPos);
    }

    /**
     * One of the two methods is called after the confirm dialog is dismissed, depending on which
     * button was tapped.
     */
    public interface SureBtnClick {
        void sureClick();

        void cancelClick();
    }

    /**
     * Gets only the checked beans, in the order of the list that was passed in; the list is empty
     * when nothing is checked.
     */
    public interface SpecilitySelectedCallback {
        void clickCallback(List<SpecialityBean> list);
    }
}
