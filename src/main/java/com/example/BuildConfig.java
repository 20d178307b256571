package com.example;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.aistudio.el3ab.swqxpt";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String GEMINI_API_KEY = "MY_GEMINI_API_KEY";
  public static final String SUPABASE_ANON_KEY = "YOUR_SUPABASE_ANON_KEY";
  public static final String SUPABASE_URL = "http://localhost:54321";
}
