// Stand-in for the code scanner library (com.budiyev.android.codescanner), which no package registry serves.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
