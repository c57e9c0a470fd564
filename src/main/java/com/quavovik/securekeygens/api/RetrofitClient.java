package com.quavovik.securekeygens.api;

import app.account.AccountResponse;
import app.account.OtpResponse;
import app.api.customers.CustomerListResponse;
import app.api.retailers.RetailerListResponse;
import app.api.transactions.TransactionListResponse;
import app.api.users.UserListResponse;
import app.banner.BannerResponse;
import app.devicestatus.StatusCountResponse;
import app.emi.EmiListResponse;
import app.norledor.NorledorResponse;
import app.loan.DeviceListResponse;

import c.f.c.i_2;

import g.m0.e_2;
import g.z;

import i.b0;
import i.d_2;
import i.g0.a.a_2;
import i.h0.c_2;
import i.h0.o;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static PostService postService;
    public static b0 retrofit;
    public static PostService getPostService() {
        if (postService == null) {
            z.b_2 okHttpBuilder = new z.b_2();
            okHttpBuilder.s = e_2.b("timeout", 60L, TimeUnit.SECONDS);
            okHttpBuilder.t = e_2.b("timeout", 60L, TimeUnit.SECONDS);
            okHttpBuilder.u = e_2.b("timeout", 60L, TimeUnit.SECONDS);
            z client = new z(okHttpBuilder);

            if (retrofit == null) {
                b0.b_2 builder = new b0.b_2();
                builder.a("https://backend.example/country/");
                i_2 gson = new i_2();
                a_2 converterFactory = new a_2(gson);
                builder.d.add(converterFactory);
                builder.b = client;

                retrofit = builder.b();
            }
            postService = retrofit.b(PostService.class);
        }
        return postService;
    }

    public interface PostService {

        @i.h0.e_2
        @o("get_otp_by_sms")
        d_2<OtpResponse> get_otp_by_sms(@c_2("honeypot") String honeypot,
                                         @c_2("account_id") String accountID,
                                         @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("device_reboot")
        d_2<CommonPost> device_reboot(@c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("auth_token") String authToken,
                                 @c_2("mpin") String mpin,
                                 @c_2("device_id") String device_id,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("loginRetailer")
        d_2<AccountResponse> loginRetailer(@c_2("honeypot") String honeypot,
                                             @c_2("username") String username,
                                             @c_2("password") String password,
                                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("retailerDeviceValidate")
        d_2<CommonPost> retailerDeviceValidate(@c_2("honeypot") String honeypot,
                                             @c_2("account_id") String accountID,
                                             @c_2("auth_token") String auth_token,
                                             @c_2("old_auth_token") String old_auth_token,
                                             @c_2("phone_os") String phoneos,
                                             @c_2("phone_model") String phonemodel,
                                             @c_2("phone_brand") String phonebrand,
                                             @c_2("phone_manufacturer") String phonemanufacturer,
                                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("setRetailerDeviceMpin")
        d_2<UserListResponse> setRetailerDeviceMpin(@c_2("honeypot") String honeypot,
                                             @c_2("account_id") String accountID,
                                             @c_2("auth_token") String authToken,
                                             @c_2("mpin") String mpin,
                                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("change_device_pinV1")
        d_2<CommonPost> change_device_pin(@c_2("honeypot") String honeypot,
                                        @c_2("account_id") String accountID,
                                        @c_2("auth_token") String authToken,
                                        @c_2("mpin") String mpin,
                                        @c_2("device_id") String device_id,
                                        @c_2("pin") String pin,
                                        @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("get_emi_details")
        d_2<EmiListResponse> get_emi_details(@c_2("honeypot") String honeypot,
                                                     @c_2("account_id") String accountID,
                                                     @c_2("customer_id") String customer_id,
                                                     @c_2("mpin") String mpin,
                                                     @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("unclaim")
        d_2<CommonPost> unclaim(@c_2("honeypot") String honeypot,
                                @c_2("account_id") String accountID,
                                @c_2("auth_token") String authToken,
                                @c_2("mpin") String mpin,
                                @c_2("imei_no") String imeiNo,
                                @c_2("device_id") String phoneID,
                                @c_2("lat") String lat,
                                @c_2("lng") String lng,
                                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("devicedeactive")
        d_2<CommonPost> devicedeactive(@c_2("honeypot") String honeypot,
                             @c_2("account_id") String accountID,
                             @c_2("auth_token") String authToken,
                             @c_2("mpin") String mpin,
                             @c_2("device_id") String device_id,
                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("devicelock")
        d_2<CommonPost> devicelock(@c_2("honeypot") String honeypot,
                             @c_2("account_id") String accountID,
                             @c_2("auth_token") String authToken,
                             @c_2("mpin") String mpin,
                             @c_2("device_id") String device_id,
                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("deviceunlock")
        d_2<CommonPost> deviceunlock(@c_2("honeypot") String honeypot,
                             @c_2("account_id") String accountID,
                             @c_2("auth_token") String authToken,
                             @c_2("mpin") String mpin,
                             @c_2("device_id") String device_id,
                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_location")
        d_2<CommonPost> request_location(@c_2("honeypot") String honeypot,
                                       @c_2("account_id") String accountID,
                                       @c_2("mpin") String mpin,
                                       @c_2("device_id") String device_id,
                                       @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_cameralock")
        d_2<CommonPost> request_cameralock(@c_2("honeypot") String honeypot,
                                @c_2("account_id") String accountID,
                                @c_2("mpin") String mpin,
                                @c_2("device_id") String device_id,
                                @c_2("status") String status,
                                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_debugging")
        d_2<CommonPost> request_debugging(@c_2("honeypot") String honeypot,
                                                         @c_2("account_id") String accountID,
                                                         @c_2("mpin") String mpin,
                                                         @c_2("device_id") String device_id,
                                                         @c_2("status") String status,
                                                         @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_applock")
        d_2<CommonPost> request_applock(@c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("mpin") String mpin,
                                 @c_2("device_id") String device_id,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_siminfo")
        d_2<CommonPost> request_siminfo(@c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("mpin") String mpin,
                                 @c_2("device_id") String device_id,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_appunlock")
        d_2<CommonPost> request_appunlock(@c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("mpin") String mpin,
                                 @c_2("device_id") String device_id,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_outgoingcalllock")
        d_2<CommonPost> request_outgoingcalllock(@c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("mpin") String mpin,
                                 @c_2("device_id") String device_id,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("request_outgoingcallunlock")
        d_2<CommonPost> request_outgoingcallunlock(@c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("mpin") String mpin,
                                 @c_2("device_id") String device_id,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("set_wallpaper_alert")
        d_2<CommonPost> set_Wallpaper_alert(@c_2("honeypot") String honeypot,
                                       @c_2("account_id") String accountID,
                                       @c_2("mpin") String mpin,
                                       @c_2("device_id") String device_id,
                                       @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("remove_wallpaper_alert")
        d_2<CommonPost> remove_Wallpaper_alert(@c_2("honeypot") String honeypot,
                                @c_2("account_id") String accountID,
                                @c_2("mpin") String mpin,
                                @c_2("device_id") String device_id,
                                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("remove_wallpaper_policy")
        d_2<CommonPost> remove_Wallpaper_policy(@c_2("honeypot") String honeypot,
                                          @c_2("account_id") String accountID,
                                          @c_2("mpin") String mpin,
                                          @c_2("device_id") String device_id,
                                          @i.h0.i_2("Authorization") String keyAuthorization);
        @i.h0.e_2
        @o("getRetailerProfile")
        d_2<RetailerListResponse> getRetailerProfile(@c_2("honeypot") String honeypot,
                                                     @c_2("account_id") String accountID,
                                                     @c_2("auth_token") String authToken,
                                                     @c_2("mpin") String mpin,
                                                     @i.h0.i_2("Authorization") String keyAuthorization);
        @i.h0.e_2
        @o("getRetailerTransaction")
        d_2<TransactionListResponse> getRetailerTransaction(@c_2("honeypot") String honeypot,
                                                       @c_2("account_id") String accountID,
                                                       @c_2("auth_token") String authToken,
                                                       @c_2("mpin") String mpin,
                                                       @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getRetailerAccountBalanceV1")
        d_2<StatusCountResponse> getRetailerAccountBalance(@c_2("honeypot") String honeypot,
                                                                @c_2("account_id") String accountID,
                                                                @c_2("auth_token") String authToken,
                                                                @c_2("mpin") String mpin,
                                                                @i.h0.i_2("Authorization") String keyAuthorization);
        @i.h0.e_2
        @o("advertisement_show")
        d_2<BannerResponse> advertisement_show(@c_2("honeypot") String honeypot,
                                                       @c_2("account_id") String accountID,
                                                       @c_2("mpin") String mpin,
                                                       @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerProfile")
        d_2<DeviceListResponse> getCustomerProfile(@c_2("honeypot") String honeypot,
                                                  @c_2("account_id") String accountID,
                                                  @c_2("auth_token") String authToken,
                                                  @c_2("mpin") String mpin,
                                                  @c_2("customer_id") String customerId,
                                                  @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerListByDeviceStatusPage")
        d_2<DeviceListResponse> getCustomerListByDeviceStatusPage(@c_2("honeypot") String honeypot,
                                                        @c_2("account_id") String accountID,
                                                        @c_2("auth_token") String authToken,
                                                        @c_2("mpin") String mpin,
                                                        @c_2("page_no") String page,
                                                        @c_2("status") String status,
                                                        @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerListByCustomerStatusPage")
        d_2<DeviceListResponse> getCustomerListByCustomerStatusPage(@c_2("honeypot") String honeypot,
                                                                 @c_2("account_id") String accountID,
                                                                 @c_2("auth_token") String authToken,
                                                                 @c_2("mpin") String mpin,
                                                                 @c_2("page_no") String page,
                                                                 @c_2("status") String status,
                                                           @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerListSearchPage")
        d_2<DeviceListResponse> getCustomerListSearchPage(@c_2("honeypot") String honeypot,
                                                                   @c_2("account_id") String accountID,
                                                                   @c_2("auth_token") String authToken,
                                                                   @c_2("mpin") String mpin,
                                                                   @c_2("search") String search,
                                                                   @c_2("page_no") String page,
                                                                   @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerEmiDueListPage")
        d_2<DeviceListResponse> getCustomerEmiDueListPage(@c_2("honeypot") String honeypot,
                                                            @c_2("account_id") String accountID,
                                                            @c_2("auth_token") String authToken,
                                                            @c_2("mpin") String mpin,
                                                            @c_2("page_no") String page,
                                                          @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerDateWiseListPage")
        d_2<DeviceListResponse> getCustomerDateWiseListPage(@c_2("honeypot") String honeypot,
                                                          @c_2("account_id") String accountID,
                                                          @c_2("mpin") String mpin,
                                                          @c_2("page_no") String page,
                                                          @c_2("from_date") String from_date,
                                                          @c_2("to_date") String to_date,
                                                          @c_2("status") String status,
                                                          @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("getCustomerListPage")
        d_2<DeviceListResponse> getCustomerListPage(@c_2("honeypot") String honeypot,
                                                            @c_2("account_id") String accountID,
                                                            @c_2("auth_token") String authToken,
                                                            @c_2("mpin") String mpin,
                                                            @c_2("page_no") String page,
                                                            @c_2("filter") String filter,
                                                            @i.h0.i_2("Authorization") String keyAuthorization);
        @i.h0.e_2
        @o("update_customer_detailsV2")
        d_2<CommonPost> customer_details_update(
                                 @c_2("norledor_name") String norledor_name,
                                 @c_2("product_price") String product_price,
                                 @c_2("down_payment") String down_payment,
                                 @c_2("balance_amt") String balance_amt,
                                 @c_2("month") String month,
                                 @c_2("interest_rate") String interest_rate,
                                 @c_2("total_emi_amt") String total_emi_amt,
                                 @c_2("emi_amount") String emi_amount,
                                 @c_2("emi_date") String emi_date,
                                 @c_2("city") String city,
                                 @c_2("customer_profile") String customer_profile,
                                 @c_2("honeypot") String honeypot,
                                 @c_2("account_id") String accountID,
                                 @c_2("customer_id") String customer_id,
                                 @c_2("mpin") String mpin,
                                 @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("update_customer_profile")
        d_2<CommonPost> customer_details_update(
                                        @c_2("customer_profile") String customer_profile,
                                        @c_2("honeypot") String honeypot,
                                        @c_2("account_id") String accountID,
                                        @c_2("customer_id") String customer_id,
                                        @c_2("mpin") String mpin,
                                        @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("update_customer_signature")
        d_2<CommonPost> update_customer_signature(
                @c_2("signature_pic") String signature_pic,
                @c_2("honeypot") String honeypot,
                @c_2("account_id") String accountID,
                @c_2("customer_id") String customer_id,
                @c_2("mpin") String mpin,
                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("update_retailer_signature")
        d_2<CommonPost> update_retailer_signature(
                @c_2("signature_pic") String signature_pic,
                @c_2("honeypot") String honeypot,
                @c_2("account_id") String accountID,
                @c_2("mpin") String mpin,
                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("update_retailer_qrcode")
        d_2<CommonPost> update_retailer_qrcode(
                @c_2("retailer_qr") String retailer_qr,
                @c_2("honeypot") String honeypot,
                @c_2("account_id") String accountID,
                @c_2("mpin") String mpin,
                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("update_emi_status")
        d_2<CommonPost> update_emi_status(
                @c_2("emi_id") String emi_id,
                @c_2("honeypot") String honeypot,
                @c_2("account_id") String accountID,
                @c_2("customer_id") String customer_id,
                @c_2("mpin") String mpin,
                @c_2("payment_mode") String payment_mode,
                @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("send_emialert")
        d_2<CommonPost> send_emialert(@c_2("honeypot") String honeypot,
                             @c_2("account_id") String accountID,
                             @c_2("mpin") String mpin,
                             @c_2("device_id") String device_id,
                             @c_2("emi_amount") String emi_amount,
                             @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("send_fcm_retailer_to_customer")
        d_2<CommonPost> send_fcm_retailer_to_customer(@c_2("honeypot") String honeypot,
                              @c_2("account_id") String accountID,
                              @c_2("title") String title,
                              @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("norledor_list")
        d_2<NorledorResponse> norledor_list(@c_2("honeypot") String honeypot,
                                     @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("customerRegistrationByKegenV3")
        d_2<CustomerListResponse> customerRegistrationByKegen(@c_2("honeypot") String honeypot,
                                                           @c_2("account_id") String accountID,
                                                           @c_2("auth_token") String authToken,
                                                           @c_2("mpin") String mpin,
                                                           @c_2("fullname") String fullname,
                                                           @c_2("email") String email,
                                                           @c_2("mobile") String mobile,
                                                           @c_2("imei_slot") String imeislot1,
                                                           @c_2("imei_slot2") String imeislot2,
                                                           @i.h0.i_2("Authorization") String keyAuthorization);

        @i.h0.e_2
        @o("customerRegistrationByKegenUpdateV3")
        d_2<CustomerListResponse> customerRegistrationByKegenUpdate(@c_2("honeypot") String honeypot,
                                                              @c_2("account_id") String accountID,
                                                              @c_2("auth_token") String authToken,
                                                              @c_2("mpin") String mpin,
                                                              @c_2("customer_id") String customerId,
                                                              @c_2("fullname") String fullname,
                                                              @c_2("email") String email,
                                                              @c_2("mobile") String mobile,
                                                              @c_2("imei_slot") String imeislot1,
                                                              @c_2("imei_slot2") String imeislot2,
                                                              @i.h0.i_2("Authorization") String keyAuthorization);

    }
}
