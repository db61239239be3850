// Stand-in for React Native's class of this name: only the members that the modules call.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * React Native's annotation also has isBlockingSynchronousMethod, which this stub lacks.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {}
