// Stands in for the kongzue BaseFramework annotation @DarkStatusBarTheme (dark status-bar text on
// a screen), which is not served here. Written from its callers only.
package com.kongzue.baseframework.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a screen whose status bar shows dark text and icons on a light background. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DarkStatusBarTheme {
    boolean value() default false;
}
