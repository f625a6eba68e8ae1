/*
 * Keeps, per ad slot code id, a list of adn codes parsed from a JSON config and turns them into
 * per-slot token JSON for ad requests. A config arrives through updateConfig or, on the first
 * getInstance, from local storage as "hash||urlEncodedJson". Both paths parse it into codeInfos
 * and set the opened flag. getAdnToken filters each slot's codes by platform mask and extras, asks
 * QiClientFactory for one token per code and groups the tokens by adn type. codeInfos is read and
 * replaced under one lock, and a config whose hash matches the stored one is skipped.
 */
package ssp.ad.config;

import ssp.model.AdSlotParams;
import ssp.storage.SpStore;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UnionConfig manager.
 * Holds the adn codes per ad slot, parsed from json and cached in local storage.
 */
@SuppressWarnings("WeakerAccess")
public class AdnConfigManager {

  private final AtomicBoolean opened = new AtomicBoolean(false);
  private final Map<String, List<AdnCode>> codeInfos = new ConcurrentHashMap<>();
  /**
   * Guards codeInfos as a whole, so a reader never sees the empty window between clear and putAll
   * in parseConfig.
   */
  private final byte[] lock = new byte[0];

  /**
   * Hash of the config last parsed; updateConfig compares against it to skip unchanged input.
   */
  private String configHash;

  private static volatile AdnConfigManager instance;

  private AdnConfigManager() {
    // The stored config is loaded in the constructor, so the first getInstance already reads
    // storage.
    loadLocalConfig();
  }

  public static AdnConfigManager getInstance() {
    if (instance == null) {
      synchronized (AdnConfigManager.class) {
        if (instance == null) {
          instance = new AdnConfigManager();
        }
      }
    }
    return instance;
  }

