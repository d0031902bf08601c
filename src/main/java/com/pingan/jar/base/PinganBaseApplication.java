/*
 * Application base that publishes the running instance, and the class its subclass picks, through
 * static fields when onCreate runs.
 */
package com.pingan.jar.base;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class PinganBaseApplication extends Application {

  private static final String TAG = PinganBaseApplication.class.getSimpleName();
  public static final Object firstLock = new Object();
  public static final Object secondLock = new Object();
  public static Class applicationClass;
  public static final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());

  public abstract Class getAppClass();

  private static Application application;

  /**
   * Lets code set the instance before onCreate, which then overwrites it with this.
   */
  public static void setApplication(Application application) {
    PinganBaseApplication.application = application;
  }

  public static Application getApplication() {
    return application;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    application = this;
    // getAppClass is the subclass's hook, called here once after super.onCreate.
    applicationClass = getAppClass();
  }

}
