/*
 * Robolectric tests that check the app's compiled resources and manifest entries: each generated R
 * id maps back to its own name, the application has its label, icon and theme, the splash theme
 * resolves to specific resources, and the dev-server and splash values are fixed.
 */
package com.velnodor.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Style names with dots become underscores in R fields, so every underscore is turned back
        // into a dot before comparing; for example, Theme_App_SplashScreen is expected as
        // Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        // Fields are static, so getInt takes null.
        assertEquals("com.velnodor.mobile:" + type.getSimpleName() + "/" + name, res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void applicationTakesLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("mobile", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeInheritsAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.splashscreen_background, reference(theme, android.R.attr.windowBackground));
    assertEquals(R.color.colorPrimary, reference(theme, android.R.attr.colorPrimary));
    assertEquals(R.drawable.rn_edit_text_material, reference(theme, android.R.attr.editTextBackground));
  }

  @Test
  public void devServerAndSplashSettings() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
  }

  private static int reference(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // Passing false for resolveRefs keeps the referenced resource id in data instead of following
    // it to the final colour or drawable, so the assertions compare ids.
    theme.resolveAttribute(attr, value, false);
    return value.data;
  }
}
