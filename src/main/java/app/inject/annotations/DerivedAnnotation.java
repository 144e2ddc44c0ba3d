package app.inject.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import meta.AnnotationMarker;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@AnnotationMarker
public @interface DerivedAnnotation {}
