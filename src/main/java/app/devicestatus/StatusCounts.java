/*
 * Gson model for one set of device status tallies plus a wallet point value, all read from JSON as
 * strings.
 */
package app.devicestatus;

import com.google.gson.annotations.SerializedName;

public class StatusCounts {
    /**
     * Counts are held as text, so a caller must parse them before summing or comparing them, and a
     * key absent from the JSON leaves its field null.
     */
    @SerializedName("install")
    private String install;

    @SerializedName("uninstall")
    private String uninstall;

    @SerializedName("inactive")
    private String inactive;

    @SerializedName("deactive")
    private String deactive;

    @SerializedName("punonlock")
    private String punonlock;

    @SerializedName("punonregister")
    private String punonregister;

    /**
     * The JSON key is "wallet_point" while the getter is getWalletPoint, so the annotation value
     * must match the server.
     */
    @SerializedName("wallet_point")
    private String wallet_point;

    public String getDeactive() {
        return deactive;
    }

    public String getInactive() {
        return inactive;
    }

    public String getInstall() {
        return install;
    }

    public String getPunonlock() {
        return punonlock;
    }

    public String getPunonregister() {
        return punonregister;
    }

    public String getUninstall() {
        return uninstall;
    }

    public String getWalletPoint() {
        return wallet_point;
    }

}
