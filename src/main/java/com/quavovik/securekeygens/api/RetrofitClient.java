/*
 * Lazily builds one Retrofit service that turns each interface method into a form-encoded POST to
 * a server. The base URL comes from a system property or a default. getPostService assembles an
 * OkHttp client with 60-second timeouts and a Gson converter for JSON response bodies. It caches
 * both the Retrofit instance and the generated service in static fields, so later callers share
 * them. Every endpoint sends a honeypot form field and an Authorization header, and most also
 * carry account_id and mpin. Callers receive a Call that they must enqueue or execute themselves.
 */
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

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    /**
     * Holds the generated service once getPostService has run; while it is null, the next call
     * rebuilds it.
     */
    public static PostService postService;
    /**
     * Cached apart from the service, so if postService is reset to null the existing Retrofit
     * instance is reused and only the service proxy is created again.
     */
    public static Retrofit retrofit;
    /**
     * Has no synchronisation, so two threads that both see a null field could each build an
     * instance. Whichever assignment runs last is the one kept in the field.
     */
    public static PostService getPostService() {
        if (postService == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
            // Connect, read and write each get 60 seconds, so a stalled request can take up to a
            // minute per phase before the callback's onFailure fires.
            okHttpBuilder.connectTimeout(60L, TimeUnit.SECONDS);
            okHttpBuilder.readTimeout(60L, TimeUnit.SECONDS);
            okHttpBuilder.writeTimeout(60L, TimeUnit.SECONDS);
            OkHttpClient client = okHttpBuilder.build();

            if (retrofit == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit requires the base URL to end in "/", or build throws. The default does
                // end that way, and any value set through the property must too, or the relative
                // endpoint paths resolve wrongly.
                builder.baseUrl(System.getProperty("securekeygens.api.url", "https://backend.example/country/"));
                Gson gson = new Gson();
                // Gson maps the JSON body onto each declared response type by field name. Missing
                // JSON keys leave those fields at their Java defaults, such as null for strings.
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                builder.addConverterFactory(converterFactory);
                builder.client(client);

                retrofit = builder.build();
            }
            // create returns a dynamic proxy whose methods read the annotations below to build
            // each request when they are called.
            postService = retrofit.create(PostService.class);
        }
        return postService;
    }

    /**
     * Every method pairs FormUrlEncoded with POST, so its Field parameters are sent as an
     * application/x-www-form-urlencoded body. The wire name comes from the annotation, not the
     * parameter name. Retrofit leaves a field out of the body when its value is null, and the
     * Header value becomes the Authorization header.
     */
    public interface PostService {

        /**
         * Paths carry no leading slash, so each resolves under the base URL's path. For example,
         * with the default base this call goes to backend.example/country/get_otp_by_sms. A
         * leading slash would drop the /country segment.
         */
        @FormUrlEncoded
        @POST("get_otp_by_sms")
        Call<OtpResponse> get_otp_by_sms(@Field("honeypot") String honeypot,
                                         @Field("account_id") String accountID,
                                         @Header("Authorization") String keyAuthorization);

        /**
         * Sends account_id, auth_token, mpin and device_id, with the result parsed into the shared
         * CommonPost type.
         */
        @FormUrlEncoded
        @POST("device_reboot")
        Call<CommonPost> device_reboot(@Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("auth_token") String authToken,
                                 @Field("mpin") String mpin,
                                 @Field("device_id") String device_id,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * Unlike most endpoints here, this one takes no account_id or mpin, only username and
         * password, and the result is parsed into AccountResponse.
         */
        @FormUrlEncoded
        @POST("loginRetailer")
        Call<AccountResponse> loginRetailer(@Field("honeypot") String honeypot,
                                             @Field("username") String username,
                                             @Field("password") String password,
                                             @Header("Authorization") String keyAuthorization);

        /**
         * Sends both the current and the old auth token together with four phone description
         * fields. Because all eight are Strings in a fixed positional order, swapped arguments
         * still compile.
         */
        @FormUrlEncoded
        @POST("retailerDeviceValidate")
        Call<CommonPost> retailerDeviceValidate(@Field("honeypot") String honeypot,
                                             @Field("account_id") String accountID,
                                             @Field("auth_token") String auth_token,
                                             @Field("old_auth_token") String old_auth_token,
                                             @Field("phone_os") String phoneos,
                                             @Field("phone_model") String phonemodel,
                                             @Field("phone_brand") String phonebrand,
                                             @Field("phone_manufacturer") String phonemanufacturer,
                                             @Header("Authorization") String keyAuthorization);

        /**
         * Sends the MPIN together with the account and token, and the result is parsed into
         * UserListResponse rather than CommonPost.
         */
        @FormUrlEncoded
        @POST("setRetailerDeviceMpin")
        Call<UserListResponse> setRetailerDeviceMpin(@Field("honeypot") String honeypot,
                                             @Field("account_id") String accountID,
                                             @Field("auth_token") String authToken,
                                             @Field("mpin") String mpin,
                                             @Header("Authorization") String keyAuthorization);

        /**
         * The Java method name is change_device_pin, but the request goes to change_device_pinV1,
         * so renaming one does not change the other.
         */
        @FormUrlEncoded
        @POST("change_device_pinV1")
        Call<CommonPost> change_device_pin(@Field("honeypot") String honeypot,
                                        @Field("account_id") String accountID,
                                        @Field("auth_token") String authToken,
                                        @Field("mpin") String mpin,
                                        @Field("device_id") String device_id,
                                        @Field("pin") String pin,
                                        @Header("Authorization") String keyAuthorization);

        /**
         * No auth_token is sent; the customer is chosen by customer_id, with account_id and mpin.
         */
        @FormUrlEncoded
        @POST("get_emi_details")
        Call<EmiListResponse> get_emi_details(@Field("honeypot") String honeypot,
                                                     @Field("account_id") String accountID,
                                                     @Field("customer_id") String customer_id,
                                                     @Field("mpin") String mpin,
                                                     @Header("Authorization") String keyAuthorization);

        /**
         * The phoneID parameter goes out as the device_id field, and lat and lng are sent as
         * strings, so callers format the coordinates themselves.
         */
        @FormUrlEncoded
        @POST("unclaim")
        Call<CommonPost> unclaim(@Field("honeypot") String honeypot,
                                @Field("account_id") String accountID,
                                @Field("auth_token") String authToken,
                                @Field("mpin") String mpin,
                                @Field("imei_no") String imeiNo,
                                @Field("device_id") String phoneID,
                                @Field("lat") String lat,
                                @Field("lng") String lng,
                                @Header("Authorization") String keyAuthorization);

        /**
         * Takes the same six values in the same order as devicelock and deviceunlock; only the
         * path differs.
         */
        @FormUrlEncoded
        @POST("devicedeactive")
        Call<CommonPost> devicedeactive(@Field("honeypot") String honeypot,
                             @Field("account_id") String accountID,
                             @Field("auth_token") String authToken,
                             @Field("mpin") String mpin,
                             @Field("device_id") String device_id,
                             @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as devicedeactive, posted to the devicelock path.
         */
        @FormUrlEncoded
        @POST("devicelock")
        Call<CommonPost> devicelock(@Field("honeypot") String honeypot,
                             @Field("account_id") String accountID,
                             @Field("auth_token") String authToken,
                             @Field("mpin") String mpin,
                             @Field("device_id") String device_id,
                             @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as devicelock, posted to the deviceunlock path.
         */
        @FormUrlEncoded
        @POST("deviceunlock")
        Call<CommonPost> deviceunlock(@Field("honeypot") String honeypot,
                             @Field("account_id") String accountID,
                             @Field("auth_token") String authToken,
                             @Field("mpin") String mpin,
                             @Field("device_id") String device_id,
                             @Header("Authorization") String keyAuthorization);

        /**
         * The request_ endpoints from here on send no auth_token field, only account_id, mpin and
         * device_id, plus status where declared.
         */
        @FormUrlEncoded
        @POST("request_location")
        Call<CommonPost> request_location(@Field("honeypot") String honeypot,
                                       @Field("account_id") String accountID,
                                       @Field("mpin") String mpin,
                                       @Field("device_id") String device_id,
                                       @Header("Authorization") String keyAuthorization);

        /**
         * Adds a status field whose values are not defined here, so the caller chooses the string
         * sent.
         */
        @FormUrlEncoded
        @POST("request_cameralock")
        Call<CommonPost> request_cameralock(@Field("honeypot") String honeypot,
                                @Field("account_id") String accountID,
                                @Field("mpin") String mpin,
                                @Field("device_id") String device_id,
                                @Field("status") String status,
                                @Header("Authorization") String keyAuthorization);

        /**
         * Same shape as request_cameralock, including the status field, posted to the
         * request_debugging path.
         */
        @FormUrlEncoded
        @POST("request_debugging")
        Call<CommonPost> request_debugging(@Field("honeypot") String honeypot,
                                                         @Field("account_id") String accountID,
                                                         @Field("mpin") String mpin,
                                                         @Field("device_id") String device_id,
                                                         @Field("status") String status,
                                                         @Header("Authorization") String keyAuthorization);

        /**
         * No status field here, unlike the camera and debugging requests.
         */
        @FormUrlEncoded
        @POST("request_applock")
        Call<CommonPost> request_applock(@Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("mpin") String mpin,
                                 @Field("device_id") String device_id,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as request_applock, posted to the request_siminfo path.
         */
        @FormUrlEncoded
        @POST("request_siminfo")
        Call<CommonPost> request_siminfo(@Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("mpin") String mpin,
                                 @Field("device_id") String device_id,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as request_applock, posted to the request_appunlock path.
         */
        @FormUrlEncoded
        @POST("request_appunlock")
        Call<CommonPost> request_appunlock(@Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("mpin") String mpin,
                                 @Field("device_id") String device_id,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * Same shape as the other request_ calls, posted to the request_outgoingcalllock path.
         */
        @FormUrlEncoded
        @POST("request_outgoingcalllock")
        Call<CommonPost> request_outgoingcalllock(@Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("mpin") String mpin,
                                 @Field("device_id") String device_id,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as request_outgoingcalllock, posted to the request_outgoingcallunlock
         * path.
         */
        @FormUrlEncoded
        @POST("request_outgoingcallunlock")
        Call<CommonPost> request_outgoingcallunlock(@Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("mpin") String mpin,
                                 @Field("device_id") String device_id,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * The Java name has a capital W, but the path is set_wallpaper_alert in lower case.
         */
        @FormUrlEncoded
        @POST("set_wallpaper_alert")
        Call<CommonPost> set_Wallpaper_alert(@Field("honeypot") String honeypot,
                                       @Field("account_id") String accountID,
                                       @Field("mpin") String mpin,
                                       @Field("device_id") String device_id,
                                       @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as set_Wallpaper_alert, posted to remove_wallpaper_alert.
         */
        @FormUrlEncoded
        @POST("remove_wallpaper_alert")
        Call<CommonPost> remove_Wallpaper_alert(@Field("honeypot") String honeypot,
                                @Field("account_id") String accountID,
                                @Field("mpin") String mpin,
                                @Field("device_id") String device_id,
                                @Header("Authorization") String keyAuthorization);

        /**
         * Same argument list as the wallpaper alert calls, posted to the remove_wallpaper_policy
         * path.
         */
        @FormUrlEncoded
        @POST("remove_wallpaper_policy")
        Call<CommonPost> remove_Wallpaper_policy(@Field("honeypot") String honeypot,
                                          @Field("account_id") String accountID,
                                          @Field("mpin") String mpin,
                                          @Field("device_id") String device_id,
                                          @Header("Authorization") String keyAuthorization);
        /**
         * Sends account_id, auth_token and mpin, with the result parsed into RetailerListResponse.
         */
        @FormUrlEncoded
        @POST("getRetailerProfile")
        Call<RetailerListResponse> getRetailerProfile(@Field("honeypot") String honeypot,
                                                     @Field("account_id") String accountID,
                                                     @Field("auth_token") String authToken,
                                                     @Field("mpin") String mpin,
                                                     @Header("Authorization") String keyAuthorization);
        /**
         * Used by the top-up history screen with an empty honeypot. Its result type is
         * TransactionListResponse, whose response, message and data values drive that screen's
         * three view states.
         */
        @FormUrlEncoded
        @POST("getRetailerTransaction")
        Call<TransactionListResponse> getRetailerTransaction(@Field("honeypot") String honeypot,
                                                       @Field("account_id") String accountID,
                                                       @Field("auth_token") String authToken,
                                                       @Field("mpin") String mpin,
                                                       @Header("Authorization") String keyAuthorization);

        /**
         * The Java name has no suffix, but the path is getRetailerAccountBalanceV1, and the result
         * is parsed into StatusCountResponse.
         */
        @FormUrlEncoded
        @POST("getRetailerAccountBalanceV1")
        Call<StatusCountResponse> getRetailerAccountBalance(@Field("honeypot") String honeypot,
                                                                @Field("account_id") String accountID,
                                                                @Field("auth_token") String authToken,
                                                                @Field("mpin") String mpin,
                                                                @Header("Authorization") String keyAuthorization);
        /**
         * No auth_token is sent, only account_id and mpin, with the result parsed into
         * BannerResponse.
         */
        @FormUrlEncoded
        @POST("advertisement_show")
        Call<BannerResponse> advertisement_show(@Field("honeypot") String honeypot,
                                                       @Field("account_id") String accountID,
                                                       @Field("mpin") String mpin,
                                                       @Header("Authorization") String keyAuthorization);

        /**
         * Returns the DeviceListResponse type shared by the customer list calls below, selected
         * here by customer_id.
         */
        @FormUrlEncoded
        @POST("getCustomerProfile")
        Call<DeviceListResponse> getCustomerProfile(@Field("honeypot") String honeypot,
                                                  @Field("account_id") String accountID,
                                                  @Field("auth_token") String authToken,
                                                  @Field("mpin") String mpin,
                                                  @Field("customer_id") String customerId,
                                                  @Header("Authorization") String keyAuthorization);

        /**
         * Paged: page_no is sent as a String, so the caller turns the page number into text, and
         * status is a second filter.
         */
        @FormUrlEncoded
        @POST("getCustomerListByDeviceStatusPage")
        Call<DeviceListResponse> getCustomerListByDeviceStatusPage(@Field("honeypot") String honeypot,
                                                        @Field("account_id") String accountID,
                                                        @Field("auth_token") String authToken,
                                                        @Field("mpin") String mpin,
                                                        @Field("page_no") String page,
                                                        @Field("status") String status,
                                                        @Header("Authorization") String keyAuthorization);

        /**
         * Same fields as the device-status page call, but posted to the customer-status path.
         */
        @FormUrlEncoded
        @POST("getCustomerListByCustomerStatusPage")
        Call<DeviceListResponse> getCustomerListByCustomerStatusPage(@Field("honeypot") String honeypot,
                                                                 @Field("account_id") String accountID,
                                                                 @Field("auth_token") String authToken,
                                                                 @Field("mpin") String mpin,
                                                                 @Field("page_no") String page,
                                                                 @Field("status") String status,
                                                           @Header("Authorization") String keyAuthorization);

        /**
         * Here search comes before page_no in the parameter list, unlike the other paged calls, so
         * positional callers must match this order.
         */
        @FormUrlEncoded
        @POST("getCustomerListSearchPage")
        Call<DeviceListResponse> getCustomerListSearchPage(@Field("honeypot") String honeypot,
                                                                   @Field("account_id") String accountID,
                                                                   @Field("auth_token") String authToken,
                                                                   @Field("mpin") String mpin,
                                                                   @Field("search") String search,
                                                                   @Field("page_no") String page,
                                                                   @Header("Authorization") String keyAuthorization);

        /**
         * Paged like the others but with no status or filter field.
         */
        @FormUrlEncoded
        @POST("getCustomerEmiDueListPage")
        Call<DeviceListResponse> getCustomerEmiDueListPage(@Field("honeypot") String honeypot,
                                                            @Field("account_id") String accountID,
                                                            @Field("auth_token") String authToken,
                                                            @Field("mpin") String mpin,
                                                            @Field("page_no") String page,
                                                          @Header("Authorization") String keyAuthorization);

        /**
         * No auth_token is sent. The from_date and to_date values are plain strings whose format
         * is left to the caller.
         */
        @FormUrlEncoded
        @POST("getCustomerDateWiseListPage")
        Call<DeviceListResponse> getCustomerDateWiseListPage(@Field("honeypot") String honeypot,
                                                          @Field("account_id") String accountID,
                                                          @Field("mpin") String mpin,
                                                          @Field("page_no") String page,
                                                          @Field("from_date") String from_date,
                                                          @Field("to_date") String to_date,
                                                          @Field("status") String status,
                                                          @Header("Authorization") String keyAuthorization);

        /**
         * Paged list with a free-form filter field in place of status.
         */
        @FormUrlEncoded
        @POST("getCustomerListPage")
        Call<DeviceListResponse> getCustomerListPage(@Field("honeypot") String honeypot,
                                                            @Field("account_id") String accountID,
                                                            @Field("auth_token") String authToken,
                                                            @Field("mpin") String mpin,
                                                            @Field("page_no") String page,
                                                            @Field("filter") String filter,
                                                            @Header("Authorization") String keyAuthorization);
        /**
         * Sixteen parameters, with the amounts and rates all as Strings and honeypot placed after
         * the customer fields rather than first. Overloaded with the six-argument form below, so
         * the argument count decides whether update_customer_detailsV2 or update_customer_profile
         * is called.
         */
        @FormUrlEncoded
        @POST("update_customer_detailsV2")
        Call<CommonPost> customer_details_update(
                                 @Field("norledor_name") String norledor_name,
                                 @Field("product_price") String product_price,
                                 @Field("down_payment") String down_payment,
                                 @Field("balance_amt") String balance_amt,
                                 @Field("month") String month,
                                 @Field("interest_rate") String interest_rate,
                                 @Field("total_emi_amt") String total_emi_amt,
                                 @Field("emi_amount") String emi_amount,
                                 @Field("emi_date") String emi_date,
                                 @Field("city") String city,
                                 @Field("customer_profile") String customer_profile,
                                 @Field("honeypot") String honeypot,
                                 @Field("account_id") String accountID,
                                 @Field("customer_id") String customer_id,
                                 @Field("mpin") String mpin,
                                 @Header("Authorization") String keyAuthorization);

        /**
         * Same Java name as the update above, but this overload posts only customer_profile to the
         * update_customer_profile path.
         */
        @FormUrlEncoded
        @POST("update_customer_profile")
        Call<CommonPost> customer_details_update(
                                        @Field("customer_profile") String customer_profile,
                                        @Field("honeypot") String honeypot,
                                        @Field("account_id") String accountID,
                                        @Field("customer_id") String customer_id,
                                        @Field("mpin") String mpin,
                                        @Header("Authorization") String keyAuthorization);

        /**
         * signature_pic is sent as a form string, so any image must be encoded to text by the
         * caller.
         */
        @FormUrlEncoded
        @POST("update_customer_signature")
        Call<CommonPost> update_customer_signature(
                @Field("signature_pic") String signature_pic,
                @Field("honeypot") String honeypot,
                @Field("account_id") String accountID,
                @Field("customer_id") String customer_id,
                @Field("mpin") String mpin,
                @Header("Authorization") String keyAuthorization);

        /**
         * Retailer counterpart of the customer signature call: no customer_id, just account_id and
         * mpin.
         */
        @FormUrlEncoded
        @POST("update_retailer_signature")
        Call<CommonPost> update_retailer_signature(
                @Field("signature_pic") String signature_pic,
                @Field("honeypot") String honeypot,
                @Field("account_id") String accountID,
                @Field("mpin") String mpin,
                @Header("Authorization") String keyAuthorization);

        /**
         * retailer_qr is sent as a form string in the same way as the signature pictures.
         */
        @FormUrlEncoded
        @POST("update_retailer_qrcode")
        Call<CommonPost> update_retailer_qrcode(
                @Field("retailer_qr") String retailer_qr,
                @Field("honeypot") String honeypot,
                @Field("account_id") String accountID,
                @Field("mpin") String mpin,
                @Header("Authorization") String keyAuthorization);

        /**
         * Identifies the instalment by emi_id and the customer by customer_id, and also sends a
         * payment_mode string.
         */
        @FormUrlEncoded
        @POST("update_emi_status")
        Call<CommonPost> update_emi_status(
                @Field("emi_id") String emi_id,
                @Field("honeypot") String honeypot,
                @Field("account_id") String accountID,
                @Field("customer_id") String customer_id,
                @Field("mpin") String mpin,
                @Field("payment_mode") String payment_mode,
                @Header("Authorization") String keyAuthorization);

        /**
         * emi_amount is sent as text alongside the target device_id.
         */
        @FormUrlEncoded
        @POST("send_emialert")
        Call<CommonPost> send_emialert(@Field("honeypot") String honeypot,
                             @Field("account_id") String accountID,
                             @Field("mpin") String mpin,
                             @Field("device_id") String device_id,
                             @Field("emi_amount") String emi_amount,
                             @Header("Authorization") String keyAuthorization);

        /**
         * Sends only account_id and title with the honeypot: no mpin and no target device.
         */
        @FormUrlEncoded
        @POST("send_fcm_retailer_to_customer")
        Call<CommonPost> send_fcm_retailer_to_customer(@Field("honeypot") String honeypot,
                              @Field("account_id") String accountID,
                              @Field("title") String title,
                              @Header("Authorization") String keyAuthorization);

        /**
         * Sends only the honeypot and the Authorization header, with the result parsed into
         * NorledorResponse.
         */
        @FormUrlEncoded
        @POST("norledor_list")
        Call<NorledorResponse> norledor_list(@Field("honeypot") String honeypot,
                                     @Header("Authorization") String keyAuthorization);

        /**
         * Posts to the V3 path. The imeislot1 and imeislot2 parameters go out as imei_slot and
         * imei_slot2.
         */
        @FormUrlEncoded
        @POST("customerRegistrationByKegenV3")
        Call<CustomerListResponse> customerRegistrationByKegen(@Field("honeypot") String honeypot,
                                                           @Field("account_id") String accountID,
                                                           @Field("auth_token") String authToken,
                                                           @Field("mpin") String mpin,
                                                           @Field("fullname") String fullname,
                                                           @Field("email") String email,
                                                           @Field("mobile") String mobile,
                                                           @Field("imei_slot") String imeislot1,
                                                           @Field("imei_slot2") String imeislot2,
                                                           @Header("Authorization") String keyAuthorization);

        /**
         * Same fields as the registration call plus customer_id, which is placed before fullname,
         * so positional arguments differ between the two.
         */
        @FormUrlEncoded
        @POST("customerRegistrationByKegenUpdateV3")
        Call<CustomerListResponse> customerRegistrationByKegenUpdate(@Field("honeypot") String honeypot,
                                                              @Field("account_id") String accountID,
                                                              @Field("auth_token") String authToken,
                                                              @Field("mpin") String mpin,
                                                              @Field("customer_id") String customerId,
                                                              @Field("fullname") String fullname,
                                                              @Field("email") String email,
                                                              @Field("mobile") String mobile,
                                                              @Field("imei_slot") String imeislot1,
                                                              @Field("imei_slot2") String imeislot2,
                                                              @Header("Authorization") String keyAuthorization);

    }
}
