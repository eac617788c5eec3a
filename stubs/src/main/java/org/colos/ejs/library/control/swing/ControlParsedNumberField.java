/* Stand-in for the Easy Java Simulations runtime library, written for this project from its callers. */
package org.colos.ejs.library.control.swing;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JTextField;

import org.colos.ejs.library.control.ControlElement;

/**
 * A JTextField for a number variable. Properties: variable, format, editable, columns, tooltip,
 * action. Enter writes the typed number (an int variable stays int), then runs the action; text
 * that is not a number writes nothing and the field shows the value again.
 */
public class ControlParsedNumberField extends ControlElement {
  private JTextField field;
  private DecimalFormat format;
  private Object value, shown;

  @Override protected void build() {
    field = new JTextField();
    field.addActionListener(e -> enter());
  }

  @Override public Object getObject() { return field; }

  private void enter() {
    double typed = number(field.getText());
    if (Double.isNaN(typed) || Double.isInfinite(typed)) { show(); return; }
    value = value instanceof Integer ? Integer.valueOf((int) Math.round(typed)) : Double.valueOf(typed);
    show();
    write("variable", value);
    fire("action");
  }

  private void show() {
    shown = value;
    if (value != null) field.setText(format != null && value instanceof Number ? format.format(value) : value.toString());
  }

  /** The value is shown again at the next update, whatever was typed. */
  @Override protected void reset() { shown = null; }

  @Override protected void set(String property, Object v) {
    switch (property) {
      case "variable": value = v; if (!v.equals(shown)) show(); break;
      case "format":
        format = new DecimalFormat(v.toString(), DecimalFormatSymbols.getInstance(Locale.ROOT));
        show();
        break;
      case "editable": field.setEditable(bool(v)); break;
      case "columns": field.setColumns((int) number(v)); break;
      default:
    }
  }
}
