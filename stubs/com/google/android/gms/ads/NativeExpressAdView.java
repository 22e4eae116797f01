/*
 * Stand-in for Google Mobile Ads: the native ad never loads, so the view keeps the visibility
 * its layout gives it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The real class doesn't extend AdView.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
