/*
 * Wraps a PropertyType whose empty values name the keys to read; its function name is
 * readproperties.
 */
package milato.y2.message.controller;

import milato.y2.message.common.PropertyType;

public class ReadPropertiesInput {

	private final PropertyType properties;

	public ReadPropertiesInput(PropertyType properties) {
		this.properties = properties;
	}
}
