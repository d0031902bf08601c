/*
 * Target of PushFragmentToAutoOrient; behaves exactly like DetailActivity.
 */
package com.pingan.base.activity;

import android.os.Bundle;

public class DetailAutoOrientActivity
  extends DetailActivity
{
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
}
