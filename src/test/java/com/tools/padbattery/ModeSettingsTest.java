/*
 * Exercises the mode list, the mode editor, the settings screen and the default mode under
 * Robolectric, with Pref_DB as the store they all share. Saved mode names are listed under
 * "custom_mode_main", each name keys a list of seven strings, and "mode_selected" holds the
 * adapter position of the active mode. Applying a mode goes through a confirmation dialog and
 * needs the WRITE_SETTINGS app op, which writeSettings grants or denies before the activity is
 * built. Helpers open the mode list from the navigation drawer, lay out its RecyclerView and press
 * the positive button of the newest dialog.
 */
package com.tools.padbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.padbattery.Charge.Overlay_Charging;
import com.tools.padbattery.Helper.Pref_DB;
import com.tools.padbattery.Mode.Default_Mode;
import com.tools.padbattery.Mode.MainMode;
import com.tools.padbattery.Mode.Mode_Edit;
import com.tools.padbattery.Settings.Battery_Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingsTest {
    private final Context context = AppRunner.context();
    /**
     * Built on the same context as the activities, so lists written here before an activity starts
     * are what it loads, and what it saves can be read back here.
     */
    private final Pref_DB db = new Pref_DB(context);

    /**
     * Sets the WRITE_SETTINGS op for this app's uid and package; MODE_ERRORED is the denied state
     * that makes tapping a mode show the permission dialog instead of applying it.
     */
    private void writeSettings(boolean allowed) {
        ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Selects the nav_mode drawer item as a user would, then idles the looper so the fragment
     * transaction commits before MainMode is looked up in main_container.
     */
    private RecyclerView modeList(MainActivity main) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.shitstuff)).getMenu().findItem(R.id.nav_mode));
        shadowOf(Looper.getMainLooper()).idle();
        View mode = ((MainMode) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).getView();
        return (RecyclerView) mode.findViewById(R.id.mode_rv);
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so this gives it a
     * fixed 480×2000 size meant to fit every row the tests look up; it is called again after
     * changes so rebound rows are seen.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.mode_title)).getText().toString();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks the positive button of the newest dialog and idles the main looper so any work that
     * button posts has run before the next assertion.
     */
    private static void apply() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modeListShowsPresetsThenSavedModesAndAddsFromTheButton() {
        db.putListString("custom_mode_main", new ArrayList<>(Arrays.asList("Night")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = modeList(main);
        // Five rows: four built-in presets (Prolong at 0, "My mode" at 3) followed by the saved
        // names in stored order, here "Night" at 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Prolong", title(row(list, 0)));
        assertEquals("My mode", title(row(list, 3)));
        assertEquals("Night", title(row(list, 4)));
        // Opening the list seeds "My mode" with its seven strings and sets mymodebool; brightness
        // "30" and timeout "15" come first, then five on/off flags.
        assertEquals(Arrays.asList("30", "15", "off", "off", "off", "off", "on"), db.getListString("My mode"));
        assertTrue(db.getBoolean("mymodebool"));

        // The add button starts Mode_Edit with msg "add"; edits instead pass "edit" with the
        // mode's title and position, as the later tests do.
        main.findViewById(R.id.mode_add_fab).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(Mode_Edit.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("msg"));
    }

    @Test
    public void applyingAModeNeedsTheWriteSettingsGrant() {
        writeSettings(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(modeList(main), 0).performClick();
        // Without the grant the tap only shows this dialog, and confirming it opens the system
        // write-settings screen; mode_selected stays -1, so no mode is recorded as applied.
        assertEquals("You need to enable write setting to use mode", message());
        apply();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(-1, db.getInt("mode_selected"));
    }

    @Test
    public void prolongWritesTheDeviceSettingsAndIsMarked() throws Exception {
        writeSettings(true);
        ContentResolver resolver = context.getContentResolver();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = modeList(main);
        row(list, 0).performClick();
        apply();
        // Prolong writes manual brightness 12, a 15000 ms timeout and no haptic feedback, and
        // turns Wi-Fi, Bluetooth and master sync off.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(12, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertFalse(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, db.getInt("mode_selected"));
        // Only the applied row shows its mode_selected marker; row 1 stays invisible.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.mode_selected).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.mode_selected).getVisibility());
    }

    @Test
    public void savedModesDecodeTheirSevenStrings() {
        writeSettings(true);
        db.putListString("custom_mode_main", new ArrayList<>(Arrays.asList("Night")));
        // In the second string a "_1" suffix marks minutes, so "10_1" becomes 600000 ms, while a
        // bare number is seconds ("15" gives 15000 ms); "auto" selects automatic brightness
        // instead of a level.
        db.putListString("Night", new ArrayList<>(Arrays.asList("auto", "10_1", "on", "on", "on", "on", "off")));
        ContentResolver resolver = context.getContentResolver();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = modeList(main);
        row(list, 4).performClick();
        apply();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        assertTrue(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, -1));
        assertEquals(4, db.getInt("mode_selected"));

        row(list, 3).performClick();
        apply();
        // "My mode" stores 30%, and 76 matches 30% of 255 (76.5) with the fraction dropped; the
        // row was seeded when the list first opened.
        assertEquals(76, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(3, db.getInt("mode_selected"));
    }

    @Test
    public void addingAModeSavesItsSettingsAndRefusesAnEmptyName() {
        Mode_Edit edit = Robolectric.buildActivity(Mode_Edit.class, new Intent().putExtra("msg", "add")).setup().get();
        // With the name field still empty, the fix button only shows a toast and the editor stays
        // open.
        edit.findViewById(R.id.edit_mode_fix_btn).performClick();
        assertEquals("Mode name is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).setText("Night");
        edit.findViewById(R.id.edit_mode_brightLay).performClick();
        android.app.AlertDialog brightness = ShadowAlertDialog.getLatestAlertDialog();
        // The brightness dialog's view has the SeekBar as its first child; progress 55 becomes
        // "55%" and is stored as "55".
        SeekBar seek = (SeekBar) ((android.view.ViewGroup) shadowOf(brightness).getView()).getChildAt(0);
        seek.setProgress(55);
        brightness.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.edit_mode_timeoutLay).performClick();
        // Timeout item 2 is "1 min", stored as "1_1".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // mode_edit_switch is the flag saved as the third string, which becomes "on" in the stored
        // list.
        edit.findViewById(R.id.mode_edit_switch).performClick();
        assertEquals("55%", ((TextView) edit.findViewById(R.id.edit_mode_brighttxt)).getText().toString());
        assertEquals("1 min", ((TextView) edit.findViewById(R.id.edit_mode_timeouttxt)).getText().toString());

        edit.findViewById(R.id.edit_mode_fix_btn).performClick();
        // A valid save finishes the editor, appends the name to custom_mode_main and stores its
        // seven strings under that name.
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("Night"), db.getListString("custom_mode_main"));
        assertEquals(Arrays.asList("55", "1_1", "on", "off", "off", "off", "off"), db.getListString("Night"));

        // a second mode of that name, here with automatic brightness, is refused and the first kept
        Mode_Edit again = Robolectric.buildActivity(Mode_Edit.class, new Intent().putExtra("msg", "add")).setup().get();
        ((EditText) again.findViewById(R.id.edit_mode_edittxt)).setText("Night");
        again.findViewById(R.id.edit_mode_brightLay).performClick();
        brightness = ShadowAlertDialog.getLatestAlertDialog();
        ((android.view.ViewGroup) ((android.view.ViewGroup) shadowOf(brightness).getView()).getChildAt(1)).getChildAt(1).performClick();
        brightness.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Auto", ((TextView) again.findViewById(R.id.edit_mode_brighttxt)).getText().toString());
        again.findViewById(R.id.edit_mode_fix_btn).performClick();
        // The duplicate check rejects the save even though the brightness differs, so the editor
        // stays open and the first "Night" is not overwritten.
        assertEquals("Night: Already Exist", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(Arrays.asList("55", "1_1", "on", "off", "off", "off", "off"), db.getListString("Night"));
    }

    @Test
    public void editingLoadsAndSavesAMode() {
        db.putListString("custom_mode_main", new ArrayList<>(Arrays.asList("Day", "Night")));
        db.putListString("Night", new ArrayList<>(Arrays.asList("auto", "30_1", "on", "off", "on", "off", "on")));
        Mode_Edit edit = Robolectric.buildActivity(Mode_Edit.class,
                new Intent().putExtra("msg", "edit").putExtra("title", "Night").putExtra("pos", 4)).setup().get();
        // Editing loads the stored strings back into the form: "auto" shows as "Auto", "30_1" as
        // "30 min", and the on/off entries set the switches.
        assertEquals("Auto", ((TextView) edit.findViewById(R.id.edit_mode_brighttxt)).getText().toString());
        assertEquals("30 min", ((TextView) edit.findViewById(R.id.edit_mode_timeouttxt)).getText().toString());
        assertTrue(((SwitchCompat) edit.findViewById(R.id.mode_edit_switch2)).isChecked());
        assertFalse(((SwitchCompat) edit.findViewById(R.id.mode_edit_switch3)).isChecked());
        // switch3 holds the sixth string: it starts unchecked from "off", and this click makes
        // that entry "on" in the saved list.
        edit.findViewById(R.id.mode_edit_switch3).performClick();
        // Ok without moving the bar takes the 30 that it shows
        edit.findViewById(R.id.edit_mode_brightLay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30%", ((TextView) edit.findViewById(R.id.edit_mode_brighttxt)).getText().toString());
        edit.findViewById(R.id.edit_mode_fix_btn).performClick();
        assertEquals(Arrays.asList("30", "30_1", "on", "off", "on", "on", "on"), db.getListString("Night"));

        // a new name takes the old one's place
        edit = Robolectric.buildActivity(Mode_Edit.class,
                new Intent().putExtra("msg", "edit").putExtra("title", "Night").putExtra("pos", 5)).setup().get();
        ((EditText) edit.findViewById(R.id.edit_mode_edittxt)).setText("Late");
        edit.findViewById(R.id.edit_mode_fix_btn).performClick();
        // Renaming keeps the name's place in custom_mode_main (Day, Late) and moves the seven
        // strings to the new key, leaving an empty list under the old name.
        assertEquals(Arrays.asList("Day", "Late"), db.getListString("custom_mode_main"));
        assertEquals(Arrays.asList("30", "30_1", "on", "off", "on", "on", "on"), db.getListString("Late"));
        assertEquals(new ArrayList<String>(), db.getListString("Night"));
    }

    @Test
    public void deleteRefusesTheActiveAndSystemModesAndRemovesOthers() {
        db.putListString("custom_mode_main", new ArrayList<>(Arrays.asList("Night", "Day")));
        db.putListString("Night", new ArrayList<>(Arrays.asList("30", "15", "off", "off", "off", "off", "off")));
        db.putInt("mode_selected", 4);
        Mode_Edit active = Robolectric.buildActivity(Mode_Edit.class,
                new Intent().putExtra("msg", "edit").putExtra("title", "Night").putExtra("pos", 4)).setup().get();
        // mode_selected equals this editor's position 4, so deleting the mode that is currently
        // applied is refused.
        active.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("Cannot delete active mode", ShadowToast.getTextOfLatestToast());

        db.putListString("My mode", new ArrayList<>(Arrays.asList("30", "15", "off", "off", "off", "off", "on")));
        Mode_Edit system = Robolectric.buildActivity(Mode_Edit.class,
                new Intent().putExtra("msg", "edit").putExtra("title", "My mode").putExtra("pos", 3)).setup().get();
        // Position 3 is the built-in "My mode": its name field is disabled and delete is refused
        // with a different message.
        assertFalse(system.findViewById(R.id.edit_mode_edittxt).isEnabled());
        system.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("Cannot delete System Mode", ShadowToast.getTextOfLatestToast());

        db.putInt("mode_selected", 0);
        // Once another mode is active, delete asks for confirmation, and confirming removes the
        // name from custom_mode_main and closes the editor.
        active.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        apply();
        assertEquals(Arrays.asList("Day"), db.getListString("custom_mode_main"));
        assertTrue(active.isFinishing());
    }

    @Test
    public void settingsSwitchesPersistAndDriveTheirServices() {
        Battery_Settings settings = Robolectric.buildActivity(Battery_Settings.class).setup().get();
        // Each pair is a switch id and an index into keys and services, so one click is checked
        // against both the stored boolean and the service it starts.
        int[][] switches = {{R.id.setting_switch, 0}, {R.id.setting_switch4, 2}, {R.id.setting_switch2, 1}, {R.id.setting_switch5, 3}};
        String[] keys = {"setting_switch", "smartswitch", "smartswitch1", "smartswitch2"};
        Class<?>[] services = {NotificationService.class, Overlay_Charging.class, Lock_Screen_Service.class, Background_close_auto.class};
        for (int[] sw : switches) {
            settings.findViewById(sw[0]).performClick();
            assertTrue(keys[sw[1]], db.getBoolean(keys[sw[1]]));
            // getNextStartedService consumes the queue, so each check sees only the service
            // started by this click.
            assertEquals(services[sw[1]].getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
        }
        // with the charging screen on, turning the lock screen on again starts no second screen
        settings.findViewById(R.id.setting_switch4).performClick();
        settings.findViewById(R.id.setting_switch4).performClick();
        assertTrue(db.getBoolean("smartswitch1"));
        assertNull(shadowOf(settings).getNextStartedService());
        // setting_switch3 only stores its boolean and has no service in this list.
        settings.findViewById(R.id.setting_switch3).performClick();
        assertTrue(db.getBoolean("setting_switch3"));
        // After the double click every one of the four switches is on, so one more click each
        // turns all four off.
        for (int[] sw : switches) {
            settings.findViewById(sw[0]).performClick();
            assertFalse(keys[sw[1]], db.getBoolean(keys[sw[1]]));
        }
        java.util.Set<String> stopped = new java.util.HashSet<>();
        Intent service;
        // The stop order is not checked, so every stopped class is gathered into a set first.
        while ((service = shadowOf(settings).getNextStoppedService()) != null) {
            stopped.add(service.getComponent().getClassName());
        }
        for (Class<?> stoppedService : services) {
            assertTrue(stoppedService.getName(), stopped.contains(stoppedService.getName()));
        }

        // A fresh activity sets its switches from the stored booleans rather than from defaults.
        Battery_Settings restored = Robolectric.buildActivity(Battery_Settings.class).setup().get();
        assertTrue(((SwitchCompat) restored.findViewById(R.id.setting_switch3)).isChecked());
        assertFalse(((SwitchCompat) restored.findViewById(R.id.setting_switch4)).isChecked());
    }

    @Test
    public void settingsRowsOpenMailStoreShareNewsAndAbout() {
        Battery_Settings settings = Robolectric.buildActivity(Battery_Settings.class).setup().get();
        // The rows lead, in order, to a mail intent, the app's store page, a text share chooser, a
        // version-notes dialog and the About screen; only the last one finishes settings.
        settings.findViewById(R.id.noti_lay5).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        settings.findViewById(R.id.noti_lay6).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.tools.padbattery",
                shadowOf(settings).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.noti_lay7).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        settings.findViewById(R.id.noti_lay8).performClick();
        assertTrue(message().startsWith("Version 1.0.0\n-some bugs is fixed"));
        settings.findViewById(R.id.noti_lay9).performClick();
        assertEquals(AboutUSActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void defaultModeTurnsWifiOn() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // Default_Mode turns Wi-Fi back on even when it starts off.
        Default_Mode.Defaults_Mode(context);
        assertTrue(wifi.isWifiEnabled());
        // also on a device without Bluetooth
        org.robolectric.shadows.ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // With Bluetooth support turned off, Robolectric provides no default adapter; no assertion
        // follows, so the test only requires this call to return without throwing.
        Default_Mode.Defaults_Mode(context);
    }
}
