/*
 * Wraps a PropertyType whose set fields are written; its function name is setproperty.
 */
package milato.y2.message.controller;

import milato.y2.message.common.PropertyType;

public class SetPropertyInput {

	private final PropertyType properties;

	public SetPropertyInput(PropertyType properties) {
		this.properties = properties;
	}
}
