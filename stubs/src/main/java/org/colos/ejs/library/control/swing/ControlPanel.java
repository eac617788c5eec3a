/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.colos.ejs.library.control.ControlElement;

/** A JPanel. Properties: parent, position, layout, borderType (LOWERED_ETCHED). */
public class ControlPanel extends ControlElement {
  private JPanel panel;

  @Override protected void build() { panel = new JPanel(); }
  @Override public Object getObject() { return panel; }

  @Override protected void set(String property, Object value) {
    if (property.equals("layout")) panel.setLayout(layout(panel, value.toString()));
    else if (property.equals("borderType") && value.toString().trim().equalsIgnoreCase("LOWERED_ETCHED"))
      panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
  }
}
