/*
 * Runtime-retained javax.inject scope annotation; without @Target it is not limited to one element
 * kind.
 */
package app.inject.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface DerivedAnnotation {}
