/*
 * Tags classes, constructors and methods with requirement ids; source retention keeps it visible
 * only to source-level tools.
 */
package org.garlalin.reqtrace;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE }) public @interface Req {
	String[] value();
}
