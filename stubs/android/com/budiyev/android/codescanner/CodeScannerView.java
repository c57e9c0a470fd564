// Stand-in for the code scanner library (com.budiyev.android.codescanner), which no package registry serves.
// The camera preview area; the stand-in scanner draws nothing in it.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
