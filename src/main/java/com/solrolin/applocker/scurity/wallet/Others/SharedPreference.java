package com.solrolin.applocker.scurity.wallet.Others;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores the package names of locked apps in the app's SharedPreferences.
 */
public class SharedPreference {

  private static final String PREFS_NAME = "APP_LOCKER";
  private static final String LOCKED_APPS = "locked_apps";

  /**
   * Returns the locked package names, or null when nothing was ever stored.
   */
  public List<String> getLocked(Context context) {
    Set<String> locked = getPreferences(context).getStringSet(LOCKED_APPS, null);
    if (locked == null) {
      return null;
    }
    return new ArrayList<>(locked);
  }

  public void addLocked(Context context, String packageName) {
    Set<String> locked = getLockedSet(context);
    locked.add(packageName);
    saveLocked(context, locked);
  }

  public void removeLocked(Context context, String packageName) {
    Set<String> locked = getLockedSet(context);
    locked.remove(packageName);
    saveLocked(context, locked);
  }

  private Set<String> getLockedSet(Context context) {
    // A copy, since the set that SharedPreferences returns must not be changed.
    return new HashSet<>(getPreferences(context).getStringSet(LOCKED_APPS, new HashSet<String>()));
  }

  private void saveLocked(Context context, Set<String> locked) {
    getPreferences(context).edit().putStringSet(LOCKED_APPS, locked).apply();
  }

  private SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }
}
