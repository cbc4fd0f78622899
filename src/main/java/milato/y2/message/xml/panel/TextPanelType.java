package milato.y2.message.xml.panel;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlElement;
import milato.y2.message.xml.unit.AbstractTextUnitType;
import milato.y2.message.xml.unit.TextUnitType;

/**
 * A text panel showing its units one after another with the same stunt (animation) type.
 */
public class TextPanelType extends PanelType {
	private String type;
	private int stuntType;
	/**
	 * The list is declared as the abstract type, and this tells JAXB to bind it as TextUnitType.
	 * Any other subclass put in it fails to marshal.
	 */
	@XmlElement(type = TextUnitType.class)
	private final List<AbstractTextUnitType> units = new ArrayList<>();

	public TextPanelType(String type) {
		this.type = type;
	}

	/** For JAXB. */
	private TextPanelType() {
	}

	public void setStuntType(int stuntType) {
		this.stuntType = stuntType;
	}

	public List<AbstractTextUnitType> getUnits() {
		return units;
	}
}
