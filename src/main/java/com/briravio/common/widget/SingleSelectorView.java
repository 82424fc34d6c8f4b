package com.briravio.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-choice picker: a dialog listing the strings; choosing one reports its text and position
 * through selectorCallBack and closes the dialog.
 */
public class SingleSelectorView {

    public interface selectorCallBack {
        void selectCondition(String msg, int position);
    }

    private final Context context;
    private List<String> items;
    private selectorCallBack callBack;

    public SingleSelectorView(Context context, List<String> items) {
        this.context = context;
        this.items = new ArrayList<>(items);
    }

    /**
     * Replaces the choices (a copy is kept, so the caller may pass the list it keeps filling).
     */
    public void notifyBindArrayList(List<String> items) {
        this.items = new ArrayList<>(items);
    }

    public void setSelectCallBack(selectorCallBack callBack) {
        this.callBack = callBack;
    }

    public void showConditionalSelectorView() {
        final String[] array = items.toArray(new String[0]);
        new AlertDialog.Builder(context)
                .setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.selectCondition(array[which], which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
