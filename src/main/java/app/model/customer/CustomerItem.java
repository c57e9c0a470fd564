package app.model.customer;

import app.loan.DeviceDetails;

import java.util.ArrayList;

public class CustomerItem {
    public String fullName, email, mobile, imei, purchaseDate, code, status;
    public ArrayList<DeviceDetails> data;
    public boolean selected;

    public CustomerItem() {
    }
}
