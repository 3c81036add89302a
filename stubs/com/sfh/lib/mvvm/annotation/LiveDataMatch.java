/* Stand-in for com.sfh.lib.mvvm.annotation.LiveDataMatch (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Marks a UI method that BaseViewModel.setValue("name", args...) calls by name on the main thread; tag = a description.
 */
package com.sfh.lib.mvvm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LiveDataMatch {
    String tag() default "";
}
