package ssp.ad.config;

import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class AdnCode {

  // bit mask matched against the ad slot type when filtering codes
  public int plt = 3;

  public int adnAdType = 2;

  public int adnType = 4;

  // adn code
  public String codeId;

  // compared with the slot's extra value for this adn type when filtering codes
  public String dropNewUser = "0";

  // Missing keys fall back to the field defaults, and a missing codeId becomes "". dropNewUser is
  // read from "adnAdDropNewUser". jo must be non-null.
  public AdnCode(JSONObject jo) {
    plt = jo.optInt("plt", 3);
    adnAdType = jo.optInt("adnAdType", 2);
    adnType = jo.optInt("adnType", 4);
    codeId = jo.optString("codeId");
    dropNewUser = jo.optString("adnAdDropNewUser", "0");
  }

  @Override
  public String toString() {
    return "AdnCode{" +
        "plt=" + plt +
        ", adnAdType=" + adnAdType +
        ", adnType=" + adnType +
        ", codeId='" + codeId + '\'' +
        ", adnAdDropNewUser='" + dropNewUser + '\'' +
        '}';
  }
}
