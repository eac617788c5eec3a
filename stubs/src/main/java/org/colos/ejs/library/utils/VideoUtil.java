/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library.utils), written for
 * this project from its callers: the project only constructs it.
 */
package org.colos.ejs.library.utils;

public class VideoUtil {
}
