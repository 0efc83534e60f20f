/*
 * Declares a native string-to-string call backed by a loaded library.
 */
package com.dorrotix.xp;

public class Astrology {
  
  static {
   // A missing library throws UnsatisfiedLinkError during class initialization.
   System.loadLibrary("astrology");
  }
  public native String jsonCall(String method, String params);

}
