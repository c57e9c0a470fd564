// Stand-in for the code scanner library (com.budiyev.android.codescanner), which no package registry serves.
// The camera is a device, so startPreview() decodes the barcode image file named by the system property
// "codescanner.image" with zxing on a background thread and hands the Result to the decode callback,
// as the real scanner does from its decoder thread. No property (or no barcode found): no result.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class CodeScanner {

    private volatile DecodeCallback decodeCallback;
    private volatile boolean previewActive = false;

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public void startPreview() {
        final String imagePath = System.getProperty("codescanner.image");
        previewActive = true;
        if (imagePath == null || imagePath.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = decode(imagePath);
                DecodeCallback callback = decodeCallback;
                if (result != null && callback != null && previewActive) {
                    previewActive = false;
                    callback.onDecoded(result);
                }
            }
        }, "cs-decoder").start();
    }

    public void releaseResources() {
        previewActive = false;
    }

    private static Result decode(String imagePath) {
        try {
            BufferedImage image = ImageIO.read(new File(imagePath));
            if (image == null) {
                return null;
            }
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            return new MultiFormatReader().decode(bitmap, hints);
        } catch (Exception e) {
            return null;
        }
    }
}
