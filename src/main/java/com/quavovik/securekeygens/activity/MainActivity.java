/*
 * Drives the retailer dashboard: it binds the screen's views, reads the stored MPIN, account id,
 * auth token and name, and wires tiles, the drawer and the QR button to other activities, some
 * with extras that pick a tab or mode. `loadBalance` fetches wallet balance and device status
 * counts through Retrofit and fills the counters, and it runs on create, on refresh, on resume
 * while the "Refresh" flag is set, and after a customer is added. A banner request feeds
 * `loadBanners`, which falls back to three fixed images if that request cannot be sent. Play
 * in-app updates are set up in `onCreate`, checked again in each `onResume` and followed by
 * `installStateListener` until install ends, and `onResume` also refreshes the unread notification
 * badge from the local database. The credentials and `updateTask` must be set in `onCreate` before
 * the calls that use them.
 */
package com.quavovik.securekeygens.activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import adapter.ImageAdapter;
import app.banner.BannerItem;
import app.devicestatus.StatusCountResponse;
import app.callback.LogoutClickListener;
import app.callback.AppUpdateInfoListener;
import app.callback.CompleteUpdateClickListener;
import app.callback.BannerCallback;
import app.db.AppDatabaseHolder;
import app.db.notification.Notification;
import app.db.notification.NotificationDao;
import app.model.ImageItem;
import app.ui.dialog.AdDialog;
import app.ui.dialog.PrefsHelper;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.api.RetrofitClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.messaging.FirebaseMessaging;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its drawer's item listener and as the close callback for an advertisement dialog.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, AdDialog.CloseListener {

    /**
     * Counter views filled by `loadBalance`, plus the badge, name and progress message views.
     */
    public TextView textBalance, textNotificationBadge, textRetailerName, textInactive, textInstall, textLocked, textUnlocked, textDeactivated, textUninstall, textMessage;
    public LinearLayout layoutAddCustomer, layoutTopUp, layoutProfile, layoutMpin, layoutSendAdvertisement, layoutCustomerList, layoutProgress, layoutInactive, layoutInstall, layoutLocked, layoutUnlocked, layoutDeactivated, layoutUninstall, layoutMultipleLockUnlock;
    public ExtendedFloatingActionButton fabQrCode;
    public ImageView imageNavigationDrawer, imageRefresh, imageNotification, imageNotificationKeygen;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Stays null until `onCreate` creates it, so the install listener checks for null before
     * unregistering.
     */
    public AppUpdateManager appUpdateManager = null;
    public static final int DEFAULT_FLAG = 0;

    public AdDialog dialog;
    /**
     * Created once in `onCreate`; `startUpdateCheck` attaches a new success listener to this same
     * task on each call.
     */
    public Task<AppUpdateInfo> updateTask;

    /**
     * Values read from preferences in `onCreate` and sent with every balance and banner request.
     */
    public String mpin = "";
    public String accountId = "";
    public String authToken = "";
    public SliderView sliderView;
    /**
     * One list reused by `loadBanners`, which clears it before each fill, so images from earlier
     * calls do not pile up.
     */
    public ArrayList<ImageItem> sliderImages = new ArrayList<>();

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dash_board);
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and non-secure
        // displays, because it shows balances and account data.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        textBalance = findViewById(R.id.Balance);
        textInactive = findViewById(R.id.Inactive);
        textInstall = findViewById(R.id.Install);
        textLocked = findViewById(R.id.Locked);
        textUnlocked = findViewById(R.id.Unlocked);
        textDeactivated = findViewById(R.id.Deactivated);
        textUninstall = findViewById(R.id.Uninstall);
        layoutAddCustomer = findViewById(R.id.add_customer);
        layoutCustomerList = findViewById(R.id.customer_list);
        layoutTopUp = findViewById(R.id.top_up);
        layoutProfile = findViewById(R.id.profile);
        layoutMpin = findViewById(R.id.m_pin);
        LinearLayout layoutHelp = findViewById(R.id.help);
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                // Index 1 opens the same Help screen as the drawer's help item; the support item
                // passes 2.
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        });
        textRetailerName = findViewById(R.id.retailer_name);
        fabQrCode = findViewById(R.id.QRCode);
        imageRefresh = findViewById(R.id.refresh);
        layoutInactive = findViewById(R.id.inactive);
        layoutInstall = findViewById(R.id.install);
        layoutLocked = findViewById(R.id.locked);
        layoutUnlocked = findViewById(R.id.unlocked);
        layoutDeactivated = findViewById(R.id.deactivated);
        layoutUninstall = findViewById(R.id.uninstall);
        layoutMultipleLockUnlock = findViewById(R.id.multiple_lock_unlock_list);
        imageNotification = findViewById(R.id.notification);
        imageNotificationKeygen = findViewById(R.id.notification_keygen);
        textNotificationBadge = findViewById(R.id.notification_bag);
        layoutSendAdvertisement = findViewById(R.id.SendAdvertisement);
        layoutProgress = findViewById(R.id.progressLayout);
        textMessage = findViewById(R.id.Message);

        layoutProgress.setVisibility(View.GONE);

        // The credentials must be loaded before `loadBalance` and the banner request below,
        // because both send them.
        mpin = PrefsHelper.getStringPref("MPIN", getApplicationContext());
        accountId = PrefsHelper.getStringPref("AccountID", getApplicationContext());
        authToken = PrefsHelper.getStringPref("AuthToken", getApplicationContext());
        String retailerName = PrefsHelper.getStringPref("Fullname", getApplicationContext());
        textRetailerName.setText(retailerName);

        imageNavigationDrawer = findViewById(R.id.navigation_drawer);


        drawerLayout = findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);

        drawerLayout.addDrawerListener(drawerToggle);

        // Syncs the toggle with the drawer's current open or closed state after the listener is
        // attached.
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nv);


        imageNavigationDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);

            }
        });

        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list shows menu icons in their own colours instead of a single theme tint.
        navigationView.setItemIconTintList(null);


        layoutAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddCustomerActivity.class);
                intent.putExtra("EDIT", false);
                // Request code 10 ties this launch to the branch in `onActivityResult` that
                // reloads the balance when the new customer screen reports a change.
                startActivityForResult(intent, 10);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutCustomerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });
        layoutMultipleLockUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MultipleLockUnlockList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutTopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TopUpHistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutSendAdvertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AdvertisementActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutMpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MpinSetActivity.class);
                intent.putExtra("ChangeMpin", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        fabQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, QrCodeSecondActivity.class);

                // The shared-element name "transition_fab" must match the transition name in the
                // target layout for the FAB animation to link the two screens.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this, fabQrCode, "transition_fab");
                startActivity(intent, options.toBundle());
            }
        });

        imageRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadBalance();
            }
        });
        imageNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this,
                        EmiDueListActivity.class);
                startActivity(intent);
            }
        });

        layoutInactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                // The "index" extra picks the customer list filter: 0 inactive, 1 install, 2
                // deactivated, 3 uninstall. The tiles below pass the same key, and deactivated and
                // uninstall are not in screen order.
                intent.putExtra("index", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);

            }
        });

        layoutDeactivated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });

        layoutLocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                // Locked and unlocked tiles use a separate "lockindex" extra, 1 for locked and 0
                // for unlocked, not the "index" key.
                intent.putExtra("lockindex", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });

        layoutUnlocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MainActivity.this, CustomerListActivity.class);
                intent.putExtra("lockindex", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
            }
        });
        // Compares the boolean's text with "false", so it runs only while the stored flag is
        // false. The flag is set only after a successful subscribe, so a failed attempt is retried
        // on the next `onCreate`.
        if (String.valueOf(PrefsHelper.getBooleanPref(getApplicationContext(), "SUBSCRIBED")).equals("false")) {
            FirebaseMessaging.getInstance().subscribeToTopic("Notification")
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(com.google.android.gms.tasks.Task<Void> task) {

                            if (task.isSuccessful()) {
                                PrefsHelper.putBooleanPref(getApplicationContext(), "SUBSCRIBED", true);

                            }


                        }
                    });
        }
        imageNotificationKeygen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intent);

            }
        });
        // Any error while creating the update manager or asking for update info is only logged;
        // the dashboard still loads.
        try {
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            updateTask = appUpdateManager.getAppUpdateInfo();
            // `installStateListener` is a field initializer, so it already exists when it is
            // registered here.
            appUpdateManager.registerListener(installStateListener);
            startUpdateCheck();
        } catch (Exception ex) {
            Log.e("Exception 2 : ", ex.getMessage());
        }
        loadBalance();
        try {
            // The response goes to `BannerCallback`, which holds this activity.
            RetrofitClient.getPostService().advertisement_show(
                    "", accountId, mpin, "YOUR_APP_KEY"
            ).enqueue(new BannerCallback(this));
        } catch (Exception e) {
            Log.e("RESPONSE", "RESPONSE" + e.getMessage());
            // If building or sending the request throws before it is queued, the three fixed
            // banners are shown instead.
            loadBanners(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the update check on every resume, not only on first creation.
        startUpdateCheck();

        // The flag lets another screen ask for a balance reload; a successful load clears it, so
        // later resumes skip the network call until it is set again.
        if (PrefsHelper.getBooleanPref(getApplicationContext(), "Refresh")) {
            loadBalance();
        }

        try {
            // Any failure reading the database, including the cast of the query result to
            // ArrayList, falls to the catch and shows 0.
            NotificationDao notificationDao = AppDatabaseHolder.getInstance(getApplicationContext()).database.notificationDao();

            ArrayList<Notification> notificationListUnread = (ArrayList<Notification>) notificationDao.getByRead(false);

            // With three unread notifications the badge reads "3"; with none it reads "0".
            if (notificationListUnread.size() > 0)
                textNotificationBadge.setText(notificationListUnread.size() + "");
            else
                textNotificationBadge.setText("0");
        } catch (Exception e) {
            textNotificationBadge.setText("0");
        }
    }


    /**
     * Shows the progress panel, then sends the balance request asynchronously. Every outcome hides
     * the panel again: success, an HTTP error, a failed call, or an exception before queueing.
     */
    public final void loadBalance() {
        try {
            layoutProgress.setVisibility(View.VISIBLE);
            textMessage.setText(getString(R.string.PleaseWaitCheckingBalance));

            RetrofitClient.getPostService().getRetailerAccountBalance(
                    "", accountId, authToken, mpin, "YOUR_APP_KEY"
            ).enqueue(new Callback<StatusCountResponse>() {
                @Override
                public void onResponse(Call<StatusCountResponse> call, Response<StatusCountResponse> response) {
                    try {
                        layoutProgress.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // An exception while reading this body or its fields lands in the
                            // catch below and is shown as a toast starting with "Exception - ".
                            StatusCountResponse sr = response.body();
                            if (sr.getResponse() == null) {
                                Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            } else {
                                // The text "success" is compared ignoring case. Any other value
                                // shows the server's message and leaves the counters unchanged.
                                if (sr.getResponse().equalsIgnoreCase("success")) {
                                    if (sr.getData() != null && sr.getData().size() > 0) {
                                        // Only the first data entry is used. The wallet point goes
                                        // to the balance, "Punonlock" to Locked and
                                        // "Punonregister" to Unlocked.
                                        textBalance.setText(sr.getData().get(0).getWalletPoint());
                                        textInactive.setText(sr.getData().get(0).getInactive());
                                        textInstall.setText(sr.getData().get(0).getInstall());
                                        textLocked.setText(sr.getData().get(0).getPunonlock());
                                        textUnlocked.setText(sr.getData().get(0).getPunonregister());
                                        textDeactivated.setText(sr.getData().get(0).getDeactive());
                                        textUninstall.setText(sr.getData().get(0).getUninstall());
                                        // Clears the flag only when counters were actually filled,
                                        // so an empty or failed reply makes the next `onResume`
                                        // try again.
                                        PrefsHelper.putBooleanPref(getApplicationContext(), "Refresh", false);
                                    } else
                                        Toast.makeText(MainActivity.this, sr.getMessage(), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(MainActivity.this, sr.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // A non-2xx reply shows the HTTP status message, not a server message.
                            Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<StatusCountResponse> call, Throwable t) {
                    layoutProgress.setVisibility(View.GONE);
                    // Network or conversion failures give the same generic message as a null
                    // response field.
                    Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            layoutProgress.setVisibility(View.GONE);
            Toast.makeText(MainActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With a null list, three fixed banner URLs are built from the "securekeygens.picture.host"
     * system property and its default, and the adapter gets false. With a list, it must hold at
     * least one element; only the first element's non-null card images are used, and the adapter
     * gets true.
     */
    public final void loadBanners(final ArrayList<BannerItem> list) {
        sliderView = findViewById(R.id.slider);
        sliderImages.clear();
        final ImageAdapter adapter;
        if (list == null) {
            sliderImages.add(new ImageItem(System.getProperty("securekeygens.picture.host", "https://cdn.sample-host.example") + "/image/Banner_01.png"));
            sliderImages.add(new ImageItem(System.getProperty("securekeygens.picture.host", "https://cdn.sample-host.example") + "/image/Banner_02.png"));
            sliderImages.add(new ImageItem(System.getProperty("securekeygens.picture.host", "https://cdn.sample-host.example") + "/image/Banner_03.png"));
            adapter = new ImageAdapter(this, sliderImages, false);
        } else {
            // Each of the four card images is added only if it is non-null. For example, with
            // images 0 and 2 set, the slider gets two items in that order.
            if (list.get(0).getCardImage0() != null)
                sliderImages.add(new ImageItem(list.get(0).getCardImage0()));
            if (list.get(0).getCardImage1() != null)
                sliderImages.add(new ImageItem(list.get(0).getCardImage1()));
            if (list.get(0).getCardImage2() != null)
                sliderImages.add(new ImageItem(list.get(0).getCardImage2()));
            if (list.get(0).getCardImage3() != null)
                sliderImages.add(new ImageItem(list.get(0).getCardImage3()));

            // If no card image is set, the method returns before any slider setup, so the slider's
            // visibility and adapter stay as they were.
            if (sliderImages.size() > 0) {
                sliderView.setVisibility(View.VISIBLE);
                adapter = new ImageAdapter(this, sliderImages, true);
            } else
                return;
        }
        // Starts auto-cycling in direction 0 and moves to the next image every 3 seconds.
        sliderView.setAutoCycleDirection(0);
        sliderView.setSliderAdapter(adapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is treated as the in-app update result, and the toast only reports
        // whether it returned RESULT_OK.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK)
                Toast.makeText(getApplicationContext(), "Auto Update Failed", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getApplicationContext(), "Auto Update Success", Toast.LENGTH_LONG).show();
        } else if (requestCode == 10) {
            // For the add-customer screen, the balance reloads only when the result is OK, data is
            // present and its "Flag" extra is true. Without the extra it defaults to false and
            // nothing reloads.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getBooleanExtra("Flag", false)) {
                        loadBalance();
                    }
                }
            }
        }

    }

    // Create an instance of the install state update listener
    public InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // A finished download shows the install snackbar instead of installing at once, so the
            // user chooses when the app restarts.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Toast.makeText(getApplicationContext(), "DOWNLOADED", Toast.LENGTH_LONG).show();
                popupSnackBarForCompleteUpdateAndInstall();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                Toast.makeText(getApplicationContext(), "INSTALLED", Toast.LENGTH_LONG).show();
                if (appUpdateManager != null) {
                    // Once the install has ended, as installed or failed, the listener unregisters
                    // itself so it gets no more updates.
                    appUpdateManager.unregisterListener(installStateListener);
                }
            } else if (state.installStatus() == InstallStatus.INSTALLING) {
                Toast.makeText(getApplicationContext(), "INSTALLING", Toast.LENGTH_LONG).show();
            } else if (state.installStatus() == InstallStatus.FAILED) {
                Toast.makeText(getApplicationContext(), "FAILED", Toast.LENGTH_LONG).show();
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            }
        }
    };

    public final void startUpdateCheck() {
        try {
            // Runs the listener on the main thread because it may touch the UI. If `updateTask`
            // was never set because setup in `onCreate` threw, the exception is only logged.
            updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new AppUpdateInfoListener(this));

        } catch (Exception ex) {
            Log.e("Exception 3 : ", ex.getMessage());

        }
    }

    private void popupSnackBarForCompleteUpdateAndInstall() {
        // LENGTH_INDEFINITE keeps the prompt visible until its action is used or it is dismissed.
        // It is anchored to the view with id MainLayout, which must exist in this layout.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.MainLayout), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        // The Install action is handled by `CompleteUpdateClickListener`, which holds this
        // activity.
        snackbar.setAction("Install", new CompleteUpdateClickListener(MainActivity.this));
        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_green_dark));
        snackbar.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters again in case the install never reached INSTALLED or FAILED, so the
            // manager does not keep a reference to this destroyed activity.
            if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Help and support both open HelpActivity, with index 1 and 2 choosing the page.
        if (id == R.id.nav_help) {
            Intent intent = new Intent(MainActivity.this, HelpActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
        } else if (id == R.id.nav_support) {
            Intent intent = new Intent(MainActivity.this, HelpActivity.class);
            intent.putExtra("index", 2);
            startActivity(intent);
        } else if (id == R.id.nav_privacy) {
            startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
        } else if (id == R.id.nav_process) {
            startActivity(new Intent(MainActivity.this, QrCodeActivity.class));
        } else if (id == R.id.nav_logout) {
            // Logout only asks for confirmation here. The Yes button is handled by
            // `LogoutClickListener`, and No just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getString(R.string.Logout));
            builder.setMessage(getString(R.string.LogoutMessage));
            builder.setPositiveButton(getString(R.string.Yes), new LogoutClickListener(this));
            builder.setNegativeButton(getString(R.string.No), null);
            builder.show();
        }
        // The drawer closes for every item, including logout, and returning true marks the item as
        // selected.
        drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    @Override
    public void onClose() {
        // Dismisses only a dialog that exists and is showing, so a call before any dialog is shown
        // does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

}
