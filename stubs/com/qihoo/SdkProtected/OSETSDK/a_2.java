package com.qihoo.SdkProtected.OSETSDK;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the outside keep-marker annotation: it marks a class to keep and does nothing else.
 */
@Retention(RetentionPolicy.CLASS)
public @interface a_2 {
}
