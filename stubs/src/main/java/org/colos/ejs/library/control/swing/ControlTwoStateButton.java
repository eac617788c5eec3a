/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;

import org.colos.ejs.library.control.ControlElement;

/**
 * A JButton with a boolean variable: true shows imageOn and a click runs actionOn; false shows
 * imageOff and a click runs actionOff. A click also turns the variable over.
 */
public class ControlTwoStateButton extends ControlElement {
  private JButton button;
  private boolean state = true;
  private Icon imageOn, imageOff;

  @Override protected void build() {
    button = new JButton();
    button.setMargin(new Insets(2, 2, 2, 2));
    button.addActionListener(e -> {
      boolean was = state;
      state = !state;
      showState();
      write("variable", state);
      fire(was ? "actionOn" : "actionOff");
    });
  }

  @Override public Object getObject() { return button; }

  private void showState() { button.setIcon(state ? imageOn : imageOff); }

  @Override protected void set(String property, Object value) {
    switch (property) {
      case "variable": state = bool(value); break;
      case "imageOn": imageOn = icon(value); break;
      case "imageOff": imageOff = icon(value); break;
      default: return;
    }
    showState();
  }
}
