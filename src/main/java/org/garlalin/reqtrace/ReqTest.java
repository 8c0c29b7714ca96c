/*
 * Tags test types or methods with the requirement ids they cover and an optional test name, kept
 * for runtime reflection.
 */
package org.garlalin.reqtrace;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.TYPE })
public @interface ReqTest {
	String[] reqs();
	String test() default "";
}