  @SuppressWarnings("SameParameterValue")
  public int getAdnAdType(String adnType, String adnId, int defaultValue) {
    synchronized (lock) {
      List<AdnCode> adnCodes = codeInfos.get(adnType);
      if (adnCodes == null) {
        return defaultValue;
      }

      for (int i = 0; i < adnCodes.size(); i++) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        final AdnCode adn = adnCodes.get(i);
        if (TextUtils.equals(adn.codeId, adnId)) return adn.adnAdType;
      }
    }
    return defaultValue;
  }

  public Pair<String, JSONObject> getAdnToken(List<AdSlotParams> slotParams) {
    JSONObject jo = null;
    boolean isNullToken = true;
    boolean hasGdt = false;
    // The first element of each returned pair is a status: "not_open", "token_error",
    // "token_is_nil" or "has_token". Only "has_token" carries JSON.
    if (!opened.get() || slotParams.isEmpty()) return new Pair<>("not_open", null);
    try {
      jo = new JSONObject();
      Iterator<AdSlotParams> it = slotParams.iterator();
      while (it.hasNext()) {
        AdSlotParams slot = it.next();
        List<AdnCode> infos;
        infos = filterCodes(slot);
        if (!hasGdt) {
          for (AdnCode info : infos) {
            if (info.adnType == 8) {
              hasGdt = true;
              break;
            }
          }
        }
        Map<Integer, StringBuilder> codeIds;
        // A slot whose codes give no token at all is left out of the result. The output is keyed
        // by slot codeId, and each value maps the adn type as a string to its joined tokens.
        if ((codeIds = buildTokens(infos)) != null && !codeIds.isEmpty()) {
          isNullToken = false;
          JSONObject json = new JSONObject();
          Iterator<Integer> iterator = codeIds.keySet().iterator();
          while (iterator.hasNext()) {
            int adnType = iterator.next();
            StringBuilder builder = codeIds.get(adnType);
            json.putOpt("" + adnType, builder);
          }
          jo.put(slot.codeId, json);
        }
      }
      // "ylh" is added once if any filtered code of any slot has adnType 8.
      if (hasGdt) {
        jo.put("ylh", QiClientFactory.getGDTBuyerId());
      }
    } catch (Throwable e) {
      Logger.logError("ssp_sdk", "getAdnToken(): ", e);
      return new Pair<>("token_error", null);
    }
    return isNullToken ? new Pair<>("token_is_nil", null) : new Pair<>("has_token", jo);
  }

  /**
   * Filter qualified adn code IDs.
   *
   * @param param AdSlot
   * @return adn список.
   */
  @SuppressWarnings("unchecked")
  private List<AdnCode> filterCodes(AdSlotParams param) {
    List<AdnCode> qualifiedIds = new ArrayList<>();
    // plt mask for the slot type: 1 -> 2, 2 -> 3, others -> 1
    int platform = 1;
    int type = param.type;
    if (type == 1) {
      platform = 2;
    } else if (type == 2) {
      platform = 3;
    }
    synchronized (lock) {
      List<AdnCode> list = codeInfos.get(param.codeId);
      if (list == null || list.isEmpty()) {
        return qualifiedIds;
      }
      for (int i = 0; i < list.size(); ++i) {
        AdnCode info = list.get(i);
        // Example: slot type 1 gives platform 2, and the default plt 3 gives 3 & 2 = 2, so the
        // code is kept. plt 1 gives 1 & 2 = 0, so it is skipped.
        if ((info.plt & platform) == 0) continue;
        if (param.extras == null) qualifiedIds.add(info);
        else {
          String val = param.extras.get("" + info.adnType);
          // Example: extras {"4":"1"} with dropNewUser "0" drops an adnType-4 code; a missing or
          // empty "4" entry keeps it.
          if (TextUtils.isEmpty(val) || TextUtils.equals(val, info.dropNewUser))
            qualifiedIds.add(info);
        }
      }
    }
    return qualifiedIds;
  }

  /**
   * Parse Union config
   *
   * @param content json
   */
  private void parseConfig(JSONObject content) {
    try {
      // Parsing goes into a separate map first. A failure part way then leaves the old codes and
      // the opened flag unchanged, and the swap under the lock is the only step readers can
      // observe.
      ConcurrentHashMap<String, List<AdnCode>> tempMap = new ConcurrentHashMap<>();
      Iterator<String> az = content.keys();
      while (az.hasNext()) {
        String azt = String.valueOf(az.next());
        JSONArray adns = content.optJSONArray(azt);
        if (adns == null || adns.length() == 0) continue;
        int n = adns.length();
        List<AdnCode> infos = new ArrayList<>(n);
        for (int i = 0; i < n; ++i) {
          infos.add(new AdnCode(adns.optJSONObject(i)));
        }
        tempMap.put(azt, infos);
      }
      synchronized (lock) {
        codeInfos.clear();
        codeInfos.putAll(tempMap);
      }
      opened.set(true);
    } catch (Exception e) {
      Logger.logError("ssp_sdk", "parseConfig(): ", e);
    }
  }

  /**
   * AdnCode info convert to token from AdSlot
   *
   * @param list AdnCode items
   * @return "codeId:token" entries joined by ';' per adn type, or null for an empty list
   */
  private Map<Integer, StringBuilder> buildTokens(List<AdnCode> list) {
    // Example: codes "a" and "b" of adnType 4 with tokens t1 and t2 give {4: "a:" + enc(t1) +
    // ";b:" + enc(t2)}. Codes with an empty token are skipped.
    if (list.size() <= 0) return null;
    Map<Integer, StringBuilder> tokens = new HashMap<>();
    for (AdnCode info : list) {
      QiSlot qiSlot = new
          QiSlot.Builder().adType(info.adnAdType).codeId(info.codeId).count(1).build();
      String token = QiClientFactory.
          getToken(AppLifecycle.getContext(), info.adnType, qiSlot);
      if (TextUtils.isEmpty(token)) {
        Logger.error("getToken(): token is null.");
        continue;
      }
      StringBuilder builder = tokens.get(info.adnType);
      if (builder == null) builder = new StringBuilder();
      else builder.append(";");
      builder.append(info.codeId).append(":").append(CommonUtils.urlEncode(token));
      tokens.put(info.adnType, builder);
    }
    return tokens;
  }

  /**
   * Load sp config
   */
  private void loadLocalConfig() {
    String cv = SpStore.getInstance(AppLifecycle.getContext()).getDevString("ladnc");
    // Example: "ab||%7B%7D" splits at "||" into hash "ab" and the URL-decoded JSON "{}".
    if (cv == null || cv.length() < 3) return;
    int pos = cv.indexOf("||");
    if (pos < 0) return; // bad loads
    try {
      String jz = CommonUtils.urlDecode(cv.substring(pos + 2));
      JSONObject jo = new JSONObject(jz);
      // The hash is kept only after the JSON parses, so a broken stored value leaves configHash
      // null.
      configHash = cv.substring(0, pos); // set hash
      parseConfig(jo);
    } catch (Exception e) {
      Logger.logError("ssp_sdk", "UnionConfig(): ", e);
    }
  }

  /**
   * Update adn config.
   *
   * @param cfg json
   */
  public void updateConfig(String cfg) {
    // an empty config closes adn and clears the stored one
    if (TextUtils.isEmpty(cfg)) {
      Logger.error("adn updateConfig(): close.");
      // Storage is cleared only on an open-to-closed change. codeInfos is left as it is, and
      // configHash is reset so the next non-empty config is parsed again.
      configHash = null;
      if (opened.compareAndSet(true, false))
        SpStore.getInstance(AppLifecycle.getContext()).putDevString("ladnc", "");
      return;
    }

    // Same hash as the last parsed config returns early, so repeated identical configs are not
    // parsed or stored again.
    String newHash = CommonUtils.md52(cfg);
    if (TextUtils.equals(newHash, configHash)) return;

    try {
      JSONObject jo = new JSONObject(cfg);
      // On a JSONException the old hash stays, so the same text is tried again on the next call.
      // After a parse the raw config is stored in the same "hash||urlEncoded" form that
      // loadLocalConfig reads.
      configHash = newHash; // set hash
      parseConfig(jo);
      SpStore.getInstance(AppLifecycle.getContext()).putDevString("ladnc",
          configHash + "||" + CommonUtils.urlEncode(cfg));
    } catch (JSONException e) {
      Logger.logError("ssp_sdk", "updateConfig json error", e);
    }
  }
}
