/*
 * Holds the customer's delivery fields and has only setters, so it is filled and then written out
 * by Gson as the deliveryDetails object inside the PlaceOrder body. The order test expects townId
 * "1", dateBirth "03/05/90" and gender "male" here.
 */
package com.brarenia.AroomaGrill.models.setPlaceOrder;

public class DeliveryDetails {
    private String townId, dateBirth, firstName, lastName, email, mobileNo, address, instructions, gender;
    /**
     * These are primitives, so when never set they go out as 0.0 rather than being left out, while
     * String fields left null are dropped by Gson's default.
     */
    private double lat, lng;

    public void setTownId(String townId) { this.townId = townId; }

    public void setDateBirth(String dateBirth) { this.dateBirth = dateBirth; }

    public void setLat(double lat) { this.lat = lat; }

    public void setLng(double lng) { this.lng = lng; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public void setEmail(String email) { this.email = email; }

    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }

    public void setAddress(String address) { this.address = address; }

    public void setInstructions(String instructions) { this.instructions = instructions; }

    public void setGender(String gender) { this.gender = gender; }
}
