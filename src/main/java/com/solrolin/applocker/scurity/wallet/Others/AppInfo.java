/*
 * Mutable holder for one app's label, package name and icon bitmap, filled through setters. Each
 * field is null until set, and CustomFilter lowercases getName, so the name must be set before any
 * filtering.
 */
package com.solrolin.applocker.scurity.wallet.Others;

import android.graphics.Bitmap;

/**
 * One launchable app: its label, package name and icon.
 */
public class AppInfo {

  private String name;
  private String packageName;
  private Bitmap icon;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public Bitmap getIcon() {
    return icon;
  }

  public void setIcon(Bitmap icon) {
    this.icon = icon;
  }
}
