/*
 * Gson maps the JSON key customer_id into this Serializable customer record, which exposes only
 * that one identifier.
 */
package app.api.customers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable {
    @SerializedName("customer_id")
    private String customer_id;
    public String getCustomerId() { return customer_id; }
}
