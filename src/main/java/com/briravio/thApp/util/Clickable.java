package com.briravio.thApp.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable stretch of text that hands the tap to a ClickView. The boolean decides whether the
 * stretch is underlined.
 */
public class Clickable extends ClickableSpan {

    private final ClickView clickView;
    private final boolean isUnderline;

    public Clickable(ClickView clickView, boolean isUnderline) {
        this.clickView = clickView;
        this.isUnderline = isUnderline;
    }

    @Override
    public void onClick(@NonNull View widget) {
        clickView.toClick();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(isUnderline);
    }

    public interface ClickView {
        void toClick();
    }
}
