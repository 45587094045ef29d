// Stand-in for Kongzue BaseFramework's @Layout annotation (com.kongzue.baseframework), which no
// registry serves: the layout resource a screen or fragment inflates, read at run time.
package com.kongzue.baseframework.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}
