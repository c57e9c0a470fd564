/*
 * Gson model for one device tied to a loan: hardware identity, two SIM and IMEI slots, several
 * status flags, a last location and a policy name. LoanDetails reads its "device" array into a
 * list of these. It is Serializable, so a serialized LoanDetails carries its devices along.
 */
package app.loan;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DeviceDetails implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("brand")
    private String brand;

    @SerializedName("model")
    private String model;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("serial_number")
    private String serial_number;

    @SerializedName("os")
    private String os;

    /**
     * SIM and IMEI data come as numbered pairs for slot 1 and slot 2, each under its own key, and
     * a key the JSON lacks leaves its field null.
     */
    @SerializedName("sim_number1")
    private String sim_number1;

    @SerializedName("sim_number2")
    private String sim_number2;

    @SerializedName("sim_provider1")
    private String sim_provider1;

    @SerializedName("sim_provider2")
    private String sim_provider2;

    @SerializedName("imei_slot1")
    private String imei_slot1;

    @SerializedName("imei_slot2")
    private String imei_slot2;

    /**
     * The status and lock fields are plain strings. Their allowed values come from the server and
     * are not checked or converted to booleans here.
     */
    @SerializedName("debug_status")
    private String debug_status;

    @SerializedName("pin")
    private String pin;

    @SerializedName("call_status")
    private String call_status;

    @SerializedName("camera_status")
    private String camera_status;

    @SerializedName("app_lock")
    private String app_lock;

    @SerializedName("wallpaper_status")
    private String wallpaper_status;

    /**
     * Latitude and longitude are text, so a caller must parse them to numbers before use, and
     * either may be null if its key is missing.
     */
    @SerializedName("location_lat")
    private String location_lat;

    @SerializedName("location_lng")
    private String location_lng;

    @SerializedName("policy_name")
    private String policy_name;

    /**
     * Both dates keep the server's text as is, with no parsing or time zone applied.
     */
    @SerializedName("location_date")
    private String location_date;

    @SerializedName("create_datetime")
    private String create_datetime;

    /**
     * Every getter returns the raw field with no default, so any of them may return null.
     */
    public String getAppLock() {
        return app_lock;
    }

    public String getBrand() {
        return brand;
    }

    public String getCallStatus() {
        return call_status;
    }

    public String getCameraStatus() {
        return camera_status;
    }

    public String getCreateDatetime() {
        return create_datetime;
    }

    public String getDebugStatus() {
        return debug_status;
    }

    public String getId() {
        return id;
    }

    public String getImeiSlot1() {
        return imei_slot1;
    }

    public String getImeiSlot2() {
        return imei_slot2;
    }

    public String getLocationDate() {
        return location_date;
    }

    public String getLocationLat() {
        return location_lat;
    }

    public String getLocationLng() {
        return location_lng;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getPin() {
        return pin;
    }

    public String getPolicyName() {
        return policy_name;
    }

    public String getSerialNumber() {
        return serial_number;
    }

    public String getSimNumber1() {
        return sim_number1;
    }

    public String getSimNumber2() {
        return sim_number2;
    }

    public String getSimProvider1() {
        return sim_provider1;
    }

    public String getSimProvider2() {
        return sim_provider2;
    }

    public String getWallpaperStatus() {
        return wallpaper_status;
    }

}
