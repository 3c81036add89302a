/* Stand-in for com.sfh.lib.event.RxBusEvent (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Marks a one-parameter method that receives every RxBusEventManager.postEvent(obj) whose object fits the parameter type; from =
 * where the event comes from (description).
 */
package com.sfh.lib.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusEvent {
    String from() default "";
}
