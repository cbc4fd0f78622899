package milato.y2.message.xml.unit;

/**
 * The unit type a text panel holds; TextUnitType is its one kind.
 */
public abstract class AbstractTextUnitType {
}
