// Stand-in for the androidx data-binding runtime (androidx.databinding:baseLibrary),
// written from this project's callers; not served by any registry here.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static method that sets layout attributes on a view. The generated *BindingImpl classes
 * call these methods directly, so nothing reads the annotation at run time.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface BindingAdapter {
    /** The attribute names the method handles. */
    String[] value();

    /** Whether every attribute must be present for the method to be used. */
    boolean requireAll() default true;
}
