/*
 * Names the table column a public field maps to; runtime retention lets LocationDatabaseHelper
 * read it by reflection.
 */
package com.norvavel.ule.postdistribution.location.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseKey {
    String databaseKey();
}
