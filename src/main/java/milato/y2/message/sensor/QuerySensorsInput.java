/*
 * Empty request for the sensor list; it carries no fields.
 */
package milato.y2.message.sensor;

public class QuerySensorsInput {
}
