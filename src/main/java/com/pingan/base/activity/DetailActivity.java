/*
 * Hosts a fragment handed over through FragmentCacheHolder by BaseActivity's push methods. Window
 * flags requested by the "full_screen" and "immersive_bar" extras are applied before
 * super.onCreate. On a fresh start it checks that the cached fragment's hashCode matches the
 * "hash" extra, adds the fragment, then clears the shared slot. A recreated instance finishes, and
 * back presses go to the fragment first.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.util.FragmentCacheHolder;
import com.pingan.common.core.log.CoreLogger;
import com.pingan.jar.utils.config.AppConfig;

public class DetailActivity
  extends BaseActivity
{
  private BaseTitleFragment2 fragment;
  
  public void onBackPressed()
  {
    // When the fragment handles back itself, this activity neither finishes nor pops.
    if ((this.fragment != null) && (this.fragment.onBackPressed())) {
      return;
    }
    super.onBackPressed();
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // Window flags are set before super.onCreate, which requests FEATURE_NO_TITLE.
    if (getIntent().getBooleanExtra("full_screen", false)) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    if ((getIntent().getBooleanExtra("immersive_bar", false)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      {
        Window localWindow1 = getWindow();
        localWindow1.getDecorView().setSystemUiVisibility(1280);
        localWindow1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        localWindow1.setStatusBarColor(Color.TRANSPARENT);
      }
      else
      {
        Window localWindow2 = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow2.getAttributes();
        localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        localWindow2.setAttributes(localLayoutParams);
      }
    }
    super.onCreate(paramBundle);
    getIntent();
    // A non-null bundle means recreation, and the fragment is not available from the slot then, so
    // the activity finishes.
    if (paramBundle == null)
    {
      this.fragment = FragmentCacheHolder.getInstance().fragment;
      if (this.fragment != null)
      {
        // A mismatch, for example after a later push overwrote the slot, finishes this activity
        // and returns before the clear below. That leaves the slot for the activity the newer
        // fragment was meant for.
        if (this.fragment.hashCode() != getIntent().getIntExtra("hash", 0))
        {
          CoreLogger.error(getClass().toString(), "fragment wrong " + this.fragment);
          finish();
          return;
        }
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.add(16908290, this.fragment);
        localFragmentTransaction.commitAllowingStateLoss();
      }
    }
    else
    {
      finish();
    }
    // Cleared so a later DetailActivity cannot pick up this fragment. If the slot was empty, the
    // activity stays open with no fragment added.
    FragmentCacheHolder.getInstance().fragment = null;
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // With AppConfig.autoRotateOnExit set, the system auto-rotate setting is set to 1 when this
    // activity is destroyed.
    if (AppConfig.autoRotateOnExit) {
      Settings.System.putInt(getContentResolver(), "accelerometer_rotation", 1);
    }
  }
  
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Returning false means this activity never consumes touch events that no view handled.
    return false;
  }
}
