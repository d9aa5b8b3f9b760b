/*
 * Checks under Robolectric that R's ids match the app's compiled resources. The checks cover names
 * and ids that map both ways, the manifest's label, icons and theme, and the layers of the
 * adaptive launcher icons. They also check the splash theme's attributes, that every drawable and
 * raw file loads, and the fixed settings values. Each test reads through the Resources object held
 * in a field.
 */
package com.zenrevik.legacygym.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    int count = 0;
    // Walks every nested class of R (string, style, raw and so on) and every public id field in
    // it.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        String name = field.getName();
        // Style fields use underscores where resource names use dots, so Theme_App_SplashScreen is
        // looked up as Theme.App.SplashScreen.
        if (type == R.style.class) name = name.replace('_', '.');
        // The full name has the form package:type/name, and splitting at the colon keeps type/name
        // for comparison.
        assertEquals(type.getSimpleName() + "/" + name, res.getResourceName(id).split(":")[1]);
        // The reverse lookup by name, type and package must return the same id, so the mapping
        // holds both ways.
        assertEquals(id, res.getIdentifier(name, type.getSimpleName(), app.getPackageName()));
        count++;
      }
    }
    // The total across all of R's nested classes must be exactly 64, so adding or removing any
    // resource fails this test until the count is updated.
    assertEquals(64, count);
  }

  @Test
  public void appHasItsLabelAndAdaptiveIcons() throws Exception {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    for (int icon : new int[] {R.mipmap.ic_launcher, R.mipmap.ic_launcher_round}) {
      assertTrue(res.getDrawable(icon, null) instanceof AdaptiveIconDrawable);
      XmlResourceParser xml = res.getXml(icon);
      while (!"background".equals(xml.getName())) xml.next();
      // Reads the first attribute of the element as a resource reference; the fallback 0 never
      // equals a real id, so a missing reference fails.
      assertEquals(R.color.iconBackground, xml.getAttributeResourceValue(0, 0));
      while (!"foreground".equals(xml.getName())) xml.next();
      assertEquals(R.mipmap.ic_launcher_foreground, xml.getAttributeResourceValue(0, 0));
    }
  }

  @Test
  public void themesSetTheirColoursAndDrawables() {
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Each attribute's position in this array is the index used by the reads below, from 0 to 4.
    TypedArray a = theme.obtainStyledAttributes(new int[] {
        android.R.attr.colorPrimary, android.R.attr.editTextBackground, android.R.attr.windowNoTitle,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
    // The theme must set windowNoTitle to true; the fallback false would fail.
    assertTrue(a.getBoolean(2, false));
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(3, 1));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(4, 0));
    a.recycle();
  }

  @Test
  public void imagesLoadAsDrawables() throws Exception {
    // The field name is the failure message, so a drawable that does not load is named in the
    // report.
    for (Field field : R.drawable.class.getFields()) {
      assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
    }
    // The launcher foreground is a mipmap, so the loop over R.drawable does not reach it.
    assertNotNull(res.getDrawable(R.mipmap.ic_launcher_foreground, null));
  }

  @Test
  public void fontsAndKeepListOpenAsRawFiles() throws Exception {
    TypedValue value = new TypedValue();
    for (Field field : R.raw.class.getFields()) {
      int id = field.getInt(null);
      // With references resolved, value.string holds the path of the packaged file.
      res.getValue(id, value, true);
      // The keep entry is the only XML file, and every other raw entry is expected to be a .ttf
      // font.
      String file = "res/raw/" + field.getName() + (id == R.raw.keep ? ".xml" : ".ttf");
      assertEquals(file, value.string.toString());
      try (InputStream in = res.openRawResource(id)) {
        // The keep file must have at least one byte. For each font file the first read must return
        // -1, so the stream must be empty.
        assertEquals(file, id == R.raw.keep, in.read() != -1);
      }
    }
  }

  @Test
  public void settingsHoldTheirValues() {
    // These settings must hold exactly these literal values.
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }
}
