package com.callavex.piano.wrappers.googleplus;

import com.callavex.piano.utils.SimonLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Model for google user account
 */
public class GooglePlusUserInfo {

  private String id;
  private String email;
  private String name;
  private String firstName;
  private String lastName;
  private String avatarUrl;
  private Date birthday;

  /**
   * Constructor
   */
  public GooglePlusUserInfo() {
  }

  /**
   * Constructor
   */
  public GooglePlusUserInfo(JSONObject json) {
    // Null JSON leaves every field null, so isValid() returns false.
    if (json != null) {
      // The first failure is logged and stops parsing. Fields set before it keep their values.
      try {
        this.id = json.optString("id");
        // Only the first entry of "emails" is used.
        if (json.optJSONArray("emails") != null && json.optJSONArray("emails").length() > 0) {
          this.email = json.optJSONArray("emails").getJSONObject(0).getString("value");
        }
        this.name = json.optString("displayName");
        if (json.optJSONObject("name") != null) {
          // A missing givenName or familyName leaves that field null.
          this.firstName = json.optJSONObject("name").optString("givenName", null);
          this.lastName = json.optJSONObject("name").optString("familyName", null);
        }
        if (json.optJSONObject("image") != null) {
          // The size parameter is forced to 512, e.g. "photo.jpg?sz=50" becomes
          // "photo.jpg?sz=512". URLs without "sz=" stay unchanged.
          this.avatarUrl = json.optJSONObject("image").getString("url").replaceAll("sz=\\d*", "sz=512");
        }
        if (!json.optString("birthday").isEmpty()) {
          // Expects yyyy-MM-dd, e.g. "1990-05-17". Any other form throws and is logged.
          this.birthday = new SimpleDateFormat("yyyy-MM-dd").parse(json.optString("birthday"));
        }
      } catch (Throwable throwable) {
        SimonLog.error("GooglePlusUserInfo", throwable.getMessage());
      }
    }
  }

  /**
   * Checks if the User info is valid
   * @return true/false
   */
  public boolean isValid(){
    // optString gives "" for a missing id, so this rejects both a null and an absent id.
    return (this.id != null && !this.id.isEmpty());
  }
  
  /**
   * Gets the google plus id
   * @return google plus id
   */
  public String getId() {
    return id;
  }

  /**
   * Sets the google plus id
   * @param id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Gets the google plus user email
   * @return email
   */
  public String getEmail() {
    return email;
  }

  /**
   * Sets the google plus user email
   * @param email
   */
  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name
   *          the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public Date getBirthday() {
    return birthday;
  }

  public void setBirthday(Date birthday) {
    this.birthday = birthday;
  }

  @Override
  public String toString() {
    return "GooglePlusUserInfo [id=" + id + ", email=" + email + ", name=" + name + "]";
  }
  
}
