/*
 * Backs a RecyclerView of installed launcher apps, each row showing a name, an icon and a lock
 * switch, with the locked package names kept through SharedPreference. The constructor can cut the
 * given list down to locked or unlocked apps, and the switch listener writes lock changes back to
 * preferences. After each change it refreshes the static adapters held by SampleFragment,
 * LockedApps and UnlockedApps, so all three tabs stay in step. The static upToDate flags are
 * cleared on every toggle and set back to true by the fragments on resume.
 */
package com.solrolin.applocker.scurity.wallet.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.solrolin.applocker.scurity.wallet.Activities.MainDrawer;
import com.solrolin.applocker.scurity.wallet.Fragment.LockedApps;
import com.solrolin.applocker.scurity.wallet.Fragment.SampleFragment;
import com.solrolin.applocker.scurity.wallet.Fragment.UnlockedApps;
import com.solrolin.applocker.scurity.wallet.Others.AppInfo;
import com.solrolin.applocker.scurity.wallet.Others.AppLockLogEvents;
import com.solrolin.applocker.scurity.wallet.Others.CustomFilter;
import com.solrolin.applocker.scurity.wallet.Others.SharedPreference;
import com.solrolin.applocker.scurity.wallet.R;

import java.util.ArrayList;
import java.util.List;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ViewHolder> implements Filterable {


  private Context context;
  public List<AppInfo> installedApps = new ArrayList<>();
  public FragmentManager fragmentManager;
  /**
   * Shared by every adapter instance; a toggle in any row sets all three flags to false.
   */
  public static boolean lockedListUpToDate = true;
  public static boolean allAppsListUpToDate = true, unlockedListUpToDate = true;

  /**
   * One of "all_apps", "locked" or "unlocked"; it decides both the constructor's filtering and
   * what a toggle does to the list.
   */
  String requiredAppsType;
  SharedPreference sharedPreference;
  CustomFilter filter;


  public ApplicationListAdapter(List<AppInfo> installedApps, Context context,
      String requiredAppsType) {
    this.installedApps = installedApps;
    this.context = context;
    this.requiredAppsType = requiredAppsType;
    this.sharedPreference = new SharedPreference();

    List<AppInfo> lockedApps = new ArrayList<>();
    List<AppInfo> unlockedApps = new ArrayList<>();

    boolean checkLock = false;

    // Filtering changes the caller's list in place. For example, installed [A, B, C] with B stored
    // as locked leaves [B] for "locked" and [A, C] for "unlocked"; "all_apps" skips this block and
    // keeps all three.
    if (requiredAppsType.matches("locked") || requiredAppsType.matches("unlocked")) {

      for (
          int i = 0; i < installedApps.size(); i++) {
        // Starts each app as unlocked; any stored package name that matches clears the flag, so
        // the app lands in exactly one of the two lists.
        checkLock = true;
        if (sharedPreference.getLocked(context) != null) {
          for (int j = 0; j < sharedPreference.getLocked(context).size(); j++) {

            if (installedApps.get(i).getPackageName()
                .matches(sharedPreference.getLocked(context).get(j))) {
              lockedApps.add(installedApps.get(i));
              checkLock = false;
            }
          }
        }

        if (checkLock) {
          unlockedApps.add(installedApps.get(i));
        }
      }

      if (requiredAppsType.matches("locked")) {
        installedApps.clear();
        installedApps
            .addAll(lockedApps);
      } else if (requiredAppsType.matches("unlocked")) {
        installedApps.clear();
        installedApps
            .addAll(unlockedApps);
      }

      // Before a fragment has built its view, its static adapter is null and the call throws; the
      // catch swallows it, but any adapters after it in this block are then not refreshed.
      try {
        SampleFragment.mAdapter.notifyDataSetChanged();
        LockedApps.mAdapter.notifyDataSetChanged();
        UnlockedApps.mAdapter.notifyDataSetChanged();
      } catch (Exception e) {
        Log.d("Aicho", "Exception Occurred");
      }
    }
  }


  public void add(int position, String item) {
    installedApps.add(installedApps.get(position));
    notifyItemInserted(position);
  }

  public void remove(AppInfo item) {
    try {
      // If the item is absent, indexOf gives -1 and remove throws, so the call does nothing.
      int position = installedApps.indexOf(item);
      installedApps.remove(position);
      notifyItemRemoved(position);
    } catch (Exception e) {

    }
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_list, parent, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder,
      final int position) {

    final AppInfo appInfo = installedApps.get(position);

    holder.applicationName.setText(appInfo.getName());
    holder.icon.setImageBitmap(appInfo.getIcon());
    // A recycled holder still carries the listener of its previous row; clearing it first keeps
    // the setChecked below from writing a lock change for the wrong app.
    holder.switchView.setOnCheckedChangeListener(null);
    holder.cardView.setOnClickListener(null);

    //if true,your checkbox will be selected,else unselected
    if (checkLockedItem(appInfo.getPackageName())) {
      holder.switchView.setChecked(true);
    } else {
      holder.switchView.setChecked(false);
    }

    holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        lockedListUpToDate = false;
        allAppsListUpToDate = false;
        unlockedListUpToDate = false;

        if (isChecked) {
          AppLockLogEvents.logEvents("main_screen", "Lock Clicked", "lock_clicked",
              appInfo.getPackageName());
          sharedPreference.addLocked(context, appInfo.getPackageName());

          // In the "unlocked" tab a newly locked app no longer belongs there, so it is taken out
          // of the list.
          if (requiredAppsType == "all_apps") {
            add(appInfo);
          }

          if (requiredAppsType == "unlocked") {
            holder.switchView.setChecked(true);

            // The removal is posted with a 10 ms delay, so it runs after this switch callback has
            // returned and the switch has been drawn as checked.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                remove(appInfo);
              }
            }, 10);
          }

        } else {
          AppLockLogEvents.logEvents("main_screen", "Unlock Clicked", "unlock_clicked",
              appInfo.getPackageName());
          sharedPreference.removeLocked(context, appInfo.getPackageName());

          // In the "locked" tab an unlocked app is taken out right away.
          if (requiredAppsType == "locked") {

            remove(appInfo);
          }
        }

        try {
          SampleFragment.mAdapter.notifyDataSetChanged();
          LockedApps.mAdapter.notifyDataSetChanged();
          UnlockedApps.mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
          Log.d("Aicho", "Exception Occurred");
        }
      }
    });

    holder.cardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A tap on the card toggles the switch, which fires the listener above just like a tap on
        // the switch itself.
        holder.switchView.performClick();

      }
    });
  }

  @Override
  public Filter getFilter() {
    // The filter is created once and bound to the list as it stands at that first call.
    if (filter == null) {
      filter = new CustomFilter(installedApps, this);
    }
    return filter;
  }

  @Override
  public int getItemCount() {
    return installedApps.size();
  }


  /**
   * Looks up the row's child views once, when the holder is created, so binding does not search
   * for them again.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    public TextView applicationName;
    public CardView cardView;
    public ImageView icon;
    public Switch switchView;

    public ViewHolder(View itemView) {
      super(itemView);

      applicationName = (TextView) itemView.findViewById(R.id.applicationName);
      cardView = (CardView) itemView.findViewById(R.id.card_view);
      icon = (ImageView) itemView.findViewById(R.id.icon);
      switchView = (Switch) itemView.findViewById(R.id.switchView);
    }
  }

  /**
   * Checks whether this package name is stored as locked in SharedPreferences.
   * Returns true if the package is locked, false if it is unlocked.
   */
  public boolean checkLockedItem(String packageName) {
    // A null list from preferences is treated as no apps locked.
    List<String> data = sharedPreference.getLocked(context);
    if (data != null) {
      for (String str : data) {
        if (str.equals(packageName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Get install App.
   */
  public static List<AppInfo> getListOfInstalledApp(Context context) {

    PackageManager packageManager = context.getPackageManager();
    Intent i = new Intent(Intent.ACTION_MAIN, null);
    i.addCategory(Intent.CATEGORY_LAUNCHER);
    List<ResolveInfo> availableActivities =
        packageManager.queryIntentActivities(i, PackageManager.GET_META_DATA);
    if (availableActivities == null || availableActivities.isEmpty()) {
      return null;
    }
    List<AppInfo> appInfos = new ArrayList<>();

    for (int index = 0; index < availableActivities.size(); index++) {
      ResolveInfo ri = availableActivities.get(index);

      try {
        // Only checks that the package still exists; if it was removed after the query,
        // NameNotFoundException skips this entry and the loop goes on.
        packageManager
            .getApplicationInfo(ri.activityInfo.packageName, 0);

        AppInfo appInfo = new AppInfo();
        String name = ri.activityInfo.loadLabel(packageManager).toString();
        Log.d(name, "getListOfInstalledApp: " + name);
        appInfo.setName(name);
        appInfo.setPackageName(ri.activityInfo.packageName);
        // Each icon is turned into a bitmap and scaled to 70 by 70 pixels, so every row holds a
        // small bitmap of the same size.
        appInfo.setIcon(
            Bitmap.createScaledBitmap(
                MainDrawer.drawableToBitmap(ri.activityInfo.loadIcon(packageManager)), 70, 70, false));
        appInfos.add(appInfo);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return appInfos;
  }

  public void add(AppInfo info) {
  }


}
