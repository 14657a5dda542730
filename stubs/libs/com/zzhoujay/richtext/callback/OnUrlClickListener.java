// Stand-in for RichText (com.zzhoujay.richtext), written for this project.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    /** Returns true when the click is handled; otherwise the link opens as usual. */
    boolean urlClicked(String url);
}
