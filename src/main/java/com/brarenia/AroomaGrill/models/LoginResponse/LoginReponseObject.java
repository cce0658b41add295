/*
 * Holds the user fields of a login reply, read-only; LoginActivity copies them into shared
 * preferences and static fields.
 */
package com.brarenia.AroomaGrill.models.LoginResponse;

/** The user that a login answers with. */
public class LoginReponseObject {
    private String id, firstName, lastName, email, address;

    public String getId() { return id; }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getEmail() { return email; }

    public String getAddress() { return address; }
}
