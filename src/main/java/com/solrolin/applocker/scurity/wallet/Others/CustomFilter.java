/*
 * Narrows a fixed source list to the apps whose names contain the query, ignoring case, and hands
 * the result to the adapter. performFiltering runs on the Filter's worker thread and only reads
 * filterList. publishResults runs on the main thread, swaps the new list into
 * adapter.installedApps and notifies the adapter. filterList is never reassigned here, so each
 * query starts again from the full source rather than from the last result.
 */
package com.solrolin.applocker.scurity.wallet.Others;

import android.widget.Filter;

import com.solrolin.applocker.scurity.wallet.Adapter.ApplicationListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters the list it was given by app name, ignoring case, into the adapter's installedApps.
 */
public class CustomFilter extends Filter {

  /**
   * Source list, read but never changed by this class.
   */
  List<AppInfo> filterList;
  ApplicationListAdapter adapter;

  public CustomFilter(List<AppInfo> filterList, ApplicationListAdapter adapter) {
    this.filterList = filterList;
    this.adapter = adapter;
  }

  @Override
  protected FilterResults performFiltering(CharSequence constraint) {
    List<AppInfo> filtered = new ArrayList<>();
    // A null query is treated as empty, and contains of an empty string is true, so every item
    // passes. For example, "aP" becomes "ap".
    String text = constraint == null ? "" : constraint.toString().toLowerCase();
    for (AppInfo appInfo : filterList) {
      // Both sides are lowercased, so "ap" matches "App Locker" and "Maps" but neither "Mail" nor
      // "Camera".
      if (appInfo.getName().toLowerCase().contains(text)) {
        filtered.add(appInfo);
      }
    }
    FilterResults results = new FilterResults();
    results.count = filtered.size();
    results.values = filtered;
    return results;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void publishResults(CharSequence constraint, FilterResults results) {
    // The cast holds because performFiltering always stores an ArrayList of AppInfo. The adapter's
    // list is replaced rather than edited, so filterList keeps every item.
    adapter.installedApps = (List<AppInfo>) results.values;
    adapter.notifyDataSetChanged();
  }
}
