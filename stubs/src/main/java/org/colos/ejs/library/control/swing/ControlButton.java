/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import java.awt.Insets;

import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

/** A JButton. Properties: image, tooltip, action (run on a click). */
public class ControlButton extends ControlElement {
  private JButton button;

  @Override protected void build() {
    button = new JButton();
    button.setMargin(new Insets(2, 2, 2, 2));
    button.addActionListener(e -> fire("action"));
  }

  @Override public Object getObject() { return button; }

  @Override protected void set(String property, Object value) {
    if (property.equals("image")) button.setIcon(icon(value));
  }
}
