// Stand-in for the PasscodeView library (com.hanks.passcodeview), which no package registry serves.
// Only the members the app calls: digit entry of passcodeLength digits on simple on-screen buttons;
// set mode asks for the code twice, check mode compares it with the local passcode.
package com.hanks.passcodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasscodeView extends LinearLayout {

    public @interface PasscodeViewType {
        int TYPE_SET_PASSCODE = 0;
        int TYPE_CHECK_PASSCODE = 1;
    }

    public interface PasscodeViewListener {
        void onFail();

        void onSuccess(String number);
    }

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", null, "0", "\u232B"};

    private int passcodeLength = 4;
    private int passcodeType = PasscodeViewType.TYPE_SET_PASSCODE;
    private String localPasscode = "";
    private String firstInput;
    private final StringBuilder input = new StringBuilder();
    private PasscodeViewListener listener;
    private final TextView cursorView;

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        cursorView = new TextView(context);
        cursorView.setGravity(Gravity.CENTER);
        cursorView.setTextSize(28);
        addView(cursorView);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            final String key = KEYS[i];
            if (key == null) {
                row.addView(new View(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                continue;
            }
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showCursor();
    }

    public PasscodeView setPasscodeLength(int passcodeLength) {
        this.passcodeLength = passcodeLength;
        clear();
        return this;
    }

    public PasscodeView setLocalPasscode(String localPasscode) {
        for (int i = 0; i < localPasscode.length(); i++) {
            char digit = localPasscode.charAt(i);
            if (digit < '0' || digit > '9') {
                throw new RuntimeException("must be number digit");
            }
        }
        this.localPasscode = localPasscode;
        return setPasscodeType(PasscodeViewType.TYPE_CHECK_PASSCODE);
    }

    public PasscodeView setPasscodeType(int passcodeType) {
        this.passcodeType = passcodeType;
        clear();
        return this;
    }

    public PasscodeView setListener(PasscodeViewListener listener) {
        this.listener = listener;
        return this;
    }

    private void onKey(String key) {
        if (!Character.isDigit(key.charAt(0))) {
            if (input.length() > 0) {
                input.setLength(input.length() - 1);
            }
        } else if (input.length() < passcodeLength) {
            input.append(key);
        }
        showCursor();
        if (input.length() == passcodeLength) {
            String code = input.toString();
            input.setLength(0);
            showCursor();
            complete(code);
        }
    }

    private void complete(String code) {
        if (passcodeType == PasscodeViewType.TYPE_CHECK_PASSCODE) {
            if (code.equals(localPasscode)) {
                success(code);
            } else {
                fail();
            }
        } else if (firstInput == null) {
            firstInput = code;
        } else if (firstInput.equals(code)) {
            firstInput = null;
            success(code);
        } else {
            firstInput = null;
            fail();
        }
    }

    private void success(String code) {
        if (listener != null) {
            listener.onSuccess(code);
        }
    }

    private void fail() {
        if (listener != null) {
            listener.onFail();
        }
    }

    private void clear() {
        firstInput = null;
        input.setLength(0);
        showCursor();
    }

    private void showCursor() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < passcodeLength; i++) {
            dots.append(i < input.length() ? "\u25CF" : "\u25CB");
        }
        cursorView.setText(dots);
    }
}
