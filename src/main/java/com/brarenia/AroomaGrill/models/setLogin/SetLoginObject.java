/*
 * Login request body for api/login; Gson writes email then password, in field order, as the login
 * test expects.
 */
package com.brarenia.AroomaGrill.models.setLogin;

public class SetLoginObject {
    private String email, password;

    public void setEmail(String email) { this.email = email; }

    public void setPassword(String password) { this.password = password; }
}
