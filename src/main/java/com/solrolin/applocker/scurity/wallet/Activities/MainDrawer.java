/*
 * Builds the app-list screen. onCreate puts the all-apps fragment into the container and swaps in
 * a new fragment whenever another tab is checked. On every change to the search text, it fetches
 * the installed-app list and passes the text and that list to the static beginSearch of the class
 * that matches the checked tab. The tabs field is read by both listeners, so a search goes to the
 * tab checked at the moment of typing. drawableToBitmap turns any icon drawable into a bitmap.
 */
package com.solrolin.applocker.scurity.wallet.Activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solrolin.applocker.scurity.wallet.Adapter.ApplicationListAdapter;
import com.solrolin.applocker.scurity.wallet.Fragment.LockedApps;
import com.solrolin.applocker.scurity.wallet.Fragment.SampleFragment;
import com.solrolin.applocker.scurity.wallet.Fragment.UnlockedApps;
import com.solrolin.applocker.scurity.wallet.Others.AppInfo;
import com.solrolin.applocker.scurity.wallet.R;

import java.util.List;

/**
 * Launcher activity: a search field, the tabs "All apps", "Locked" and "Unlocked", and the list of
 * the chosen tab.
 */
public class MainDrawer extends FragmentActivity {

  /**
   * Set once in onCreate. The search watcher reads it later to choose whose beginSearch receives
   * the text.
   */
  RadioGroup tabs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_drawer);
    tabs = (RadioGroup) findViewById(R.id.tabs);
    // Setting the layout fires no check-change event, so the first fragment is shown directly.
    showTab(new SampleFragment());

    // Each tab gets a new fragment, so its list is built afresh with the current lock state.
    tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than Locked or Unlocked, the All apps button included, falls to the else
        // branch and its all-apps fragment.
        if (checkedId == R.id.tab_locked) {
          showTab(new LockedApps());
        } else if (checkedId == R.id.tab_unlocked) {
          showTab(new UnlockedApps());
        } else {
          showTab(new SampleFragment());
        }
      }
    });

    ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change, clearing the field included, and fetches the list anew each
        // time rather than keeping one. The call is static, so no fragment instance is needed.
        List<AppInfo> installed = ApplicationListAdapter.getListOfInstalledApp(MainDrawer.this);
        if (tabs.getCheckedRadioButtonId() == R.id.tab_locked) {
          LockedApps.beginSearch(s.toString(), installed);
        } else if (tabs.getCheckedRadioButtonId() == R.id.tab_unlocked) {
          UnlockedApps.beginSearch(s.toString(), installed);
        } else {
          SampleFragment.beginSearch(s.toString(), installed);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  void showTab(Fragment fragment) {
    // replace removes whatever fragment the container held. commit is asynchronous, so the new
    // fragment attaches only after the main looper runs.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      // Returns the drawable's own bitmap, not a copy, so the caller shares it with the drawable.
      return ((BitmapDrawable) drawable).getBitmap();
    }
    // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no intrinsic size.
    // Math.max with 1 keeps createBitmap from receiving a size of zero or less, which it rejects.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
        Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // A drawable's bounds start empty, so without setBounds draw would paint nothing onto the
    // canvas.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }
}
