package com.quavovik.securekeygens.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import adapter.FinancerSpinnerAdapter;
import app.loan.LoanDetails;
import app.norledor.Norledor;
import app.norledor.NorledorResponse;
import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.CommonPost;
import com.quavovik.securekeygens.api.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The EMI/loan form of one customer: financer, price, down payment, months, interest rate,
 * EMI date and city, sent with the computed balance, total EMI and EMI amount.
 */
public class UpdateCustomerActivity extends AppCompatActivity {

    public Spinner financerSpinner;
    public EditText productPriceField, downPaymentField, monthField, interestRateField, cityField;
    public EditText balanceView, totalEmiView, emiAmountView;
    public TextView emiDateView, messageView;
    public AppCompatButton submitButton;
    public LinearLayout progressLayout;
    public ActionBar actionBar;
    public ArrayList<Norledor> financers = new ArrayList<>();
    public LoanDetails customerDetails;
    public String customerId, imei, customerProfile = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.UpdateEMIDetails));

        financerSpinner = findViewById(R.id.Financer);
        productPriceField = findViewById(R.id.ProductPrice);
        downPaymentField = findViewById(R.id.DownPayment);
        balanceView = findViewById(R.id.BalanceAmount);
        monthField = findViewById(R.id.EMIMonth);
        interestRateField = findViewById(R.id.InterestRate);
        totalEmiView = findViewById(R.id.TotalEMI);
        emiAmountView = findViewById(R.id.EMIAmount);
        emiDateView = findViewById(R.id.EMIDate);
        cityField = findViewById(R.id.City);
        submitButton = findViewById(R.id.Submit);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);

        TextWatcher amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateEmi();
            }
        };
        productPriceField.addTextChangedListener(amountWatcher);
        downPaymentField.addTextChangedListener(amountWatcher);
        monthField.addTextChangedListener(amountWatcher);
        interestRateField.addTextChangedListener(amountWatcher);

        imei = getIntent().getStringExtra("IMEI");
        customerId = getIntent().getStringExtra("CustomerID");
        if (getIntent().hasExtra("CustomerDetails")) {
            customerDetails = (LoanDetails) getIntent().getExtras().getSerializable("CustomerDetails");
            customerId = customerDetails.getId();
            productPriceField.setText(customerDetails.getProductPrice());
            downPaymentField.setText(customerDetails.getDownPayment());
            monthField.setText(customerDetails.getMonth());
            interestRateField.setText(customerDetails.getInterestRate());
            emiDateView.setText(customerDetails.getEmiDate());
            cityField.setText(customerDetails.getCity());
            if (customerDetails.getCustomerProfile() != null) {
                customerProfile = customerDetails.getCustomerProfile();
            }
        }

        emiDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(UpdateCustomerActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        emiDateView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (financerSpinner.getSelectedItem() == null) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.SelectFinancer), Toast.LENGTH_SHORT).show();
                } else if (productPriceField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.EnterProductPrice), Toast.LENGTH_SHORT).show();
                } else if (downPaymentField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.EnterDownPayment), Toast.LENGTH_SHORT).show();
                } else if (monthField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.EnterEMIMonth), Toast.LENGTH_SHORT).show();
                } else if (interestRateField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.EnterInterestRate), Toast.LENGTH_SHORT).show();
                } else if (emiDateView.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.SelectEMIDate), Toast.LENGTH_SHORT).show();
                } else if (cityField.getText().toString().trim().isEmpty()) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.EnterCity), Toast.LENGTH_SHORT).show();
                } else if (!NotificationHelper.isNetworkAvailable(UpdateCustomerActivity.this)) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                } else {
                    updateEmiDetails();
                }
            }
        });

        loadFinancers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void calculateEmi() {
        balanceView.setText("");
        totalEmiView.setText("");
        emiAmountView.setText("");
        try {
            double balance = Double.parseDouble(productPriceField.getText().toString().trim())
                    - Double.parseDouble(downPaymentField.getText().toString().trim());
            balanceView.setText(String.format(Locale.US, "%.2f", balance));
            double months = Double.parseDouble(monthField.getText().toString().trim());
            double total = balance + balance * Double.parseDouble(interestRateField.getText().toString().trim()) / 100 * months / 12;
            if (months > 0) {
                totalEmiView.setText(String.format(Locale.US, "%.2f", total));
                emiAmountView.setText(String.format(Locale.US, "%.2f", total / months));
            }
        } catch (Exception e) {
        }
    }

    public final void loadFinancers() {
        Log.e("RESPONSE", "norledor_list");
        RetrofitClient.getPostService().norledor_list("", "YOUR_APP_KEY").enqueue(new Callback<NorledorResponse>() {
            @Override
            public void onResponse(Call<NorledorResponse> call, Response<NorledorResponse> response) {
                try {
                    NorledorResponse norledorResponse = response.body();
                    if (response.isSuccessful() && norledorResponse.getResponse().equalsIgnoreCase("success")
                            && norledorResponse.getData() != null && norledorResponse.getData().size() > 0) {
                        financers = norledorResponse.getData();
                        financerSpinner.setAdapter(new FinancerSpinnerAdapter(UpdateCustomerActivity.this, R.layout.spinner_list_item, financers));
                        for (int i = 0; customerDetails != null && i < financers.size(); i++) {
                            if (financers.get(i).getNorledorName().equals(customerDetails.getNorledorName())) {
                                financerSpinner.setSelection(i);
                            }
                        }
                    } else {
                        Toast.makeText(UpdateCustomerActivity.this, getString(R.string.NorledorListNotFound), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.NorledorListNotFound), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<NorledorResponse> call, Throwable t) {
                Toast.makeText(UpdateCustomerActivity.this, getString(R.string.NorledorListNotFound), Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void updateEmiDetails() {
        messageView.setText(getString(R.string.PleaseWaitUpdatingEMIDetails));
        progressLayout.setVisibility(View.VISIBLE);
        String mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        String accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        Log.e("RESPONSE", "update_customer_detailsV2");
        RetrofitClient.getPostService().customer_details_update(
                ((Norledor) financerSpinner.getSelectedItem()).getNorledorName(),
                productPriceField.getText().toString().trim(),
                downPaymentField.getText().toString().trim(),
                balanceView.getText().toString(),
                monthField.getText().toString().trim(),
                interestRateField.getText().toString().trim(),
                totalEmiView.getText().toString(),
                emiAmountView.getText().toString(),
                emiDateView.getText().toString().trim(),
                cityField.getText().toString().trim(),
                customerProfile, "", accountId, customerId, mpin, "YOUR_APP_KEY").enqueue(new Callback<CommonPost>() {
            @Override
            public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                progressLayout.setVisibility(View.GONE);
                CommonPost result = response.body();
                if (response.isSuccessful() && result != null && "success".equalsIgnoreCase(result.getResponse())) {
                    Toast.makeText(UpdateCustomerActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    PrefsHelper.putBooleanPref(getApplicationContext(), "Refresh", true);
                    if (customerDetails != null) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("Flag", true);
                        setResult(Activity.RESULT_OK, returnIntent);
                    } else {
                        Intent intent = new Intent(UpdateCustomerActivity.this, SignatureCustomerActivity.class);
                        intent.putExtra("CustomerID", customerId);
                        intent.putExtra("IMEI", imei);
                        intent.putExtra("SignatureFlag", 1);
                        intent.putExtra("product_price", productPriceField.getText().toString().trim());
                        startActivity(intent);
                    }
                    finish();
                } else if (result != null && result.getMessage() != null) {
                    Toast.makeText(UpdateCustomerActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UpdateCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CommonPost> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                Toast.makeText(UpdateCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        });
    }
}
