/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import java.awt.Font;

import javax.swing.JLabel;

import org.colos.ejs.library.control.ControlElement;

/** A JLabel. Property: text. */
public class ControlLabel extends ControlElement {
  private JLabel label;

  @Override protected void build() {
    label = new JLabel();
    label.setFont(label.getFont().deriveFont(Font.PLAIN));
  }
  @Override public Object getObject() { return label; }

  @Override protected void set(String property, Object value) {
    if (property.equals("text")) label.setText(value.toString());
  }
}
