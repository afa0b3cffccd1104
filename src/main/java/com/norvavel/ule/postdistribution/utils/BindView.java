/*
 * Field-only annotation holding a view id and a click flag that defaults to false, retained at
 * runtime so reflection can read it.
 */
package com.norvavel.ule.postdistribution.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {

    int id();

    boolean click() default false;

}
