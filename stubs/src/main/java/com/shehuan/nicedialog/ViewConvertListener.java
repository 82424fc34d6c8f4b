// Stand-in for NiceDialog's com.shehuan.nicedialog.ViewConvertListener: fills a dialog's views (kept as a
// plain field of the dialog, not Parcelable).
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {
    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
