/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library), written for this
 * project from its callers: only what the project's files call.
 */
package org.colos.ejs.library;

import java.awt.Component;

import org.colos.ejs.library.control.ControlElement;

/** What the simulation and the model call on a view. */
public interface View {
  ControlElement getConfigurableElement(String name);
  Component getComponent(String name);
  void update();
  void reset();
  void clearData();
  void read();
  void read(String variable);
  void propagateValues();
  void blockVariable(String variable);
}
