/**
 * JAXB binds every field of these types.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package milato.y2.message.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
