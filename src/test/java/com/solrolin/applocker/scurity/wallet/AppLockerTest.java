/*
 * Drives MainDrawer under Robolectric the way a user would. setUp registers three launcher apps
 * and starts the activity, and the listing also shows the app's own "App Locker" entry. Helpers
 * click tabs, switches and cards, type into the search field, and read the visible rows back as
 * sorted "label on/off" strings. Filtering and fragment commits pass through loopers, so each read
 * first goes through settle. Lock state is checked through the switches, through SharedPreference
 * and through the log, and starting a second activity shows that stored locks carry over.
 */
package com.solrolin.applocker.scurity.wallet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannedString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.solrolin.applocker.scurity.wallet.Activities.MainDrawer;
import com.solrolin.applocker.scurity.wallet.Fragment.AllAppFragment;
import com.solrolin.applocker.scurity.wallet.Fragment.SampleFragment;
import com.solrolin.applocker.scurity.wallet.Others.SharedPreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockerTest {

  /**
   * Started anew in setUp for each test. Tests that restart pass a second instance to rows and
   * keep this one for toggles.
   */
  MainDrawer activity;

  /** Installs a launcher activity, as a device would have it. */
  static void addApp(String packageName, String label) throws Exception {
    ShadowPackageManager packageManager =
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    ComponentName component = new ComponentName(packageName, packageName + ".Main");
    // addActivityIfNotPresent returns the registered entry, so the label lands on it. A null label
    // leaves the caller to set labelRes instead, as the notes case does.
    packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label;
    // The MAIN and LAUNCHER filter lets the component answer a launcher-intent query like a real
    // installed app.
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    packageManager.addIntentFilterForActivity(component, filter);
  }

  /** Runs what is queued: the filter's thread, then the main looper past any animation. */
  static void settle() {
    for (Looper looper : ShadowLooper.getAllLoopers()) {
      // Loopers other than main belong to worker threads such as the Filter's. Idling them first
      // queues their results on the main looper before it runs.
      if (looper != getMainLooper()) {
        shadowOf(looper).idle();
      }
    }
    // Moving the clock on by one second, rather than only idling, also runs delayed posts, such as
    // the 10 ms row removal in the Unlocked tab.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** The rows the shown list holds, each as its label and its switch state. */
  static List<String> rows(MainDrawer activity) {
    settle();
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    List<String> rows = new ArrayList<>();
    // Reads only the attached child views, so the result is the rows actually laid out, not the
    // adapter's item count.
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      rows.add(((TextView) row.findViewById(R.id.applicationName)).getText()
          + (((Switch) row.findViewById(R.id.switchView)).isChecked() ? " on" : " off"));
    }
    // A null comparator sorts in natural order, so "Camera off" comes before "Mail off" and
    // assertions ignore list order.
    rows.sort(null);
    return rows;
  }

  View row(String label) {
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (((TextView) row.findViewById(R.id.applicationName)).getText().equals(label)) {
        return row;
      }
    }
    // Throws rather than returning null, so a missing row fails the test at the lookup.
    throw new AssertionError("no row " + label);
  }

  void toggle(String label) {
    // performClick on a Switch flips its checked state and fires its listeners.
    row(label).findViewById(R.id.switchView).performClick();
  }

  void tab(int id) {
    // Clicking a RadioButton checks it and fires the group's listener, which commits a new
    // fragment. settle lets that commit run.
    activity.findViewById(id).performClick();
    settle();
  }

  /**
   * No settle here. Callers read through rows, which settles, so the filter result arrives before
   * any assertion.
   */
  void search(String text) {
    ((EditText) activity.findViewById(R.id.search)).setText(text);
  }

  List<String> locked() {
    // Null until anything is stored, which the first-start test relies on.
    return new SharedPreference().getLocked(activity);
  }

  @Before
  public void setUp() throws Exception {
    addApp("com.example.mail", "Mail");
    addApp("com.example.maps", "Maps");
    addApp("com.example.camera", "Camera");
    // setupActivity creates, starts, resumes and shows the activity, so onCreate's first fragment
    // is in place.
    activity = Robolectric.setupActivity(MainDrawer.class);
  }

  @Test
  public void startsOnAllAppsWithSearchAndThreeTabs() {
    assertEquals("Search apps", ((EditText) activity.findViewById(R.id.search)).getHint());
    assertEquals("All apps", ((TextView) activity.findViewById(R.id.tab_all_apps)).getText());
    assertEquals("Locked", ((TextView) activity.findViewById(R.id.tab_locked)).getText());
    assertEquals("Unlocked", ((TextView) activity.findViewById(R.id.tab_unlocked)).getText());
    assertTrue(((RadioButton) activity.findViewById(R.id.tab_all_apps)).isChecked());
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
        instanceof SampleFragment);
  }

  @Test
  public void allAppsListsEveryLauncherActivityUnlockedAtFirstStart() throws Exception {
    // Nothing is stored at first start, so getLocked gives null rather than an empty list.
    assertNull(locked());
    assertEquals(Arrays.asList("App Locker off", "Camera off", "Mail off", "Maps off"),
        rows(activity));
    BitmapDrawable icon = (BitmapDrawable) ((ImageView) row("Mail").findViewById(R.id.icon))
        .getDrawable();
    assertEquals(70, icon.getBitmap().getWidth());
    assertEquals(70, icon.getBitmap().getHeight());

    // A label from a styled string resource is not a String.
    Resources own = activity.getResources();
    // Robolectric looks up another package's resources in this map. Here the notes app gets a
    // Resources whose getText returns a SpannedString for any id.
    ShadowPackageManager.resources.put("com.example.notes",
        new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
          @Override
          public CharSequence getText(int id) {
            return new SpannedString("Notes");
          }
        });
    addApp("com.example.notes", null);
    // Setting labelRes with no plain label makes the label load through the Resources above. The
    // row must still read "Notes".
    shadowOf(activity.getPackageManager())
        .addActivityIfNotPresent(new ComponentName("com.example.notes", "com.example.notes.Main"))
        .labelRes = 1;
    // A newly started activity is used, since the notes app was registered after the first one was
    // created.
    assertEquals(Arrays.asList("App Locker off", "Camera off", "Mail off", "Maps off", "Notes off"),
        rows(Robolectric.setupActivity(MainDrawer.class)));
  }

  @Test
  public void switchOrCardLocksAndTheLockSurvivesARestart() {
    toggle("Mail");
    // Clicking the card, not only the switch, must also lock an app.
    row("Maps").findViewById(R.id.card_view).performClick();

    // The stored set has no order, so a TreeSet sorts it before comparing.
    assertEquals(Arrays.asList("com.example.mail", "com.example.maps"),
        new ArrayList<>(new TreeSet<>(locked())));
    // The first log entry comes from the first lock, the Mail toggle.
    assertTrue(ShadowLog.getLogsForTag("AppLockLogEvents").get(0).msg.contains("Lock Clicked"));
    assertEquals(Arrays.asList("App Locker off", "Camera off", "Mail on", "Maps on"),
        rows(Robolectric.setupActivity(MainDrawer.class)));
  }

  @Test
  public void lockedTabShowsLockedAppsAndDropsOneSwitchedOff() {
    toggle("Mail");
    toggle("Maps");
    tab(R.id.tab_locked);
    assertEquals(Arrays.asList("Mail on", "Maps on"), rows(activity));

    toggle("Mail");
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    // Switching Mail off in the Locked tab drops its row from the adapter at once, before any
    // settle.
    assertEquals(1, list.getAdapter().getItemCount());
    assertEquals(Arrays.asList("com.example.maps"), locked());
    // Index 2 is the third event: two locks, then this unlock.
    assertTrue(ShadowLog.getLogsForTag("AppLockLogEvents").get(2).msg.contains("Unlock Clicked"));
    assertEquals(Arrays.asList("Maps on"), rows(activity));
  }

  @Test
  public void unlockedTabDropsALockedRowTenMillisecondsLater() {
    toggle("Mail");
    tab(R.id.tab_unlocked);
    assertEquals(Arrays.asList("App Locker off", "Camera off", "Maps off"), rows(activity));

    // Frames would otherwise move the clock on by themselves.
    ShadowChoreographer.setPaused(true);
    toggle("Camera");
    RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    // After 9 ms the newly locked Camera row is still in the adapter, and one more millisecond
    // reaches the 10 ms point at which it goes.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(9));
    assertEquals(3, list.getAdapter().getItemCount());
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(2, list.getAdapter().getItemCount());
    ShadowChoreographer.setPaused(false);
    assertEquals(Arrays.asList("App Locker off", "Maps off"), rows(activity));
  }

  @Test
  public void eachTabShowsLockChangesMadeInAnother() {
    toggle("Mail");
    tab(R.id.tab_unlocked);
    toggle("Camera");
    tab(R.id.tab_locked);
    // Camera was locked from the Unlocked tab and appears here, since each tab click builds a new
    // fragment with the current lock state.
    assertEquals(Arrays.asList("Camera on", "Mail on"), rows(activity));
    toggle("Mail");
    tab(R.id.tab_all_apps);
    assertEquals(Arrays.asList("App Locker off", "Camera on", "Mail off", "Maps off"),
        rows(activity));
  }

  @Test
  public void searchFiltersTheShownTabByNameIgnoringCase() {
    // Lowercased, "aP" matches "App Locker" and "Maps" only.
    search("aP");
    assertEquals(Arrays.asList("App Locker off", "Maps off"), rows(activity));
    search("zzz");
    // A query that matches nothing leaves no rows.
    assertEquals(Arrays.asList(), rows(activity));
    search("");
    assertEquals(Arrays.asList("App Locker off", "Camera off", "Mail off", "Maps off"),
        rows(activity));

    toggle("Mail");
    toggle("Maps");
    tab(R.id.tab_locked);
    // In the Locked tab the search covers only the locked apps, and uppercase "MAP" still finds
    // Maps.
    search("MAP");
    assertEquals(Arrays.asList("Maps on"), rows(activity));
  }

  @Test
  public void allAppFragmentShowsTheListOfItsType() {
    // Stored before the fragment is built, so the list it builds includes Camera.
    new SharedPreference().addLocked(activity, "com.example.camera");
    AllAppFragment locked = AllAppFragment.newInstance("locked");
    // An all_apps instance is made after the locked one, yet the assertion below still expects
    // only the locked Camera row, so each instance keeps its own type.
    AllAppFragment.newInstance("all_apps");
    activity.getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, locked).commitNow();
    assertEquals(Arrays.asList("Camera on"), rows(activity));
  }
}
