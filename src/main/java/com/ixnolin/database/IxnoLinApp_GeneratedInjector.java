package com.ixnolin.database;

import com.renlenix.application.RenleNixApplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The application's entry point in the singleton component (registry: IxnoLinAppInjector).
 */
@OriginatingElement(topLevelClass = RenleNixApplication.class)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface IxnoLinApp_GeneratedInjector {
  void injectIxnoLinApp(RenleNixApplication ixnoLinApp);
}
