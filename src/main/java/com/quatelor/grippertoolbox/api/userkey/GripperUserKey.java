/*
 * Guice binding annotation for methods, kept at runtime, that carries a required key index and an
 * optional display name.
 */
package com.quatelor.grippertoolbox.api.userkey;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface GripperUserKey {
    int index();

    String displayName() default "";
}
