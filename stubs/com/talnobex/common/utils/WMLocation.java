package com.talnobex.common.utils;

/** Stand-in for the WM SDK: a location the app may hand it. */
public class WMLocation {
}
