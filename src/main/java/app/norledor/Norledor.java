/*
 * Gson model that holds one "norledor_name" string from a list reply.
 */
package app.norledor;

import com.google.gson.annotations.SerializedName;

public class Norledor {
    @SerializedName("norledor_name")
    private String norledor_name;

    public String getNorledorName() {
        return norledor_name;
    }

}
