/*
 * Meta-annotation, placeable only on other annotation types, whose one boolean flag defaults to
 * true when left unset.
 */
package app.inject.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface UnwrapValueAnnotation {

    boolean unwrapValue() default true;

}
