package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK 3 GraphUser: a Graph user's fields, read by name or through the
 * getters the app calls.
 */
public class GraphUser {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public GraphUser(String id, String firstName, String lastName, String email) {
        properties.put("id", id);
        properties.put("first_name", firstName);
        properties.put("last_name", lastName);
        properties.put("name", firstName + " " + lastName);
        properties.put("email", email);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public String getId() {
        return (String) properties.get("id");
    }

    public String getName() {
        return (String) properties.get("name");
    }

    public String getFirstName() {
        return (String) properties.get("first_name");
    }

    public String getLastName() {
        return (String) properties.get("last_name");
    }
}
