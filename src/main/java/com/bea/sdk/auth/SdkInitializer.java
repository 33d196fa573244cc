package com.bea.sdk.auth;

import android.content.Context;

public final class SdkInitializer
{
  private static Context appContext;

  // keeps the application context for the SDK
  public static void init(Context context)
  {
    if (appContext == null && context != null) {
      appContext = context.getApplicationContext();
    }
  }
}
