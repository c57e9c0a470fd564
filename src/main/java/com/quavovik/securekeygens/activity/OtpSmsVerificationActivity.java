/*
 * Runs the SMS one-time-code step after login. On creation and on each resend, sendOtp masks and
 * shows the stored retailer number, requests a code through the network service with
 * OtpRequestCallback, and starts a 60-second countdown that hides the resend link until it ends.
 * The verify button compares the typed code with expectedOtp, and a match records OTP_VERIFY in
 * preferences and moves on to MPIN setup. Pressing back clears the session and returns to login.
 */
package com.quavovik.securekeygens.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.callback.OtpRequestCallback;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;

import java.util.concurrent.TimeUnit;

public class OtpSmsVerificationActivity extends AppCompatActivity {

    public TextView messageView, numberView, resendButton, timerView;
    public TextInputEditText otpInput;
    public AppCompatButton verifyButton;
    public LinearLayout progressLayout;
    /**
     * While expectedOtp is null, no typed code is accepted and the wrong-code message is shown.
     */
    public String accountId=null,expectedOtp=null;
    public static final int DEFAULT_VALUE = 000000;
    /**
     * Holds the countdown started by the latest sendOtp call, which onDestroy cancels.
     */
    public CountDownTimer timer;

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: the session is cleared and the login screen
        // is started fresh.
        SessionManager.clearSession(this);
        startActivity(new Intent(this,LoginActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_sms_verification);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        verifyButton = findViewById(R.id.VerifyOTP);
        otpInput = findViewById(R.id.EnterOTP);
        resendButton = findViewById(R.id.ResendOTP);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        numberView = findViewById(R.id.OTPNumber);
        timerView = findViewById(R.id.time);

        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before both checks, so " 123456 " matches "123456" and
                // input made only of spaces counts as empty.
                if (TextUtils.isEmpty(otpInput.getText().toString().trim())) {
                    Toast.makeText(OtpSmsVerificationActivity.this, getString(R.string.PleaseEnterOTP), Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (expectedOtp!=null && expectedOtp.equals(otpInput.getText().toString().trim())) {
                    Toast.makeText(OtpSmsVerificationActivity.this, getString(R.string.VerifySuccessfully), Toast.LENGTH_LONG).show();
                    PrefsHelper.putBooleanPref(getApplicationContext(), "OTP_VERIFY", true);
                    Intent intent = new Intent(OtpSmsVerificationActivity.this, MpinSetActivity.class);
                    intent.putExtra("ChangeMpin", false);
                    startActivity(intent);
                    // finish() removes this screen, so pressing back from MPIN setup does not come
                    // back to code entry.
                    finish();
                }
                else {
                    Toast.makeText(OtpSmsVerificationActivity.this, getString(R.string.WrongOTP), Toast.LENGTH_SHORT).show();
                }

            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });

        sendOtp();
    }

    public final void sendOtp(){
        String retailerNumber= PrefsHelper.getStringPref("RETAILER_NUMBER", getApplicationContext());
        if(!retailerNumber.isEmpty()) {
            // Replaces each word character that has at least four more word characters after it,
            // so only the last four stay visible: 9876543210 becomes ******3210.
            retailerNumber = retailerNumber.replaceAll("\\w(?=\\w{4})", "*");
            numberView.setText(retailerNumber);
            try {
                messageView.setText(getString(R.string.PleaseWaitSendingSMS));
                progressLayout.setVisibility(View.VISIBLE);
                // enqueue sends the request asynchronously and OtpRequestCallback handles the
                // reply, so the catch covers only failures while building or queueing the call.
                RetrofitClient.getPostService().get_otp_by_sms("", accountId, "YOUR_APP_KEY").enqueue(new OtpRequestCallback(this));
            }catch (Exception e){
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        }
        else{
            Toast.makeText(getApplicationContext(), getString(R.string.RetailerNumberEmpty), Toast.LENGTH_SHORT).show();
        }

        // This and the countdown below run even when no request was sent, as when the stored
        // number is empty.
        resendButton.setVisibility(View.GONE);

        // 1800000 / 30 is 60000 ms, so the resend link stays hidden for 60 seconds, with one tick
        // per second.
        timer = new CountDownTimer(1800000 / 30, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Prints the seconds left within the current minute: at 45300 ms it is 45
                        // minus 0 whole minutes times 60, which gives "45 sec".
                        timerView.setText(String.format("%d sec",
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }
                });
            }

            @Override
            public void onFinish() {
                resendButton.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always calls sendOtp, which assigns timer, so timer is non-null here once
        // onCreate has completed.
        timer.cancel();
    }
}
