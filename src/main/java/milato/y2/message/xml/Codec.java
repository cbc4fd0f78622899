package milato.y2.message.xml;

import java.io.ByteArrayOutputStream;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

/**
 * Writes a playlist or program as the XML the screen reads.
 */
public final class Codec {

	/**
	 * The value's class must be a root element type (ListType or ProgramType); gives UTF-8 bytes.
	 */
	public static byte[] encode(Object value) throws JAXBException {
		// A fresh JAXBContext is built per call from the value's runtime class. A null value
		// throws NullPointerException here.
		Marshaller marshaller = JAXBContext.newInstance(value.getClass()).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		// Adds line breaks and indentation to the bytes.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		marshaller.marshal(value, out);
		return out.toByteArray();
	}
}
