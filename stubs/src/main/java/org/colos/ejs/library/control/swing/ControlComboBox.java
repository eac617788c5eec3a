/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.colos.ejs.library.control.ControlElement;

/**
 * A JComboBox. Properties: options (split at ;), variable (the chosen option's text), action,
 * tooltip. Choosing an option writes its text, then runs the action.
 */
public class ControlComboBox extends ControlElement {
  private JComboBox<String> box;
  private String options = "";
  private boolean quiet;

  @Override protected void build() {
    box = new JComboBox<>();
    box.addActionListener(e -> {
      if (quiet || box.getSelectedItem() == null) return;
      write("variable", box.getSelectedItem().toString());
      fire("action");
    });
  }

  @Override public Object getObject() { return box; }

  @Override protected void set(String property, Object value) {
    quiet = true;
    if (property.equals("options") && !options.equals(value)) {
      options = value.toString();
      Object chosen = box.getSelectedItem();
      box.setModel(new DefaultComboBoxModel<>(options.split(";")));
      if (chosen != null) box.setSelectedItem(chosen);
    } else if (property.equals("variable") && !value.equals(box.getSelectedItem())) box.setSelectedItem(value.toString());
    quiet = false;
  }
}
