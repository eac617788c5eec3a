/*
 * Stand-in for the Easy Java Simulations runtime library (org.colos.ejs.library), written for this
 * project from its callers: only what the project's files call.
 */
package org.colos.ejs.library;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JApplet;

import org.colos.ejs.library.control.swing.ControlWindow;

/** An applet that runs a model inside a web page's applet viewer. */
@SuppressWarnings({"deprecation", "removal"})
public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  public void _reset() { _model._reset(); }
  public void _initialize() { _model._initialize(); }

  /** The frame that holds the applet, or null. */
  public Frame getParentFrame() {
    Component parent = getParent();
    while (parent != null && !(parent instanceof Frame)) parent = parent.getParent();
    return (Frame) parent;
  }

  /** The named window of the model's view is shown inside the applet; the window itself stays closed. */
  public void captureWindow(Model model, String name) {
    Component content = ((ControlWindow) model._getView().getConfigurableElement(name)).capture();
    getContentPane().removeAll();
    getContentPane().add(content, BorderLayout.CENTER);
    validate();
  }
}
